package com.ixlerel.dev365738.app616304;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: the subclass supplies its layout through setContentView(), and this
 * class sets up the toolbar, applies the detail style overrides and starts the delayed ad load.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle bundle) {
        if (this.isDetailActivity()) {
            this.getTheme().applyStyle(this.getDetailOverridesResId(), true);
        }
        super.onCreate(bundle);
        this.setContentView();
        if (this.isToolbarEnabled()) {
            this.setSupportActionBar(this.findViewById(R.id.toolbar));
            final ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(this.isParentReachable());
            }
        }
        // Runs once the start-up work queued on the main thread is done.
        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                AndromoActivity.this.onDelayedAdLoad();
            }
        });
    }

    /** Sets the layout of the screen; called from onCreate before the toolbar is looked up. */
    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /** Detail screens of this app have no header image and start with an unpinned toolbar. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Class names of the activities that the Up arrow may lead back to. */
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(final int resId) {
        this.setTitle(resId);
    }

    /** Tells whether one of an activity's parent classes is part of this app. */
    public static class ParentChecker {

        public boolean isParentReachable(final AndromoActivity activity, final String style) {
            final String[] classNames = activity.getParentClassNamesArray();
            if (classNames != null) {
                for (final String className : classNames) {
                    try {
                        Class.forName(className);
                        return true;
                    }
                    catch (ClassNotFoundException ex) {
                    }
                }
            }
            return false;
        }
    }
}
