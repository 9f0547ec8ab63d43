package com.ixlerel.dev365738.app616304;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Content URIs for the app's own files, from the FileProvider that the manifest declares. */
public final class FileProviderWrapper {

    private FileProviderWrapper() {
    }

    public static Uri getUriForFile(final Context context, final String authority, final File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
