/*
 * Stand-in for the social SDK's like state of an entity; a fresh entity is UNLIKE.
 */
package com.umeng.socialize.bean;

public enum LikeStatus {
    Like,
    UNLIKE
}
