/*
 * Shows a list of picture URLs as square thumbnails of a caller-given pixel size. Clicking one
 * opens the zoomed viewer with just that picture, through SinglePicClickListener. Each bind sets a
 * fresh click listener, resizes the image view to picSize, and issues a load for the URL at that
 * position.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;

import java.util.List;

public class PicUrlAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions = ImageOptions.getBackgroundOptions();


    /**
     * Package-visible so SinglePicClickListener can start the viewer from it.
     */
    Context context;
    
    private LayoutInflater inflater;

    /**
     * Stored as given; getCount reads its size directly, so it must not be null.
     */
    private List<String> urls;
    private int picSize;
    
    public PicUrlAdapter(Context context, List<String> urls, int size) {
        this.context = context;
        this.urls = urls;
        this.picSize = size;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override 
    public Object getItem(int position) { 
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
          
    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
        final PicRowViewHolder holder;
        if (convertView == null) {  
            convertView = inflater.inflate(R.layout.dynamic_pic_list_item, null);
            holder = new PicRowViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PicRowViewHolder) convertView.getTag();  
        }

        // A new listener on each bind keeps a recycled row pointing at its current position.
        holder.image.setOnClickListener(new SinglePicClickListener(this, position));
        // Without params, a new square FrameLayout params object is applied; otherwise the
        // existing one is resized in place.
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
        if(imageParams == null) {
            imageParams = new FrameLayout.LayoutParams(picSize, picSize);
            holder.image.setLayoutParams(imageParams);
        } else {
            imageParams.width = picSize;
            imageParams.height = picSize;
        }
        // Requests the URL with index 1 added by FileNameUtils. There is no tag check, so every
        // rebind of a row requests its image again.
        imageLoader.displayImage(
        		FileNameUtils.appendIndexToName(urls.get(position), 1),
                holder.image, 
                imageOptions
            );
        return convertView;
    }
    
    class PicRowViewHolder {
        public ImageView image;

        public PicRowViewHolder(View convertView) {
            this.image = (ImageView) convertView.findViewById(R.id.pic_iv);
        }
    }
}
