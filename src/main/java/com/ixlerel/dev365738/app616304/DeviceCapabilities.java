package com.ixlerel.dev365738.app616304;

import android.os.Build;

/** What the device can do, decided from android.os.Build alone so it can be asked before a Context exists. */
public final class DeviceCapabilities {

    private DeviceCapabilities() {
    }

    /** Amazon's Fire devices keep the wallpaper to their own launcher and offer apps no way to set it. */
    public static boolean isWallpaperUnsupported() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
