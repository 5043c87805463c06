/*
 * Runs the shake page for redeeming activity codes. When the view is created it sets up a vibrator
 * and a ShakeDetector whose listener gets this fragment. Each resume reloads the user's avatar and
 * score from preferences and requests the first page of activities. drawActiveCode and
 * buyActiveCode send signed requests for the current activeCode. They refuse to run on a virtual
 * device and pass progressDialog to DnaApi so the dialog can be closed when the call ends. The
 * listener classes receive this fragment and call back into its package-level methods. A pause
 * stops detection and vibration.
 */
package com.nornetia.borderlandsol.shake;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornetia.borderlandsol.R;
import com.nornetia.borderlandsol.utils.ImageOptions;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.main.ShakeDetector;
import com.quararex.dna.model.ActiveCode;
import com.quararex.dna.model.ActiveCodeModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.utils.DeviceUtils;

/**
 * 功能描述：摇一摇Fragment
 */
public class ShakeFragment extends BaseFragment {

    private static final int INITIAL_PAGE = 1;

    /**
     * Static, so the value is shared by every instance of the fragment in the process.
     */
    public static int shakeTimes = 3;

    //摇一摇动画展示图标
    private ImageView shakeActionView;
    private ImageView avatarView;
    TextView shakeScoreView;
    Button purchaseButton;
    //shake hint view
    TextView shakeHintView;
    TextView myScoreView;
    private TextView howToGetScoreView;
    private TextView tipView;

    //sensor
    Vibrator vibrator;
    /**
     * Stays null until onViewCreated; startShake and stopShake check for null so they are harmless
     * before then.
     */
    ShakeDetector shakeDetector = null;
    private int shakeState = 0;

    LinearLayout purchaseLayout;

    //当前活动兑换码
    ActiveCodeModel.BaseActiveCode activeCode;

    //用戶信息
    User.UserInfo userInfo;

    int retryCount = 0;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions = ImageOptions.getAvatarOptions();

    public String pendingKey = "";

    /**
     * The handler is given this fragment at construction.
     */
    Handler handler = new ShakeHandler(this);

