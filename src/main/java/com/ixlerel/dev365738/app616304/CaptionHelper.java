/*
 * Fades a caption view in or out over the system's short animation time, or switches it at once
 * when no animation is asked for; from() reads that time once and setVisible applies it to
 * whatever view it is given.
 */
package com.ixlerel.dev365738.app616304;

import android.content.Context;
import android.view.View;

/** Shows or hides a photo's caption, fading it over the platform's short animation time. */
public final class CaptionHelper {
    private final long fadeDuration;

    private CaptionHelper(final long fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    public static CaptionHelper from(final Context context) {
        return new CaptionHelper(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    void setVisible(final View captionView, final boolean visible, final boolean animate) {
        // Cancelling first keeps an earlier fade's end action from overriding the state this call
        // sets, since that action runs only when a fade ends normally.
        captionView.animate().cancel();
        if (animate) {
            captionView.setVisibility(View.VISIBLE);
            captionView.animate().alpha(visible ? 1.0f : 0.0f).setDuration(this.fadeDuration).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
        else {
            captionView.setAlpha(visible ? 1.0f : 0.0f);
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
