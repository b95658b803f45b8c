// Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
// method signatures and android-all 15 lacks it, so WallpaperManager cannot initialise under SDK 35.
package android.app.wallpaper;

/**
 * Empty on purpose. Only its package and name must exist for the shadow to load.
 */
public final class WallpaperDescription {}
