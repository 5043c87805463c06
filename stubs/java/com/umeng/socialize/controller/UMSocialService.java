/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): a share is reported to the
 * listeners on the main thread: 200 when there is content to share on a configured platform, 40000
 * otherwise. openShare lists the configured platforms in a dialog.
 */
package com.umeng.socialize.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
    private final List<UMediaObject> media = new ArrayList<UMediaObject>();
    private String content;

    public SocializeConfig getConfig() {
        return config;
    }

    public void registerListener(SnsPostListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SnsPostListener listener) {
        listeners.remove(listener);
    }

    public void setShareMedia(UMediaObject object) {
        media.add(object);
    }

    public void setShareContent(String text) {
        content = text;
    }

    /**
     * forceLogin is ignored, so no platform sign-in comes first as the library can require.
     */
    public void openShare(final Context context, boolean forceLogin) {
        final SHARE_MEDIA[] platforms = config.platforms.toArray(new SHARE_MEDIA[0]);
        String[] names = new String[platforms.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms[i].name();
        }
        new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postShare(context, platforms[which], null);
            }
        }).show();
    }

    /**
     * onStart and onComplete arrive together in one main-thread task, with no network upload
     * between them as in the library.
     */
    public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
        final List<SnsPostListener> targets = new ArrayList<SnsPostListener>(listeners);
        if (listener != null && !targets.contains(listener)) {
            targets.add(listener);
        }
        final boolean shared = platform != null && config.platforms.contains(platform)
                && (content != null || !media.isEmpty());
        final SocializeEntity entity = new SocializeEntity(content);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SnsPostListener target : targets) {
                    target.onStart();
                    target.onComplete(platform, shared ? 200 : 40000, entity);
                }
            }
        });
    }
}
