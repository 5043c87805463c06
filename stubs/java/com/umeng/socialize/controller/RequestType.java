/* Stand-in for Umeng social share (a share service, not rebuilt here; no network): the service kind. */
package com.umeng.socialize.controller;

public enum RequestType { SOCIAL }
