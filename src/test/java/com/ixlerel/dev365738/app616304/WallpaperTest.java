/*
 * Checks the set-as-wallpaper flow of the gallery: the storage permission request and its optional
 * rationale dialog, saving a copy of the photo through MediaStore, the "Set as" chooser, the
 * WallpaperManager path when no activity can take the chooser, and the long-press menu that offers
 * wallpaper and share. grantStorage and longPress are helpers shared by the tests. The request
 * code 2 that several tests expect is the one the gallery uses for its storage request.
 */
package com.ixlerel.dev365738.app616304;

import static com.ixlerel.dev365738.app616304.OpenGalleryTest.launch;
import static com.ixlerel.dev365738.app616304.OpenGalleryTest.page;
import static com.ixlerel.dev365738.app616304.ShareTest.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    static void grantStorage() {
        // Granting the permission on the application before launch lets the gallery's permission
        // check pass, so the flow goes straight to saving.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** The long-press menu of the current page's photo. */
    static AlertDialog longPress(final Photogallery_1583265779_6138512105_Content activity) {
        // performLongClick opens the context menu that PhotoViewerFragment registered, and idling
        // the looper lets the dialog be built before the latest one is read.
        page(activity, activity.pager.getCurrentItem()).getView().findViewById(R.id.photo).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void setAsWallpaperSavesANewCopyAndOffersTheSetAsChooser() throws IOException {
        grantStorage();
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent());
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // The first insert into the content resolver records the saved file's path under the _data
        // column.
        final String saved = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString("_data");
        assertTrue(saved.endsWith("/wallpaper.png"));
        assertArrayEquals(read(activity.getAssets().open("Photogallery_1583265779_6138512105/gallery_0/red.png")),
                read(new FileInputStream(saved)));
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The attach intent's data is a MediaStore row for the saved copy, so its authority is
        // MediaStore's and not the app's provider.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), attach.getData().getAuthority());

        // The next try takes the next free name, and a MediaStore row that exists is used as it is.
        shadowOf(activity.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            // This cursor finds one row whose integer columns all read 42, so the gallery's lookup
            // for the saved copy gets id 42.
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(final String column) {
                return 0;
            }

            @Override
            public int getInt(final int index) {
                return 42;
            }

            @Override
            public void close() {
            }
        });
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // wallpaper.png from the first try still exists, so the second save is named
        // wallpaper1.png in the same folder.
        assertTrue(new File(new File(saved).getParent(), "wallpaper1.png").exists());
        final Intent again = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), again.getData());
        // Still one insert: once the row is found, no second row is added.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void longPressMenuLeadsToWallpaperAndShare() {
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent());
        AlertDialog menu = longPress(activity);
        assertEquals("Photo", shadowOf(menu).getTitle().toString());
        assertEquals(2, menu.getListView().getAdapter().getCount());
        // Item 1 of the two-item menu is Share and starts the share chooser; item 0 is the
        // wallpaper action, which without the storage grant only requests the permission.
        shadowOf(menu).clickOnItem(1);
        final Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        menu = longPress(activity);
        shadowOf(menu).clickOnItem(0);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void storagePermissionIsRequestedAndOnlyAGrantGoesOn() {
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent());
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The permission request shows up as a started activity with the system's permission
        // request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());

        // -1 is PERMISSION_DENIED, and a denial must start nothing.
        activity.onRequestPermissionsResult(2, new String[] { STORAGE }, new int[] { -1 });
        assertNull(shadowOf(activity).getNextStartedActivity());
        // 0 is PERMISSION_GRANTED; the grant is also set on the application so that the gallery's
        // own check passes when it goes on.
        grantStorage();
        activity.onRequestPermissionsResult(2, new String[] { STORAGE }, new int[] { 0 });
        assertEquals("Set as", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void rationaleDialogComesFirstAndOnlyItsPositiveButtonRequests() {
        // With the rationale flag set, the first tap must show the explanation dialog and request
        // nothing until its positive button is pressed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent());
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView)dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The negative button closes the dialog without a request, even after the looper has run
        // its posted work.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        dialog = (android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsActivityWallpaperManagerIsUsedAndItsChangeToastsOnce() {
        grantStorage();
        // checkActivities(true) makes startActivity fail when no activity resolves the intent, so
        // the "Set as" chooser can't start and WallpaperManager takes the photo instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent());
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // A bitmap stored for the system wallpaper shows that WallpaperManager received the photo.
        assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The success toast appears only after the system's wallpaper-changed broadcast has been
        // delivered.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // A second broadcast must add no toast, so the success message is shown once for each set.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void wallpaperIsNotOfferedWhereTheDeviceLacksIt() {
        // Amazon as the manufacturer makes DeviceCapabilities.isWallpaperUnsupported true, so the
        // wallpaper item must be missing from both the toolbar and the long-press menu.
        ShadowBuild.setManufacturer("Amazon");
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent());
        assertNull(((Toolbar)activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.set_as_wallpaper));
        final AlertDialog menu = longPress(activity);
        assertEquals(1, menu.getListView().getAdapter().getCount());
        assertEquals("Share", menu.getListView().getAdapter().getItem(0).toString());
    }
}
