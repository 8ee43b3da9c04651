/*
 * Holds one list item's values: an image string, an object id, a post type and an enable flag,
 * each read and written through plain accessors.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

public class RecyclerModel {
    String image;
    String objectid;
    String posttype;
    String price;
    boolean enable;

    public String getobjectid() {
        return objectid;
    }

    public void setobjectid(String objectid) {
        this.objectid = objectid;
    }

    public String getposttype() {
        return posttype;
    }

    public void setposttype(String posttype) {
        this.posttype = posttype;
    }

    /**
     * The enable field is read and written as getbool and setbool; price has no accessor.
     */
    public boolean getbool() {
        return enable;
    }

    public void setbool(boolean enable) {
        this.enable = enable;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
