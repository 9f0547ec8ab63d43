/*
 * Checks the gallery's caption toggle from the toolbar menu, on pages that already exist and on
 * pages made afterwards, and across recreation of the activity. Each check reads the visibility of
 * a page's caption layout only after the main looper has run for a while, so that any fade and its
 * end action have finished.
 */
package com.ixlerel.dev365738.app616304;

import static com.ixlerel.dev365738.app616304.OpenGalleryTest.launch;
import static com.ixlerel.dev365738.app616304.OpenGalleryTest.page;
import static com.ixlerel.dev365738.app616304.OpenGalleryTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CaptionsTest {

    static int caption(final Photogallery_1583265779_6138512105_Content activity, final int position) {
        // Idling a second lets pending fades and their end actions run before the final visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page(activity, position).getView().findViewById(R.id.caption_layout).getVisibility();
    }

    @Test
    public void captionsToggleOnEveryLivePageAndOnPagesMadeLater() {
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent());
        final Menu menu = ((Toolbar)activity.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
        assertEquals(View.VISIBLE, caption(activity, 0));
        // A page out of step with the activity is put back in step when it is swiped to.
        page(activity, 1).setCaptionVisible(false, false);
        activity.pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, caption(activity, 1));
        activity.pager.setCurrentItem(0);

        // The first click hides the caption on the current page and on the neighbouring page that
        // is already alive.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, caption(activity, 0));
        assertEquals(View.GONE, caption(activity, 1));
        // Swiping to the third page checks that a page reached afterwards follows the hidden state
        // too.
        activity.pager.setCurrentItem(2);
        assertEquals(View.GONE, caption(activity, 2));

        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, caption(activity, 2));
        assertEquals(View.VISIBLE, caption(activity, 1));
    }

    @Test
    public void captionStateSurvivesRecreation() {
        final ActivityController<Photogallery_1583265779_6138512105_Content> controller = start(new Intent());
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        // recreate() saves instance state and builds a new activity, so the caption flag must pass
        // through the saved Bundle.
        controller.recreate();
        final Photogallery_1583265779_6138512105_Content activity = controller.get();
        // The third page is made only now, from the state read back under "CaptionState".
        activity.pager.setCurrentItem(2);
        assertEquals(View.GONE, caption(activity, 2));
        assertEquals(View.GONE, caption(activity, 1));
    }
}
