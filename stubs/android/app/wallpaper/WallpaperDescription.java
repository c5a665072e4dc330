// Stand-in for a class of the Android host that SDK 35 lacks: Robolectric 4.18.1's
// WallpaperManager shadow names it, and loads only when it is on the class path.
package android.app.wallpaper;

/**
 * Has no members, unlike the Android class.
 */
public final class WallpaperDescription {
}
