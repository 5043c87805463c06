/*
 * Expects RelativeLayout params on the view. A failed load with no bitmap, or a view without
 * params, is left untouched.
 */
package com.nornetia.borderlandsol.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.quararex.dna.utils.DisplayUtils;

/**
 * 图片加载完成后按屏幕宽度等比适配imageview
 */
class PersonalDynamicImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final PersonalDynamicActivity activity;

    PersonalDynamicImageLoadListener(PersonalDynamicActivity pa) {
        activity = pa;
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        if (bitmap != null) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)view.getLayoutParams();
            if (param != null) {
                param.width = DisplayUtils.getScreenWidth(activity.activity);
                // Height follows the width ratio: a 1080-pixel screen and a 600x400 bitmap give
                // 1080*400/600 = 720, with integer division truncating.
                param.height = param.width * bitmap.getHeight() / bitmap.getWidth();
                view.setLayoutParams(param);
            }
        }
    }
}
