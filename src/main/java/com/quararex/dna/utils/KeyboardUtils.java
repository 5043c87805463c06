/*
 * Shows, hides or toggles the soft keyboard through the system input method service, either for a
 * given EditText or for the view that holds focus in an Activity.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘控制工具类
 */
public class KeyboardUtils {

    /**
     * 关闭输入框软件盘
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0, since HIDE_NOT_ALWAYS does not hide a keyboard that was opened with SHOW_FORCED,
        // as showKeyboard and toggleKeyboard do.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 显示输入框软件盘
     */
    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, even after the user
        // moves away from the field.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 调整输入框软件盘状态
     */
    public static void toggleKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard with SHOW_FORCED when it is hidden; when it is shown, hide flags 0
        // close it.
        imm.toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * 隐藏当前焦点的软键盘
     */
    public static void hideKeyboardOfFocus(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            // Only an Activity exposes a focused view. Any other context, or an Activity with
            // nothing focused, leaves the keyboard as it is.
            Activity activity = (context instanceof Activity) ? (Activity) context : null;
            if (activity != null && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            // Any exception is printed and not rethrown.
            e.printStackTrace();
        }
    }
}
