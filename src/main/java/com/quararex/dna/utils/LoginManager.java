/*
 * Drives login and logout. Interactive login gets a ticket from GHPSDKApi, SndaLoginCallback
 * passes it to loginWithTicket, and the server reply reaches LoginSuccessListener or
 * LoginErrorListener. Logout runs GHPSDKApi.logout, then LogoutCallback calls logoutFromServer,
 * whose reply reaches LogoutResponseListener or LogoutErrorListener. The listeners share state in
 * Preferences: login_stat (0 logged out, 1 partly logged in, 2 logged in), user_info, and the user
 * id under USER_ID_KEY.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;

import com.quararex.dna.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.request.DnaApi;
import com.quararex.dna.request.UrlBuilder;
import com.quararex.dna.storage.Preferences;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.ptsdk.api.GHPSDKApi;

public class LoginManager {

    public static String TAG = LoginManager.class.getSimpleName();

    /**
     * Preferences key for the user's id. It is set when a login reply carries user data and reset
     * to 0 on logout or on a login reply without user data.
     */
    public static String USER_ID_KEY = "login_user_id";

    public static void login(Activity activity, final LoginCallback listener) {
        ToastUtils.show(activity, activity.getString(R.string.try_to_enter_login_label));

        // Returns right after the toast; the result arrives later in SndaLoginCallback.
        GHPSDKApi.login(activity, "1", new SndaLoginCallback(activity, listener));
    }

    public static void logout(Activity activity, LoginCallback listener) {
        GHPSDKApi.logout(activity, new LogoutCallback(activity, listener));
    }

    public interface LoginErrorCallback {
        public void onFailure();

        public void onError(String msg);
    }

    public interface LoginCallback {
        public void onSuccess(User user);

        public void onFailure();
    }

    /**
     * Signs the login URL with the ticket and the current time in seconds, then posts it behind a
     * loading dialog that the success or error listener dismisses.
     */
    public static void loginWithTicket(Activity activity, String ticket, final LoginCallback listener) {
        //发起现有登录请求
        final String appUrl = UrlBuilder.buildSignedUrlWithTicket("/api/User/Login", activity,
                ticket, System.currentTimeMillis() / 1000);

        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        DnaApi.post(activity, appUrl, null, new LoginSuccessListener(dialog, activity, listener),
                new LoginErrorListener(dialog, activity, listener), User.class, dialog);
    }

    /**
     * Sends the same signed request as loginWithTicket, but through postChat with the caller's
     * dialog. Its listeners only relay success or failure; they do not touch Preferences or the
     * dialog, and they send no broadcast.
     */
    public static void loginWithDialog(LoadingDialog dialog, Activity activity, String ticket, final LoginCallback listener) {
        final String appUrl = UrlBuilder.buildSignedUrlWithTicket("/api/User/Login", activity,
                ticket, System.currentTimeMillis() / 1000);

        DnaApi.postChat(activity, appUrl, null,
                new UserLoginListener(listener), new UserLoginErrorListener(listener),
                User.class, dialog);
    }

    /**
     * Clears the cached user info and sets login_stat to 1 before the request. A failed request
     * then moves it to 0 through SilentLoginErrorListener, while a success with user data keeps it
     * at 1.
     */
    public static void loginWithoutTicket(LoadingDialog dialog, Activity activity, final LoginCallback listener) {
        Preferences preferences = Preferences.getInstance(activity);
        // 先清用户信息
        preferences.putString("user_info", "");
        preferences.putInt("login_stat", 1); // 还没完成登录
        final String appUrl = UrlBuilder.buildSignedUrl("/api/User/Login", activity, System.currentTimeMillis() / 1000);
        DnaApi.post(activity, appUrl, null,
                new SilentLoginListener(activity, listener), new SilentLoginErrorListener(preferences, listener),
                User.class, dialog);
    }

    public static void logoutFromServer(Activity activity, final LoginCallback listener) {
        final String appUrl = UrlBuilder.identity(activity, "/api/User/Logout");
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        DnaApi.post(activity, appUrl, null,
                new LogoutResponseListener(dialog, activity, listener), new LogoutErrorListener(dialog, listener),
                ReturnModel.class, dialog);
    }

    public static boolean isLoggedIn(Context context) {
        Preferences preferences = Preferences.getInstance(context);
        // Only state 2 counts; the 1 left by the ticketless login does not.
        return preferences != null && preferences.getInt("login_stat") == 2;
    }

}
