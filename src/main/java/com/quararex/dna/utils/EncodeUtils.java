/*
 * Form-style URL encoding: "a b&c" becomes "a+b%26c".
 */
package com.quararex.dna.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtils {

    /** URL-encodes s as UTF-8; null gives "". */
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 must exist on every Java platform, so this unencoded fallback is not reached
            // in practice.
            return s;
        }
    }
}
