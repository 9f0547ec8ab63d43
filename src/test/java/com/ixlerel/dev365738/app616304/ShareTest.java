/*
 * Checks the share action of the gallery's menu. It must start a chooser around an ACTION_SEND
 * whose stream is a content URI under the app's provider authority, granted for reading and
 * holding the same bytes as the current page's asset. When the photo can't be copied, nothing may
 * start. read, which drains a stream into a byte array and closes it, is also used by
 * WallpaperTest.
 */
package com.ixlerel.dev365738.app616304;

import static com.ixlerel.dev365738.app616304.OpenGalleryTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    static byte[] read(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        // read returns -1 only at the end of the stream, so chunks of up to 4096 bytes are
        // appended until then.
        for (int read; (read = inputStream.read(buffer)) != -1; ) {
            outputStream.write(buffer, 0, read);
        }
        inputStream.close();
        return outputStream.toByteArray();
    }

    @Test
    public void shareOnTheSecondPageSendsACopyOfTheSecondPhoto() throws IOException {
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent().putExtra("index_position", 1));
        shadowOf(activity).clickMenuItem(R.id.share);
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        final Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.ixlerel.dev365738.app616304.provider", uri.getAuthority());
        // Comparing the whole byte arrays shows that the shared copy holds the second page's green
        // asset exactly.
        assertArrayEquals(read(activity.getAssets().open("Photogallery_1583265779_6138512105/gallery_0/green.png")),
                read(activity.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void shareWhenThePhotoCannotBeCopiedStartsNothing() throws IOException {
        final Photogallery_1583265779_6138512105_Content activity = launch(new Intent());
        final File filesDir = activity.getFilesDir();
        // Putting a plain file where the files folder was makes copying the photo fail, and then
        // no chooser may be started.
        filesDir.delete();
        assertTrue(filesDir.createNewFile());
        shadowOf(activity).clickMenuItem(R.id.share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
