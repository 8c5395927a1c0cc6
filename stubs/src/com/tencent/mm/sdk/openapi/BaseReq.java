/*
 * Stand-in for the messenger SDK's request base: a transaction key identifying the request.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

    public String transaction;
}
