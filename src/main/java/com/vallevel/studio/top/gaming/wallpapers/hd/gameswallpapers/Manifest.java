/*
 * Holds the app's C2D_MESSAGE permission name, prefixed with the package, as a string constant.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =
                "com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.permission.C2D_MESSAGE";
    }
}
