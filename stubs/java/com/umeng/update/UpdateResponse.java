/* Stand-in for Umeng update (an update service, not rebuilt here): the answer of a version check. */
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
}
