/*
 * Shows short toasts and writes debug logs. show skips a null context or text. log writes only
 * while DnaApi.debug is set, and passes a null tag or message as "null". The resource-id overloads
 * call getString before show's null check, so they need a context. The other methods are aliases.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quararex.dna.request.DnaApi;

/**
 * Short toasts, and logging that speaks only while DnaApi.debug is on.
 */
public class ToastUtils {

    public static void log(String tag, String msg) {
        if (DnaApi.debug) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        log(tag, msg);
    }

    public static void show(Context context, CharSequence text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showRes(Context context, int resId) {
        showToast(context, resId);
    }
}
