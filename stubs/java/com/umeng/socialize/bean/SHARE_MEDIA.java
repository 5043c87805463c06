/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): the platforms. */
package com.umeng.socialize.bean;

/**
 * Four platforms only; the library's enum has many more.
 */
public enum SHARE_MEDIA { SINA, WEIXIN, WEIXIN_CIRCLE, QZONE }
