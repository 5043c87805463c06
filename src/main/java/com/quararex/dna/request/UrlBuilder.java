/*
 * Appends signed query parameters to a URL. Each builder hashes a text made of the sign key, an
 * optional ticket, the timestamp and the device uuid with HashUtils.hash. It then appends the
 * timestamp, the encoded uuid, the sign, the stored jId and a gId that is always the text "null".
 * identity returns the URL unchanged.
 */
package com.quararex.dna.request;

import android.content.Context;

import com.quararex.dna.storage.Preferences;
import com.quararex.dna.utils.EncodeUtils;
import com.quararex.dna.utils.HashUtils;
import com.quararex.dna.utils.DeviceUtils;

public class UrlBuilder {

    public static final String CLASS_NAME = UrlBuilder.class.getName();

    public static String buildSignedUrl(String url, Context context,
                                        long timeStamp) {
        Preferences preferences =
                Preferences.getInstance(context);
        String key = "YOUR_SIGN_KEY";
        // the sign covers the raw uuid, the url carries the encoded one
        String signText = "key" + "=" + key
                + "&timestamp=" + timeStamp
                + "&uuid=" + DeviceUtils.getUuid(context);
        String sign = HashUtils.hash(signText);
        // The query begins with "?&". For example, url "/a" with timestamp 5 gives
        // "/a?&timestamp=5&uuid=<encoded>&sign=<hash>&jId=<stored>&gId=null", and a missing jId
        // preference gives the literal text "null".
        return url + "?"
                + "&timestamp=" + timeStamp
                + "&uuid=" + EncodeUtils.encode(DeviceUtils.getUuid(context))
                + "&sign="  + sign
                + "&jId=" + preferences.getString("jId", "null")
                + "&gId=" + "null";
    }

    public static String buildSignedUrlWithTicket(String url, Context context,
                                                  String ticket, long timeStamp) {
        Preferences preferences =
                Preferences.getInstance(context);
        String key = "YOUR_SIGN_KEY";
        // The ticket sits between key and timestamp in the signed text and goes into the URL
        // unencoded.
        String signText = "key" + "=" + key
                + "&ticket=" + ticket
                + "&timestamp=" + timeStamp
                + "&uuid=" + DeviceUtils.getUuid(context);
        String sign = HashUtils.hash(signText);
        return url + "?"
                + "&ticket=" + ticket
                + "&timestamp=" + timeStamp
                + "&uuid=" + EncodeUtils.encode(DeviceUtils.getUuid(context))
                + "&sign="  + sign
                + "&jId=" + preferences.getString("jId", "null")
                + "&gId=" + "null";
    }

    public static String identity(Context context, String url) {
        return url;
    }
}
