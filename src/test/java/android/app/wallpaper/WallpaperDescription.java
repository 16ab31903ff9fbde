// Test-only stand-in for an API-36 class that Robolectric 4.18.1's ShadowWallpaperManager names but that
// android-all 15 (SDK 35) lacks: without it WallpaperManager can't load on the app's device (NoClassDefFoundError).
package android.app.wallpaper;

public class WallpaperDescription {
}
