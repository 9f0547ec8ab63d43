// Stand-in for the ad service's settings, which can't be had here: it carries no ad configuration.
package com.ixlerel.dev365738.app616304;

public final class AdSettings {

    private AdSettings() {
    }

    public static final class AdConfig {
        /** The ad configuration the gallery reads before each load; 0 is none. */
        public static int value = 0;

        private AdConfig() {
        }
    }
}
