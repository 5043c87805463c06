/* Stand-in for Umeng analytics (an analytics service, not rebuilt here): keeps nothing. */
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void setChannel(String channel) {
    }
}
