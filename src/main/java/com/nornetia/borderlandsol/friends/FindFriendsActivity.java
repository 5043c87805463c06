/*
 * Finds users near the device. onCreate starts a location client, and each fix handed to
 * LocationReceiver is saved in latitude and longitude and sent to the nearby-friends endpoint,
 * whose result goes to NearbyFriendsSuccessListener. A list row can raise action 3, which sends an
 * add-friend request with that row's user id. The menu button opens a popup with two entries,
 * search friends and clear position; its clicks go to PopupMenuItemClickListener, and
 * clearPosition asks the server to delete the stored position. The location client is stopped in
 * onDestroy, and GPS updates set up by initLocation are removed in onPause.
 */
package com.nornetia.borderlandsol.friends;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.main.BaseActivityBl;
import com.quararex.dna.model.FriendInfoModel;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.utility.OnItemActionListener;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 查找好友
 */
public class FindFriendsActivity extends BaseActivityBl implements OnItemActionListener {
    /**
     * Request code for a selection screen whose result returns the updated friend list under
     * "models".
     */
    public static final int REQUEST_FRIEND_SELECT = 10;
    /**
     * Registered with locationClient in onCreate before the client starts.
     */
    public LocationReceiver locationListener;
    public LocationClient locationClient;
    private String provider;
    PullToRefreshListView listView;
    ArrayList<FriendInfoModel.BaseFriendInfo> friends;
    FriendAdapter adapter;
    /**
     * Row the list scrolls back to after a selection result; -1 until set.
     */
    int selectedPosition = -1;
    int lastPosition = -1;
    private LocationManager locationManager;
    private LocationListener gpsListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_hint_list_layout);
        initActionBar();

        titleView.setText(getString(R.string.nearby_friends));

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.menu_selector));
        // The menu button only opens the popup menu, anchored below itself.
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });

        friends = new ArrayList<FriendInfoModel.BaseFriendInfo>();

        listView = (PullToRefreshListView) findViewById(R.id.base_lv);
        // Refresh and item-click handling are separate classes built with this activity.
        listView.setOnRefreshListener(new NearbyRefreshListener(this));
        listView.setOnItemClickListener(new NearbyItemClickListener(this));

        // The listener is registered before start(), so the first fix already reaches
        // LocationReceiver.
        this.locationClient = new LocationClient(this);
        this.locationListener = new LocationReceiver();

        // 注册监听函数来实现异步获取定位结果
        locationClient.registerLocationListener(locationListener);

        // Options are applied before start(), as the client needs them set before it locates.
        configureLocation();
        locationClient.start();

        // The dialog stays up until the nearby request finishes or LocationReceiver reports a
        // failed fix.
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FRIEND_SELECT:
                    if (data != null) {
                        // The returned list replaces friends entirely, and the adapter is rebound
                        // to it before the scroll position is restored.
                        friends = data.getParcelableArrayListExtra("models");
                        adapter.setData(friends);
                        adapter.notifyDataSetChanged();
                        listView.getRefreshableView().setSelection(selectedPosition);
                    }
                    break;
            }
        }
    }

    /**
     * 定位初始化
     */
    public void initLocation() {
        // Creates the manager and GPS listener; onPause only removes updates once this has set
        // locationManager.
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        gpsListener = new GpsLocationListener(this);
    }

    /**
     * 获取网络连接状态
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether that network is available.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }

    public void showGpsDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(getString(R.string.no_gps_services));
        dialog.setTitle(getString(R.string.hint_gps));
        // Opens the system location settings; request code 0 matches no case in onActivityResult.
        dialog.setPositiveButton(getString(R.string.open),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }
                });
        dialog.setNegativeButton(getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.create().show();
    }

    @Override
    public void onDestroy() {
        // The location client is stopped before the activity's own teardown.
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationManager != null)
            locationManager.removeUpdates(gpsListener);
    }

    /**
     * 加载邻近好友
     * 
     * @param longitude 经度
     * @param latitude 纬度
     */
    private void loadNearbyFriends(double longitude, double latitude) {
        // Coordinates are appended as Java's default double text, so 116.4 is sent as "116.4".
        String url = UrlBuilder.buildSignedUrl("/sns/GetGPSFriends.aspx", context, System.currentTimeMillis() / 1000)
                + "&longitude=" + longitude + "&latitude=" + latitude;

        // No error listener is passed, so this class gets no callback when the request fails.
        DnaApi.get(context, url, null,
                new NearbyFriendsSuccessListener(this),
                null,
                FriendInfoModel.class, progressDialog);
    }

    @Override
    public void onItemAction(int action, final int position) {
        switch (action) {
            // Action 3 adds the row's user as a friend; every other action is ignored.
            case 3:
                // Skips positions past the end of the list.
                if (friends != null && friends.size() > position) {
                    final int userId = friends.get(position).FUser.UserId;
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    String url = UrlBuilder.buildSignedUrl("/sns/AddFriend.aspx", context, System.currentTimeMillis() / 1000)
                            + "&fUserId=" + userId + "&type="
                            + 3;
                    DnaApi.get(
                            context,
                            url,
                            null,
                           new NearbyAddFriendSuccessListener(this, position),
                            null,
                            ReturnModel.class, progressDialog);
                }
                break;
        }
    }
    

    /**
     * Every non-null fix stores the coordinates and starts a new nearby lookup. A null fix shows a
     * failure message and takes the spinner down.
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                ToastUtils.showToast(context, R.string.fail_to_get_address);
                progressDialog.dismiss();
            } else {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // The fix's location type code is logged for each fix.
                ToastUtils.log(TAG, "returncode="  + String.valueOf(location
                        .getLocType()));
                loadNearbyFriends(longitude, latitude);
            }
        }
    }
    
    /**
     * Coordinates of the latest fix, written by LocationReceiver.
     */
    double latitude;
    double longitude;

    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        // Requests coordinates in the gcj02 system, so that is the system the server receives.
        option.setCoorType("gcj02");
        locationClient.setLocOption(option);// 设置定位之前必须要设置option
    }
    
    private void showPopupMenu(View anchor) {
        String[] menues = new String[] {
                "搜索好友", "清除位置"
        };
        
        LayoutInflater inflater = LayoutInflater.from(this);        
        ListView popupList = (ListView) inflater.inflate(R.layout.popup_list, null);
        popupList.setAdapter(new ArrayAdapter<String>(
                this, R.layout.message_text, R.id.message_tv,
                menues));

        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is twice as wide as the menu button and as tall as its contents.
        PopupWindow window = new PopupWindow(popupList, rightButton.getWidth() * 2, height);
        window.setBackgroundDrawable(new BitmapDrawable());//使点击外部可关闭
        // Outside touches and focus let the popup close on a tap outside it or on the back key.
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        
        window.showAsDropDown(anchor);
        // The dismiss listener is built with this activity.
        window.setOnDismissListener(new PopupDismissListener(this));
        
        // The click listener gets the window so it can act on the popup after a choice.
        popupList.setOnItemClickListener(new PopupMenuItemClickListener(this, window));
    }
    
    final void clearPosition() {
        // The dialog is shown before the delete-position request goes out.
        progressDialog.show();
        String url = UrlBuilder.buildSignedUrl("/sns/delposition.aspx", context, System.currentTimeMillis() / 1000);
        DnaApi.get(context, url, null,
                new ClearPositionSuccessListener(this),
                new ClearPositionErrorListener(this),
                ReturnModel.class, progressDialog);
    }
}
