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
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Before KitKat (API 19) a build without a "set as" activity still has the system's wallpaper
     * picker; from KitKat on, WallpaperManager takes the photo directly instead.
     */
    public static boolean hasCustomSetAsHandler() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static void openCustomSetAsHandler(final Context context) {
        final Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        // A new task, as the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
