/*
 * Callback that CategoriesAdapter calls on a tapped cell, with the cell's view and its bound
 * category.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.utl;

import android.view.View;

import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.categoriesAdapter.CategoriesPost;

public interface ClickListenerRecyclerView {
    void onClick(View view, CategoriesPost categorie);
}
