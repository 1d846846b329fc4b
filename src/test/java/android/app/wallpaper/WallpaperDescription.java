package android.app.wallpaper;

/**
 * Stand-in for Android 16's WallpaperDescription, which Robolectric 4.18.1's ShadowWallpaperManager
 * names in its methods but android-all 15 lacks; without it WallpaperManager cannot load under
 * Robolectric. Nothing uses it.
 */
public final class WallpaperDescription {
}
