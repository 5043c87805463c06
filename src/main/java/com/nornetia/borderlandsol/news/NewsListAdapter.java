/*
 * Binds news items to rows from news_list_item, showing the title, the summary and the
 * HomeImagePath picture. A row click calls the static open, which is shared with NewsGridAdapter.
 * open starts NewsActivity with the item's type, id and a category name. setPagedMode only
 * forwards to the base class's append mode.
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
import com.quararex.dna.utility.BuilderIntent;

/**
 * Rows of news: picture, title and summary; a row opens the news item, named by this list's
 * category. In paged mode each page's rows are added to those shown.
 */
public class NewsListAdapter extends BaseListAdapter<News.BaseNews> {
	/**
	 * Fixed per adapter. A null or empty value makes open fall back to each item's CategoryName.
	 */
	final String category;

	public NewsListAdapter(Context context, String category) {
		super(context);
		this.category = category;
	}

	public void setPagedMode(boolean paged) {
		setAppendMode(paged);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, parent, false);
		}
		final News.BaseNews news = items.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(news.Title);
		((TextView) convertView.findViewById(R.id.time)).setText(news.Summary);
		loader.displayImage(news.HomeImagePath, (ImageView) convertView.findViewById(R.id.pic), ImageOptions.getPictureOptions());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(context, news, category);
			}
		});
		return convertView;
	}

	/**
	 * Package-level so the grid adapter can reuse it. For example, a category of "" with
	 * CategoryName "Events" sends "Events", while a category of "Guides" sends "Guides" whatever
	 * the item's own category is.
	 */
	static void open(Context context, News.BaseNews news, String category) {
		new BuilderIntent(context, NewsActivity.class).putExtra("type", news.Type).putExtra("news_id", news.Id)
				.putExtra("category", category == null || category.isEmpty() ? news.CategoryName : category).start();
	}
}
