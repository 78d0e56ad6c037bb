// Stand-in for the host: Robolectric's WallpaperManager shadow refers to this API 36 class, which
// android-all 35 lacks.
package android.app.wallpaper;

public class WallpaperDescription {
}