    /**
     * 功能描述：获得Fragment实例
     * @param position
     * @return
     */
    public static ShakeFragment newInstance(int position) {
        // The position is kept in the arguments bundle so it survives the framework recreating the
        // fragment.
        ShakeFragment fragment = new ShakeFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("position", position);
        fragment.setArguments(bdl);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取用户信息
        userInfo = User.getUserInfo(activity,
                preferences.getString("user_info"));
        // userInfo is read from the "user_info" preference before the view exists.
        // refreshUserScore reads it again on every resume, so the stored value wins over this
        // first read.
        View view = inflater.inflate(R.layout.shake_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化
        initViews(view);
        //振动器
        vibrator = (Vibrator) activity.getApplication().getSystemService(
                Context.VIBRATOR_SERVICE);
        //摇晃检测器
        shakeDetector = new ShakeDetector(activity);
        // The listener holds this fragment and reacts to shakes only while the detector has been
        // started through startShake.
        shakeDetector.setOnShakeListener(new ShakeDetectedListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so score and activity list are current again after returning from
        // another screen or logging in.
        loadActivityList();
    }

    private void initViews(View root) {
        avatarView = (ImageView) root.findViewById(R.id.avatar);
        shakeActionView = (ImageView) root.findViewById(R.id.shake_action_iv);
        shakeScoreView = (TextView) root.findViewById(R.id.shake_score_tv);
        purchaseButton = (Button) root.findViewById(R.id.purchase_action_btn);
        shakeHintView = (TextView) root.findViewById(R.id.shake_hint);
        myScoreView = (TextView) root.findViewById(R.id.my_score);
        howToGetScoreView = (TextView) root.findViewById(R.id.how_to_get_score);
        // Only this view gets a click listener here; the purchase button is not wired in
        // initViews.
        howToGetScoreView.setOnClickListener(new HowToGetScoreClickListener(this));
        purchaseLayout = (LinearLayout) root.findViewById(R.id.purchase_layout);
    }

    public void startShakeAnimation() {
        if (shakeActionView != null) {
            // The true argument makes the three rotations share one interpolator. Together they
            // form one second: 0 to 250 ms goes from 0 to 45 degrees, 250 to 750 ms goes from 45
            // to -45, and 750 to 1000 ms returns to 0.
            AnimationSet animationSet = new AnimationSet(true);
            // ShakeAnimationListener is told when the animation set starts and ends, so follow-up
            // work is driven by the animation.
            animationSet.setAnimationListener(new ShakeAnimationListener(this));
            //先右转45度，再左转到-45度，最后回正
            RotateAnimation animation = new RotateAnimation(0,
                    45, shakeActionView.getWidth() / 2, shakeActionView.getHeight() / 2);
            animation.setDuration(250);
            RotateAnimation animation2 = new RotateAnimation(45, -45,
                    shakeActionView.getWidth() / 2, shakeActionView.getHeight() / 2);
            animation2.setDuration(500);
            animation2.setStartOffset(250);
            RotateAnimation animation3 = new RotateAnimation(-45, 0,
                    shakeActionView.getWidth() / 2, shakeActionView.getHeight() / 2);
            animation3.setDuration(250);
            animation3.setStartOffset(250 + 500);
            animationSet.addAnimation(animation);
            animationSet.addAnimation(animation2);
            animationSet.addAnimation(animation3);
            shakeActionView.startAnimation(animationSet);
        }

    }

    /**
     * 功能描述：购买活动码
     */
    final void buyActiveCode() {
        // The virtual device check runs before the dialog is shown, so a refused attempt leaves no
        // dialog open.
        if (DeviceUtils.isVirtualDevice(activity)) {
            ToastUtils.showToast(activity, R.string.virtral_device_notifaction);
            return;
        }
        progressDialog.show();
        // The URL is signed with the current time in seconds and then gets the id of the current
        // activity. activeCode must already be set by the activity list response.
        String uri = UrlBuilder.buildSignedUrl("/act/buyCode.aspx", activity, System.currentTimeMillis() / 1000)
                + "&id=" + activeCode.Id;

        DnaApi.get(activity, uri, null,
                new BuyCodeSuccessListener(this), new BuyCodeErrorListener(this), ActiveCode.class, progressDialog);
    }

    /**
     * 功能描述：抽取活动码
     */
    final void drawActiveCode() {
        // The hint is hidden first, so it stays hidden even when the virtual device check then
        // returns early.
        shakeHintView.setVisibility(View.INVISIBLE);
        if (DeviceUtils.isVirtualDevice(activity)) {
            ToastUtils.showToast(activity, R.string.virtral_device_notifaction);
            return;
        }
        progressDialog.show();
        String uri = UrlBuilder.buildSignedUrl("/act/drawcode.aspx", activity, System.currentTimeMillis() / 1000)
                + "&id=" + activeCode.Id;

        DnaApi.get(activity, uri, null,
                new DrawCodeSuccessListener(this), new DrawCodeErrorListener(this), ActiveCode.class, progressDialog);
    }

    /**
     * 通知用户积分已变化
     */
    final void broadcastScoreChanged() {
        // Other screens can listen for this action to reload the user's score.
        Intent intent = new Intent("com.quararex.dna.ACTION_USER_SCORE_CHANGED");
        activity.sendBroadcast(intent);
    }

    /**
     * 显示购买确认对话框
     */
    final void showBuyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The message is the formatted string filled with the activity's BuyScore, for example a
        // cost of 50 points.
        builder.setMessage(activity.getString(
                R.string.activecode_buy_score_label, activeCode.BuyScore));
        builder.setTitle(android.R.string.dialog_alert_title);
        // The OK and Cancel handlers get this fragment, so the chosen action runs in its context.
        builder.setPositiveButton(android.R.string.ok,
                new BuyConfirmClickListener(this));
        builder.setNegativeButton(android.R.string.cancel,
                new BuyCancelClickListener(this));

        builder.create().show();
    }

    /**
     * 加载活动列表
     */
    public void loadActivityList() {

        //load shake scores
        refreshUserScore();
        // Only the first page of at most 10 activities is requested; there is no paging here.
        String uri = UrlBuilder.buildSignedUrl("/act/getactlist.aspx", activity, System.currentTimeMillis() / 1000)
                + "&pageSize=" + 10 + "&pageIndex=" + 1;

        // No error listener is given, so a failed list load has no handling in this fragment.
        DnaApi.get(activity, uri, null,
                new ActivityListListener(this), null, ActiveCodeModel.class, progressDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here releases the sensor and any running vibration while the page is hidden.
        // Resuming does not restart detection; that happens only through startShake.
        stopShake();
    }

    /**
     * 功能描述：停止摇晃检测
     */
    public void stopShake() {
        if (shakeDetector != null) {
            shakeDetector.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * 功能描述：开始摇晃检测
     */
    public void startShake() {
        if (shakeDetector != null) {
            shakeDetector.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 功能描述：刷新用户积分
     */
    public void refreshUserScore() {
        // Returns quietly when the base class has not set preferences yet.
        if (preferences == null) {
            return;
        }
        // Any login state other than 2 clears the avatar with an empty URL and blanks the score.
        if (preferences.getInt("login_stat")
                != 2) {
            imageLoader.displayImage("", avatarView, imageOptions);
            myScoreView.setText("");
        } else {
            // User info is parsed again from preferences each time, so a score that changed
            // elsewhere and was stored shows here.
            userInfo = User.getUserInfo(activity,
                    preferences.getString("user_info"));
            if (userInfo != null) {
                imageLoader.displayImage(userInfo.HeadImage, avatarView, imageOptions);
                myScoreView.setText(String.valueOf(userInfo.CurrentScore));
            } else {
                imageLoader.displayImage("", avatarView, imageOptions);
                myScoreView.setText("");
            }

        }
    }

}
