// Placeholder for an Android 16 class that Robolectric 4.18.1's wallpaper shadow names in its methods:
// android-all for SDK 35 lacks it, and WallpaperManager can't load under Robolectric without it. Never used.
package android.app.wallpaper;

public final class WallpaperDescription {
}
