/*
 * Stand-in for the social SDK's error type, handed to OAuth callbacks on failure
 * (the stand-in service never fails).
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
