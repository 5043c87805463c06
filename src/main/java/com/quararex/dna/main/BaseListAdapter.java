/*
 * Holds the items of a list view in an ArrayList and answers count, item and id (the position)
 * from it; subclasses supply getView. setItems replaces the contents, or adds to them in append
 * mode, and then notifies the view.
 */
package com.quararex.dna.main;

import android.content.Context;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items. In append mode setItems adds to the list instead of replacing
 * it.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected ArrayList<T> items = new ArrayList<T>();
	protected boolean loading;
	protected boolean active = true;
	protected boolean appendMode;
	protected ImageLoader loader = ImageLoader.getInstance();
	protected Object options;

	public BaseListAdapter(Context context) {
		this.context = context;
	}

	public BaseListAdapter(Context context, List<T> items) {
		this(context);
		if (items != null) {
			// An ArrayList passed in is kept as the same object, so the caller's later changes
			// show in the adapter; any other list is copied.
			this.items = items instanceof ArrayList ? (ArrayList<T>) items : new ArrayList<T>(items);
		}
	}

	public BaseListAdapter(Context context, List<T> items, Object options) {
		this(context, items);
		this.options = options;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setAppendMode(boolean appendMode) {
		this.appendMode = appendMode;
	}

	public void setItems(List<T> list) {
		// Passing the adapter's own list neither clears nor re-adds it, so items are not lost or
		// doubled. Outside append mode, a null list just clears.
		if (!appendMode && list != items) {
			items.clear();
		}
		if (list != null && list != items) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
