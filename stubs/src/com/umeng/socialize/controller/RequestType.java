/*
 * Stand-in for the social SDK's request type.
 */
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
