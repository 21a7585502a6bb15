package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in a method for SDK 36; on SDK 35
 * its absence stops WallpaperManager from loading at all. This empty class lets the shadow load.
 */
public final class WallpaperDescription {
}
