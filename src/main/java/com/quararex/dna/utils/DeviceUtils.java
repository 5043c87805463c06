/*
 * getUuid reads the stored id and calls the synchronized initDevice only when it is missing.
 * initDevice reads again under the lock, so two threads racing on first use still store one id.
 * isVirtualDevice guesses from Build fields whether the app runs on an emulator or under
 * Robolectric.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.quararex.dna.storage.Preferences;

import java.util.UUID;

/**
 * The device's stable id: made once from ANDROID_ID (a random one when there is none) and kept in
 * the preferences.
 */
public class DeviceUtils {
    static final String UUID_KEY = "device_uuid";

    public static String getUuid(Context context) {
        String uuid = Preferences.getInstance(context).getString(UUID_KEY);
        if (uuid == null) {
            uuid = initDevice(context);
        }
        return uuid;
    }

    public static synchronized String initDevice(Context context) {
        Preferences preferences = Preferences.getInstance(context);
        String uuid = preferences.getString(UUID_KEY);
        if (uuid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID rebuilds the same id
            // after the preferences are cleared. A random UUID has no such source and is lost with
            // them.
            uuid = androidId == null ? UUID.randomUUID().toString()
                    : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            preferences.putString(UUID_KEY, uuid);
        }
        return uuid;
    }

    public static boolean isVirtualDevice(Context context) {
        // Matches common emulator fingerprints and model names, plus Robolectric's fingerprint.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || "robolectric".equals(Build.FINGERPRINT);
    }
}
