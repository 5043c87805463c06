package com.nornetia.borderlandsol.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.discover.model.BaseWebTab;
import com.nornetia.borderlandsol.utils.ImageOptions;

import java.util.List;

public class WebTabAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;
    private List<BaseWebTab> tabs;

    public WebTabAdapter(Context context, List<BaseWebTab> tabs) {
        this.context = context;
        this.tabs = tabs;
        inflater = LayoutInflater.from(this.context);
        // These options are built once per adapter and shared by every row's image request.
        imageOptions = ImageOptions.getResourceOptions(R.drawable.default_web_tab_icon);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WebTabViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.web_tab_list_item, null);
            holder = new WebTabViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // On reuse a new holder is built from the recycled view's children instead of being
            // read from the tag, so each rebind repeats the three view lookups.
            holder = new WebTabViewHolder(convertView);
        }
        BaseWebTab tab = tabs.get(position);
        if (tab != null) {
            holder.titleView.setText(tab.Title);
            String subTitle = tab.Subtitle;
            // A null subtitle is shown as empty text, while a null title is passed to setText as
            // it is.
            if (subTitle == null)
                subTitle = "";
            holder.subtitleView.setText(subTitle);

            if (tab.IsLocal) {
                // Local tabs use bundled drawables picked by their Url value
                String drawableUri = null;
                // Any Url other than "1" to "4" leaves drawableUri null, and the loader receives
                // that null.
                if ("1".equals(tab.Url))
                    drawableUri = "drawable://2130837713";
                else if ("2".equals(tab.Url))
                    drawableUri = "drawable://2130837709";
                else if ("3".equals(tab.Url))
                    drawableUri = "drawable://2130837711";
                else if ("4".equals(tab.Url))
                    drawableUri = "drawable://2130837710";
                imageLoader.displayImage(drawableUri, holder.iconView, imageOptions);
            } else
                imageLoader.displayImage(tab.IconUrl, holder.iconView, imageOptions);
        }
        return convertView;
    }

    public class WebTabViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView subtitleView;

        public WebTabViewHolder(View v) {
            iconView = (ImageView) v.findViewById(R.id.web_tab_icon_iv);
            titleView = (TextView) v.findViewById(R.id.web_tab_label_tv);
            subtitleView = (TextView) v.findViewById(R.id.web_tab_subtitle_tv);
        }

    }
}
