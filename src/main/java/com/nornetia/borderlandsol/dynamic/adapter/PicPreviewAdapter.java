/*
 * Shows file pictures as square thumbnails whose side length is given by the caller in pixels. The
 * constructor snapshots every file's URL into urls. PicClickListener hands that list, with the
 * clicked position, to the zoomed image viewer. Each row is recycled through a tagged holder and
 * resized to picSize. A row loads its thumbnail only when the image view's tag differs from the
 * file's URL. Null files keep their slot but are hidden.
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
import com.nornetia.borderlandsol.dynamic.model.BaseFileOption;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class PicPreviewAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions = ImageOptions.getBackgroundOptions();

    Context context;
    
    private LayoutInflater inflater;

    /**
     * May be null, which getCount treats as an empty list.
     */
    private List<BaseFileOption> files;
    private int picSize;

    /**
     * Package-visible for PicClickListener; index i holds the URL of file i, or null for a null
     * file.
     */
    ArrayList<String> urls;
    
    public PicPreviewAdapter(Context context, List<BaseFileOption> files, int size) {
        this.context = context;
        this.files = files;
        this.picSize = size;
        this.inflater = LayoutInflater.from(context);
        collectUrls();
    }
    
    /**
     * Called only from the constructor, so later edits to files are not reflected in urls.
     */
    private void collectUrls() {
        this.urls = new ArrayList<String>();
        if(this.files != null) {
            this.urls.clear();
            for (int i = 0; i < files.size(); i++) {
                BaseFileOption file = files.get(i);
                // A null file still adds a null entry, so URL indexes stay aligned with file
                // positions.
                this.urls.add(file == null ? null : file.Url);
            }
        }
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override 
    public Object getItem(int position) { 
        return files.get(position); 
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
          
    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
        final PicGridViewHolder holder;
        if (convertView == null) {  
            convertView = inflater.inflate(R.layout.dynamic_pic_list_item, null);
            holder = new PicGridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PicGridViewHolder) convertView.getTag();  
        }
        
        final BaseFileOption file = files.get(position);
        if(file != null) {
            convertView.setVisibility(View.VISIBLE);
            // A new listener on each bind keeps a recycled view pointing at its current position.
            holder.image.setOnClickListener(new PicClickListener(this, position));
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
            // Without params, a new picSize by picSize FrameLayout params object is applied;
            // otherwise the existing one is resized in place.
            if(imageParams == null) {
                imageParams = new FrameLayout.LayoutParams(picSize, picSize);
                holder.image.setLayoutParams(imageParams);
            } else {
                imageParams.width = picSize;
                imageParams.height = picSize;
            }
            // The tag holds the plain URL last requested; an equal tag means no new request. The
            // request itself uses the URL with index 1 added to its name by FileNameUtils.
            String url = (String) holder.image.getTag();
            if(url == null || !url.equals(file.Url)) {
                holder.image.setTag(file.Url);
                imageLoader.displayImage(
                        FileNameUtils.appendIndexToName(file.Url, 1),
                        holder.image, 
                        imageOptions
                );
            }
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    class PicGridViewHolder {
        public ImageView image;

        public PicGridViewHolder(View convertView) {
            this.image = (ImageView) convertView.findViewById(R.id.pic_iv);
        }
    }
    
}
