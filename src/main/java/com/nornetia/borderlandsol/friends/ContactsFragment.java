/*
 * Shows the signed-in user's friends in a pull-to-refresh list, topped by a header with a
 * pending-request row and a find-friends row. reload() chooses the path from the stored user info:
 * with a user it requests the first page of friends and the pending-request count; without one it
 * disables pulling and empties the list. Each server call goes through DnaApi with a time-signed
 * URL and separate listener classes that are handed this fragment, so they can reach its
 * package-visible fields. Deleting maps a list row past the header to an index into friends before
 * sending the delete request. newInstance hands out one shared static instance.
 */
package com.nornetia.borderlandsol.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.MainActivity2;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.model.IntModel;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.DeletableListView;
import com.quararex.dna.widgets.DismissPullToRefreshListView;

import java.util.ArrayList;

public class ContactsFragment extends BaseFragment implements View.OnClickListener,
        MainActivity2.PositionListener, DeletableListView.OnDelButtonClickListener {

    /**
     * Request code used when the request list is opened; onActivityResult only reacts to results
     * carrying it.
     */
    public static final int REQUEST_DEMAND = 1;
    /**
     * Result code after which only the pending count is reloaded; result code 4 reloads both the
     * list and the count.
     */
    public static final int RESULT_REFRESH_COUNT = 2;
    private static final int PAGE_SIZE = 10;
    /**
     * Created on the first newInstance call and reused by every later call.
     */
    private static ContactsFragment sInstance;

    DismissPullToRefreshListView listView;
    ArrayList<FriendInfoModel.BaseFriendInfo> friends;
    ContactsAdapter adapter;
    private RelativeLayout demandRow;
    private RelativeLayout headerRow;
    private RelativeLayout findFriendsRow;
    TextView demandCountView;
    /**
     * One-based page index; canLoadMore compares the number of loaded friends against (page - 1) *
     * PAGE_SIZE.
     */
    int page = 1;
    int pendingCount = 0;
    LinearLayout loadingFooter;
    /**
     * When false, canLoadMore returns false at once, without the end-of-list toast.
     */
    boolean hasMore = true;
    boolean noMoreData = false;
    /**
     * Set once the end-of-list toast has appeared, so it shows at most once for this fragment
     * object.
     */
    private boolean bottomHintShown = false;
    boolean isRefreshing = false;

    /**
     * The first call creates the instance; later calls return the same object with its arguments
     * replaced by the new position.
     */
    public static ContactsFragment newInstance(int position) {
        if (sInstance == null) {
            sInstance = new ContactsFragment();
        }
        Bundle args = new Bundle();
        args.putInt("position", position);
        sInstance.setArguments(args);
        return sInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        friends = new ArrayList<FriendInfoModel.BaseFriendInfo>();

        /*inflate头部*/
        listView = (DismissPullToRefreshListView) view.findViewById(R.id.contacts_lv);

        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated without a parent and added as a list header below, so every adapter position
        // from the inner list is shifted by the header count.
        View convertView = mInflater.inflate(R.layout.friend_list_header_layout, null);
        demandRow = (RelativeLayout) convertView.findViewById(R.id.friend_list_header_demand_rl);
        demandRow.setOnClickListener(this);
        findFriendsRow = (RelativeLayout) convertView.findViewById(R.id.friend_list_header_findFriends_rl);
        findFriendsRow.setOnClickListener(this);
        demandCountView = (TextView) convertView.findViewById(R.id.friend_list_header_demand_num_tv);

        // The header goes on the inner DeletableListView rather than on the pull-to-refresh
        // wrapper.
        DeletableListView listViewActual = (DeletableListView) listView.getRefreshableView();
        listViewActual.addHeaderView(convertView);
        loadingFooter = (LinearLayout) view.findViewById(R.id.listview_foot_loading_ll);
        // Stays hidden until a load-more starts.
        loadingFooter.setVisibility(View.GONE);
        // Must run before reload(), whose logged-out branch calls adapter.setItems(friends).
        setupListView();

        reload();
    }

    /**
     * 加载数据
     */
    public void reload() {
        // User info is parsed from the "user_info" preference; null is treated as logged out.
        User.UserInfo userInfo = User.getUserInfo(context,
                preferences.getString("user_info"));
        if (userInfo != null) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // First page, with the progress dialog, in normal rather than refresh mode.
            loadFriends(1, true, false);
            loadFriendCount();
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            friends.clear();
            adapter.setItems(friends);
            // Ends any pull gesture that is still running, because no request will follow to end
            // it.
            listView.onRefreshComplete();
        }
    }

    private void setupListView() {
        // Each listener is a separate class built with this fragment.
        listView.setOnRefreshListener(new ContactsRefreshListener(this));

        listView.setOnLastItemVisibleListener(new ContactsLastItemVisibleListener(this));

        listView.setOnItemClickListener(new ContactsItemClickListener(this));

        ((DeletableListView) listView.getRefreshableView()).setDelButtonClickListener(this);
        ((DeletableListView) listView.getRefreshableView()).setItemLongClickDel(true);

        adapter = new ContactsAdapter(context);
        // Turns on the delete button, which onDelButtonClick and isDeletable then govern per row.
        adapter.setDeleteEnabled(true);

        listView.setAdapter(adapter);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void loadFriendCount() {
        // The URL is signed with the current time in whole seconds.
        String url = UrlBuilder.buildSignedUrl("/MessageBox/FriendCount.aspx", context, System.currentTimeMillis() / 1000);
        DnaApi.get(context, url, null,
                new FriendCountSuccessListener(this),
                new FriendCountErrorListener(this),
                IntModel.class, progressDialog);
    }

    /**
     * 加载好友列表
     * 
     * @param isRefresh 刷新与下拉加载显示不同
     */
    public void loadFriends(final int pageIndex, boolean canCancel,
            final boolean isRefresh) {
        // canCancel only decides whether the progress dialog is shown here.
        if (canCancel) {
            progressDialog.show();
        }

        // Normal mode asks for the single page at pageIndex, PAGE_SIZE items long.
        String url = UrlBuilder.buildSignedUrl("/sns/MyAppFriends.aspx", context, System.currentTimeMillis() / 1000)
                + "&pageSize=" + PAGE_SIZE + "&pageIndex=" + pageIndex;

        // Refresh mode fetches everything loaded so far in one request: for pageIndex 3 it sends
        // pageIndex 1 with pageSize 30, so a pull-to-refresh keeps all three pages in place.
        if (isRefresh) {
            url = UrlBuilder.buildSignedUrl("/sns/MyAppFriends.aspx", context, System.currentTimeMillis() / 1000)
                    + "&pageIndex=" + 1 + "&pageSize=" + PAGE_SIZE * pageIndex;
        }

        DnaApi
                .get(context,
                        url,
                        null,
                        new FriendListSuccessListener(this,
                                pageIndex,
                                isRefresh),
                        new FriendListErrorListener(this),
                        FriendInfoModel.class, progressDialog);
    }

    /**
     * Returns true when a refresh is running, or when at least (page - 1) * PAGE_SIZE friends are
     * loaded and noMoreData is false; for page 3 that needs 20 or more friends. Otherwise it hides
     * the loading footer and shows the end-of-list toast the first time.
     */
    final boolean canLoadMore() {
        if (!hasMore)
            return false;
        if (isRefreshing || null != friends
                && friends.size() >= (page - 1) * PAGE_SIZE
                && !noMoreData) {
            return true;
        } else {
            loadingFooter.setVisibility(View.GONE);
            if (!bottomHintShown) {
                ToastUtils.showToast(
                        context,
                        getResources().getString(R.string.to_bottom));
                bottomHintShown = true;
            }
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Since the instance is reused, this makes the next view start again from the first page.
        page = 1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.friend_list_header_demand_rl:
                // Started through the tab's top-level fragment, which hands the result back here.
                getParentFragment().startActivityForResult(new Intent(context,
                        RequestListActivity.class), REQUEST_DEMAND);
                break;
            case R.id.friend_list_header_findFriends_rl:
                // Opens FindFriendsActivity without waiting for a result.
                new BuilderIntent(context, FindFriendsActivity.class)
                        .start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DEMAND:
                switch (resultCode) {
                    case RESULT_REFRESH_COUNT:
                        loadFriendCount();
                        break;
                    // Result code 4 reloads the list from page 1 as well as the pending count; any
                    // other result code is ignored.
                    case 4:
                        loadFriends(1, true, false);
                        loadFriendCount();
                        break;
                }
                break;
        }
    }

    /**
     * 删除好友
     */
    private void deleteFriend(final int FUserId, final int position) {
        // position is already an index into friends, not a list row, and is passed on to the
        // success listener.
        String url = UrlBuilder.buildSignedUrl("/sns/DelFriend.aspx", context, System.currentTimeMillis() / 1000)
                + "&fUserId=" + FUserId;
        DnaApi.get(context, url, null,
                new DeleteFriendSuccessListener(this, position),
                new DeleteFriendErrorListener(this),
                ReturnModel.class, progressDialog);
    }

    @Override
    public void onPositionChanged(int position) {
        // Skips the request until the view and context exist, as the count is shown in the header
        // view.
        if (demandCountView != null && context != null) {
            loadFriendCount();
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // When this page is hidden, any delete button left open is closed.
        if (!visible && listView != null) {
            DeletableListView listViewActual = (DeletableListView) listView.getRefreshableView();
            listViewActual.hideDelButton();
        }
    }

    @Override
    public void onDelButtonClick(int position) {
        // Row positions include the header rows; with one header, row 1 maps to friends index 0.
        position = position - ((DeletableListView) listView.getRefreshableView())
                .getHeaderViewsCount();
        if (friends != null && position >= 0 && friends.size() > position) {
            FriendInfoModel.BaseFuser fuser = friends.get(position).FUser;
            // Entries without a user record cannot be deleted, so the click is ignored.
            if (fuser != null) {
                deleteFriend(fuser.UserId, position);
            }
        }
    }

    @Override
    public boolean isDeletable(int position) {
        // Uses the same header offset as onDelButtonClick, so the header row maps to a negative
        // index and is never deletable.
        position = position - ((DeletableListView) listView.getRefreshableView())
                .getHeaderViewsCount();
        return friends != null && position >= 0 && friends.size() > position;
    }
}
