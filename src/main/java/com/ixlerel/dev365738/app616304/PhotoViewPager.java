package com.ixlerel.dev365738.app616304;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The gallery's pager, as the photo_main layout names it. */
public class PhotoViewPager extends ViewPager {
    /** Cleared by the gallery whenever another page is selected; nothing here sets it. */
    Object d;

    public PhotoViewPager(final Context context) {
        super(context);
    }

    public PhotoViewPager(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
