/*
 * Stand-in for the messenger SDK's message: a media object and a description.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    public String description;

    /** Content carried by a message (text, ...). */
    public interface IMediaObject {
    }
}
