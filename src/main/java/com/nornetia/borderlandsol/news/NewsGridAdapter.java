/*
 * Binds news items to grid cells inflated from news_grid_item, each with a title and the
 * HomeImagePath picture shown through the shared loader. A click goes to NewsListAdapter.open with
 * a null category, so the opened page is named by the item's own CategoryName.
 */
package com.nornetia.borderlandsol.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.News;

/** Cells of a picture category: picture and title; a cell opens the news item. */
public class NewsGridAdapter extends BaseListAdapter<News.BaseNews> {

	public NewsGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is, and a new one is inflated only when none is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_grid_item, parent, false);
		}
		final News.BaseNews news = items.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(news.Title);
		loader.displayImage(news.HomeImagePath, (ImageView) convertView.findViewById(R.id.pic), ImageOptions.getPictureOptions());
		// The listener is set again on every bind because the cell may be recycled; the captured
		// final item makes a click open the item now shown, not the one bound before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsListAdapter.open(context, news, null);
			}
		});
		return convertView;
	}
}
