/*
 * Reports the outcome of fetching categories: onSuccess with the category list, or onError with an
 * exception.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.utl;

import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.categoriesAdapter.CategoriesPost;

import java.util.List;

public interface DataStatusCategorie {
    void onSuccess(List<CategoriesPost> categories);

    void onError(Exception e);
}
