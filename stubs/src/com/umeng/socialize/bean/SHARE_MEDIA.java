/*
 * Stand-in for the social SDK's share targets: the two microblog platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    TENCENT
}
