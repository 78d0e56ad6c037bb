/*
 * Holds one wallpaper entry made of an id and two image strings, of which the adapter loads
 * imgSmall as the row thumbnail. The constructor sets all three fields, and each one can later be
 * replaced through its setter.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.wallpapersAdapter;

public class Post {
    private String id;
    private String imgbig;
    private String imgSmall;

    public Post(String id , String imgbig, String imgSmall) {
        super();
        this.id = id;
        this.imgbig = imgbig;
        this.imgSmall = imgSmall;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgbig() {
        return imgbig;
    }

    public void setImgbig(String imgbig) {
        this.imgbig = imgbig;
    }

    public String getImgSmall() {
        return imgSmall;
    }

    public void setImgSmall(String imgSmall) {
        this.imgSmall = imgSmall;
    }
}
