/*
 * Callback for a tapped wallpaper cell, receiving the cell's view and its Post.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.utl;

import android.view.View;

import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.wallpapersAdapter.Post;

public interface ClickListenerRecyclerViewListWallp {
    void onClick(View view, Post post);
}
