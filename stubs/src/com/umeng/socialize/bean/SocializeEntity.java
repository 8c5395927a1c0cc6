/*
 * Stand-in for the social SDK's entity: one per descriptor, holding whether it was
 * initialized and its like state (UNLIKE until liked).
 */
package com.umeng.socialize.bean;

public class SocializeEntity {

    public String descriptor;

    public boolean initialized;

    private volatile LikeStatus ilike = LikeStatus.UNLIKE;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public LikeStatus getIlike() {
        return ilike;
    }

    public void setIlike(LikeStatus ilike) {
        this.ilike = ilike;
    }
}
