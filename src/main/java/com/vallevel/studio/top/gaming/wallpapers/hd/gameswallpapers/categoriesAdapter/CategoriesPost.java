/*
 * Holds one category's five text fields, all fixed by the constructor; the adapter reads title and
 * image, and getUrl gives the category's link.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.categoriesAdapter;

/**
 * One category entry; its url gives the category's wallpaper list.
 */
public class CategoriesPost {
    private String id;
    private String title;
    private String description;
    private String image;
    private String url;

    /**
     * All five arguments are Strings, so passing them out of order still compiles; the order is
     * id, title, description, image, url.
     */
    public CategoriesPost(String id, String title, String description, String image, String url) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
