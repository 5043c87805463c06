/*
 * Shows one category's news as a grid, using the shared base grid fragment with NewsGridAdapter
 * and the news list endpoint.
 */
package com.nornetia.borderlandsol.news;

import com.quararex.dna.main.BaseGridFragment;
import com.quararex.dna.main.BaseListAdapter;
import com.quararex.dna.model.News;

public class NewsGridFragment extends BaseGridFragment<News.BaseNews> {

    private int type;
    public static NewsGridFragment newInstance(int type) {
    	NewsGridFragment f = new NewsGridFragment();
        f.type = type;
        return f;
    }

    @Override
    public BaseListAdapter<News.BaseNews> createAdapter() {
        return new NewsGridAdapter(getActivity());
    }

    @Override
    public String getBaseUrl() {
        return "/news/GetList.aspx";
    }

    @Override
    public String getQueryParams() {
        // Added after the base URL, so for example type 3 gives "&type=3".
        return "&type=" + type;
    }
}
