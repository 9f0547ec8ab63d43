package com.ixlerel.dev365738.app616304;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** How a photo is handed to the system's wallpaper setting on this build of Android. */
public final class WallpaperCompat {

    private WallpaperCompat() {
    }

    /** ATTACH_DATA ("set as") with a content URI is understood from Android 2.0 (API 5) on. */
    public static boolean useSetAsChooser() {
        return Build.VERSION.SDK_INT >= 5;
    }

    /**
     * Before KitKat (API 19) a build without a "set as" activity still has the system's wallpaper
     * picker; from KitKat on, WallpaperManager takes the photo directly instead.
     */
    public static boolean hasCustomSetAsHandler() {
        return Build.VERSION.SDK_INT < 19;
    }

    public static void openCustomSetAsHandler(final Context context) {
        final Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        // 268435456 (0x10000000) is FLAG_ACTIVITY_NEW_TASK, as the context may not be an activity.
        intent.addFlags(268435456);
        context.startActivity(intent);
    }
}
