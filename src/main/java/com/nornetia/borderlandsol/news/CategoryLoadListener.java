/*
 * Takes the news-type response for NewsCategoryFragment: it closes the dialog, then stores the
 * categories and calls updateCategories.
 */
package com.nornetia.borderlandsol.news;

import com.android.volley.Response;
import com.quararex.dna.model.NewsType;

/** One page per loaded category. */
class CategoryLoadListener implements Response.Listener<NewsType> {
	final NewsCategoryFragment fragment;

	CategoryLoadListener(NewsCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(NewsType model) {
		fragment.loadingDialog.dismiss();
		// Without a view the fragment cannot show pages, so the result is dropped, just as it is
		// on a failed return code.
		if (model.ReturnCode != 0 || model.ReturnObject == null || fragment.getView() == null) {
			return;
		}
		fragment.categories = model.ReturnObject;
		fragment.updateCategories();
	}
}
