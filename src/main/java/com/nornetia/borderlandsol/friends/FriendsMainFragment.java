/*
 * Hosts two tabs, the chat room list and the contacts page, in a ViewPager with a tab indicator,
 * building both pages each time its view is created. A receiver for the login-status broadcast is
 * registered in onCreate and unregistered in onDestroy; on that broadcast it refreshes the pager
 * and the contacts page. Position changes from MainActivity2 refresh the chat tab and the contacts
 * pending count, and activity results are handed to the contacts page. newInstance keeps one
 * static instance until onDestroy clears it.
 */
package com.nornetia.borderlandsol.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.chat.ChatRoomFragment;
import com.nornetia.borderlandsol.main.MainActivity2;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.main.MainPagerAdapter;
import com.quararex.dna.utils.ToastUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * "联系人"
 * 
 */
public class FriendsMainFragment extends BaseFragment implements MainActivity2.PositionListener {

    public static final String KEY_LAYOUT = "layout";
    private static FriendsMainFragment sInstance;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private MainPagerAdapter pagerAdapter;

    ChatRoomFragment chatFragment;
    ContactsFragment contactsFragment;
    /**
     * Pages in tab order: index 0 is the chat list, index 1 the contacts page; onPositionChanged
     * relies on this order.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    int currentTab = 0;

    /**
     * Arguments are only set when the instance is first created; later calls return it unchanged
     * and ignore position.
     */
    public static FriendsMainFragment newInstance(int position) {
        if (sInstance == null) {
            sInstance = new FriendsMainFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            sInstance.setArguments(args);
        }

        return sInstance;
    }
    
    /**
     * On a login status change, the pager adapter is told to refresh its pages. A FragmentPagerAdapter
     * keeps its pages, so the contacts page, once its view exists, is told to reload.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter is null until the view has been created.
            if(pagerAdapter != null){
                pagerAdapter.notifyDataSetChanged();
            }
            if (contactsFragment != null && contactsFragment.getView() != null) {
                contactsFragment.reload();
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
        // Registered on the context in onCreate, so it must be unregistered in onDestroy to match.
        context.registerReceiver(loginReceiver, loginFilter);
    };
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens before the shared instance is cleared.
        context.unregisterReceiver(loginReceiver);
        // The next screen gets a fragment of its own.
        sInstance = null;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_category_fragment, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.news_view_vp);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.news_indicator);
        // The pager and both pages are built anew each time the view is created.
        setupPager();
        return view;
    }

    /**
     * 初始化TAB
     */
    private void setupPager() {
        // Pages are nested fragments, so they go through the child fragment manager.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(),
                createFragments(), getTabTitles());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    /**
     * 创建Fragment
     */
    private ArrayList<Fragment> createFragments() {
        fragments = new ArrayList<Fragment>();
        // Both factory calls may return shared instances made earlier.
        chatFragment = ChatRoomFragment
                .newInstance(1);
        contactsFragment = ContactsFragment.newInstance(
                2);
        
        fragments.add(chatFragment);
        fragments.add(contactsFragment);
        return fragments;
    }

    private String[] getTabTitles() {
        // Titles must stay in the same order as the fragments list.
        return new String[] { context.getResources().getString(R.string.conversation_label),
                context.getResources().getString(R.string.phone_book_label) };
    }
    
    @Override
    public void onPositionChanged(int unreadMessageCount) {
        
        // The value is only logged; both tabs are refreshed whatever it is.
        ToastUtils.log(logTag, "count="+ unreadMessageCount);
        // The size check makes both casts at indices 0 and 1 valid.
        if (fragments != null && fragments.size() == 2){
            
            ChatRoomFragment roomsTab = (ChatRoomFragment) fragments.get(0);
            if (roomsTab != null) {
                roomsTab.refresh();
            }
            
            ContactsFragment contactsTab = (ContactsFragment) fragments.get(1);
            if (contactsTab != null) {
                contactsTab.loadFriendCount();
            }
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support Fragment's private mChildFragmentManager field by reflection after
        // detach; if the field is missing or cannot be set, the error is rethrown as a
        // RuntimeException.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    
    /** The requests screen that the contacts page starts answers here; the contacts page takes it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        contactsFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void setCurrentTab(int position) {
        // Does nothing before the view, and so the pager, exists.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
