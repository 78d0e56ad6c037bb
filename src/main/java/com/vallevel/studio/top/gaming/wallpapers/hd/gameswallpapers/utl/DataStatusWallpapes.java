/*
 * Reports the outcome of fetching wallpapers: onSuccess with the Post list, or onError with an
 * exception.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.utl;

import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.wallpapersAdapter.Post;

import java.util.List;

public interface DataStatusWallpapes {
    void onSuccess(List<Post> wallpapers);

    void onError(Exception e);
}
