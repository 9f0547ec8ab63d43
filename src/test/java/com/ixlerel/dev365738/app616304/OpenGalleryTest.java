/*
 * Starts the gallery activity as the launcher would and checks its first screen; the static start,
 * launch and page helpers are shared by the other test classes. page reaches a page's fragment
 * through the adapter's fragmentCache and reads it with get(), so it is meant only for positions
 * whose fragments have already been made.
 */
package com.ixlerel.dev365738.app616304;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OpenGalleryTest {

    /** The gallery as the launcher starts it, with extras added to the manifest's launch intent. */
    static ActivityController<Photogallery_1583265779_6138512105_Content> start(final Intent extras) {
        // The package's launch intent gives the activity the intent the home screen would send,
        // with the extras merged on top.
        final Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixlerel.dev365738.app616304");
        intent.putExtras(extras);
        // FileProvider keeps each authority's folders for the life of the process, here shared by all tests.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // setup() runs create, start, postCreate, resume and visible, so the toolbar, pager and
        // first pages exist when it returns.
        return Robolectric.buildActivity(Photogallery_1583265779_6138512105_Content.class, intent).setup();
    }

    static Photogallery_1583265779_6138512105_Content launch(final Intent extras) {
        return start(extras).get();
    }

    static PhotoViewerFragment page(final Photogallery_1583265779_6138512105_Content activity, final int position) {
        return (PhotoViewerFragment)activity.pagerAdapter.fragmentCache.get(position).get();
    }

    @Test
    public void opensOnePagePerPhotoWithItsPhotoTitleAndCaption() {
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent());
        assertEquals("Photo Gallery", ((Toolbar)activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(3, activity.pager.getAdapter().getCount());
        assertEquals(0, activity.pager.getCurrentItem());
        final android.view.View view = page(activity, 0).getView();
        final BitmapDrawable photo = (BitmapDrawable)((ImageView)view.findViewById(R.id.photo)).getDrawable();
        // The first photo asset is 64 by 48 pixels, so these sizes show that the bitmap was
        // decoded from the asset and not left empty.
        assertEquals(64, photo.getBitmap().getWidth());
        assertEquals(48, photo.getBitmap().getHeight());
        assertEquals("Red", ((TextView)view.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A red placeholder photo.", ((TextView)view.findViewById(R.id.photo_caption)).getText().toString());
    }

    @Test
    public void indexPositionChoosesTheFirstPage() {
        // index_position 1 selects the second of the three photos, the one titled Green.
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent().putExtra("index_position", 1));
        assertEquals(1, activity.pager.getCurrentItem());
        final android.view.View view = page(activity, 1).getView();
        assertEquals("Green", ((TextView)view.findViewById(R.id.photo_title)).getText().toString());
    }

    @Test
    public void adLoadsOnCreateAndOnTheDelayedLoad() {
        ShadowLog.clear();
        launch(new Intent());
        // Two lines tagged AdLoader are expected: one from the load during creation and one from
        // onDelayedAdLoad, which the Runnable posted by AndromoActivity.onCreate calls.
        assertEquals(2, ShadowLog.getLogsForTag("AdLoader").size());
    }
}
