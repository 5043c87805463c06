/*
 * Feeds a grid of square album thumbnails and opens the full-size viewer when a cell is tapped.
 * The constructor works out the cell edge once from the screen width. getView sizes each cell to
 * that edge and starts a load only when the album URL differs from the one stored in the image's
 * tag. notifyDataSetChanged rebuilds the URL and title lists that ImageClickListener passes to the
 * viewer, so it must have run at least once before any cell is clicked.
 */
package com.nornetia.borderlandsol.dynamic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.dynamic.model.BaseAlbum;
import com.nornetia.borderlandsol.utils.FileNameUtils;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 个人动态相册列表适配器
 * </p>
 * <p>
 * Description: 个人动态相册列表适配器
 * </p>
 */
public class AlbumAdapter extends ArrayAdapter<BaseAlbum> {

    // 图片加载器及显示选项
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The same background options are applied to every thumbnail this adapter loads.
     */
    private DisplayImageOptions imageOptions = ImageOptions
            .getBackgroundOptions();

    // 相册列表
    private List<BaseAlbum> albums;

    // 相册格子的大小
    private int cellSize = 0;

    /**
     * Stored as the cell view's tag, so a recycled cell reuses its looked-up ImageView instead of
     * searching again.
     */
    class AlbumViewHolder {
        public ImageView image;

        public AlbumViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.ItemImage);
        }
    }

    private LayoutInflater inflater;
    Activity activity;
    /**
     * Album URLs in list order, so the index sent to the viewer equals the grid position; null
     * until collectUrls first runs.
     */
    ArrayList<String> imageUrls;
    /**
     * Titles kept in the same order as imageUrls; the viewer pairs them by index.
     */
    ArrayList<String> imageTitles;
    
    private GridView gridView;

    /**
     * The same list object goes to ArrayAdapter and to albums, so getItem and the URL lists read
     * the same data until setAlbums replaces only the field.
     */
    public AlbumAdapter(Activity a, List<BaseAlbum> objects, GridView gridView) {
        super(a, 0, objects);
        this.albums = objects;
        this.gridView = gridView;
        
        this.activity = a;
        inflater = LayoutInflater.from(a);
        
        // Three cells fit across after two spacings and two paddings are removed. For example, a
        // 1080 px screen with 10 px spacing and 15 px padding gives (1080 - 20 - 30) / 3 = 343,
        // with integer division dropping the remainder.
        cellSize = (DisplayUtils.getScreenWidth(a)
                - a.getResources().getDimensionPixelSize(R.dimen.grid_view_cell_horizontal_spacing)
                * 2 - a.getResources().getDimensionPixelSize(
                R.dimen.personal_dynamic_album_padding) * 2) / 3;
    }

    /**
     * The grid is refreshed first, then the viewer lists are rebuilt from albums, so a later click
     * sees the new order.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        collectUrls();
        collectTitles();
    }
    
    /**
     * If albums is null, the result is an empty list rather than null.
     */
    private void collectUrls() {
        imageUrls = new ArrayList<String>();
        if (albums == null)
            return;
        else {
            imageUrls.clear();
            for (int i = 0; i < albums.size(); i++)
                imageUrls.add(albums.get(i).Url);
        }
    }
    
    /**
     * Works like collectUrls but collects titles, leaving an empty list when albums is null.
     */
    private void collectTitles() {
    	imageTitles = new ArrayList<String>();
    	if (albums == null)
    		return;
    	else {
    		imageTitles.clear();
    		for (int i = 0; i < albums.size(); i++)
    			imageTitles.add(albums.get(i).Title);
    	}
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View v = convertView;
        AlbumViewHolder holder;
        if (v == null) {
            // A null parent means the layout's own root params are not applied, which is why the
            // cell size is set explicitly below.
            v = inflater.inflate(R.layout.personal_albumitem_layout, null);
            holder = new AlbumViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (AlbumViewHolder) v.getTag();
        }

        final BaseAlbum album = getItem(position);
        if (album != null) {
            // Visibility is reset because a recycled view may have been hidden for a null item.
            v.setVisibility(View.VISIBLE);
            
            // The cast requires the image's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image
                    .getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(cellSize, cellSize);
                holder.image.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = cellSize;
                layoutParams.height = cellSize;
            }
            
            // A new listener is made on each bind so that it carries this cell's current position.
            holder.image.setOnClickListener(new ImageClickListener(this, position));
            
            // The tag holds the plain URL last requested for this view, which is used to skip
            // reloading the same image.
            String url = (String) holder.image.getTag();
            // 如果地址不同才重新加载
            if (url == null || !url.equals(album.Url)) {
                // 有新的contentUrl或者相应格子的原Url为空时启动加载
                holder.image.setTag(album.Url);
                // Loads the name that FileNameUtils.appendIndexToName builds with index 1, while
                // the tag keeps the plain URL for comparison.
                imageLoader.displayImage(FileNameUtils.appendIndexToName(album.Url, 1),
                        holder.image, imageOptions);
            }
        } else {
            // A null item collapses its cell instead of leaving a blank square.
            v.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Does not refresh the view; call notifyDataSetChanged afterwards so the URL and title lists
     * follow the new list.
     */
    public void setAlbums(List<BaseAlbum> albums) {
        this.albums = albums;
    }
}
