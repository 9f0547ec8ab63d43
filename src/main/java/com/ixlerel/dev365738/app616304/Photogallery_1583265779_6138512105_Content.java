/*
 * Shows a swipeable viewer over a fixed list of photos stored as app assets, where each photo can
 * be captioned, shared or set as the wallpaper. The pager adapter builds its pages from three
 * parallel string-array resources (files, titles, captions). It keeps a weak reference to each
 * page it creates, so that a change in caption visibility can be pushed to the pages that are
 * still alive. A wallpaper request first passes a storage-permission check. It then either copies
 * the asset to public storage and offers it to a set-as chooser, or streams it straight to the
 * wallpaper manager. A receiver registered in onCreate and unregistered in onDestroy confirms
 * wallpaper changes that this activity started.
 */
package com.ixlerel.dev365738.app616304;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1583265779_6138512105_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Shared by all instances and created once in the static block; only isParentReachable uses
     * it.
     */
    private static AndromoActivity.ParentChecker navigationHelper;
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 by checkStoragePermission before any request is made, and read by the rationale
     * dialog's positive button as the request code.
     */
    private int storagePermissionRequestCode;
    int lastPosition;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the starting intent.
     */
    private boolean restoreIndexFromIntent;
    /**
     * False when DeviceCapabilities reports that wallpapers are unsupported; it gates the
     * wallpaper menu items and both wallpaper paths.
     */
    private boolean wallpaperEnabled;
    private boolean shareEnabled;
    /**
     * Also serves as the caption state on a fresh start, and decides whether the captions item
     * stays in the options menu.
     */
    private boolean captionsEnabledByDefault;
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Set to true just before a direct stream write to WallpaperManager, and reset to false if
     * that write throws; the receiver clears it after showing one success toast.
     */
    private boolean wallpaperChangePending;
    /**
     * Caption visibility applied to every page; the options menu toggles it and it is saved under
     * "CaptionState".
     */
    private boolean captionsShown;
    /**
     * Built in onCreate and handed to every page fragment that getItem creates, so it is still
     * null if the adapter builds pages before onCreate reaches it.
     */
    private CaptionHelper captionHelper;

    static {
        Photogallery_1583265779_6138512105_Content.navigationHelper = new AndromoActivity.ParentChecker();
    }

    public Photogallery_1583265779_6138512105_Content() {
        super();
        this.lastPosition = -1;
        this.restoreIndexFromIntent = true;
        this.wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
        this.shareEnabled = true;
        this.captionsEnabledByDefault = true;
        this.wallpaperReceiver = new WallpaperChangeReceiver();
        this.wallpaperChangePending = false;
        this.captionsShown = this.captionsEnabledByDefault;
        this.captionHelper = null;
    }

    private Uri prepareWallpaperUri(final int position, final boolean forWallpaper) {
        final String photoPath = this.getPhotoPath(position);
        File file = null;
        // getPhotoPath returns "" for a position without a photo.
        if (photoPath != "") {
            final Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // Takes everything from the last dot onward, so "a.b.png" gives ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File parent;
                // Older releases build the same subfolder by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    parent = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Teen Brawl Stars Wallpapers");
                }
                else {
                    parent = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Teen Brawl Stars Wallpapers");
                }
                // Creates the folder and any missing parents on first use.
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                String absolutePath = parent.getAbsolutePath();
                if (absolutePath != null) {
                    absolutePath = uniqueFilePath(absolutePath, fileName, extension);
                }
                Uri savedUri;
                if (absolutePath != null) {
                    savedUri = Uri.parse(absolutePath);
                    if (savedUri != null) {
                        file = new File(savedUri.getPath());
                    }
                }
                else {
                    savedUri = null;
                }
                if (file != null) {
                    try {
                        // If the copy fails, the error is logged and the URI is still returned.
                        copyAssetToFile(this.getResources().getAssets().openFd(photoPath), file);
                        // Asks the media scanner to index the new file so that gallery apps can
                        // see it.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", savedUri));
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                return savedUri;
            }
        }
        return null;
    }

    /**
     * Looks for a media-store image row whose data column equals the file's absolute path and
     * returns its content URI. When no row matches and the file exists, it inserts a row holding
     * only that path and returns the result of the insert; otherwise it returns null. The cursor
     * is closed on both the found and not-found paths.
     */
    private static Uri findOrInsertMediaUri(final Context context, final File file) {
        final String absolutePath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    // Appends an increasing number to the base name until no file with that name exists.
    private static String uniqueFilePath(final String directory, final String baseName, final String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int counter = 0;
        for (; file.exists(); file = new File(directory, fileName)) {
            ++counter;
            fileName = baseName + counter + extension;
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Entry point of the wallpaper flow. If WRITE_EXTERNAL_STORAGE is already granted, it sets the
     * wallpaper for the current page at once. Otherwise it requests the permission, first showing
     * an explanatory dialog when the platform says a rationale should be shown. The answer arrives
     * in onRequestPermissionsResult under code 2.
     */
    private void checkStoragePermission() {
        this.storagePermissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                this.showPermissionRationale(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                        // Any other button closes the dialog without requesting permission.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1583265779_6138512105_Content.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Photogallery_1583265779_6138512105_Content.this.storagePermissionRequestCode);
                        }
                    }
                });
            }
            else {
                // Uses the same code 2 that onRequestPermissionsResult checks.
                ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
            }
        }
        else {
            this.setWallpaper(this.pager.getCurrentItem());
        }
    }

    /**
     * Pushes caption visibility to the page fragment at position and ignores positions outside the
     * adapter's range, so callers may pass position + 1 past the last page. instantiateItem
     * returns the fragment the adapter already holds for that position, or creates one, and
     * records it in the weak cache.
     */
    private void refreshFragment(final int position, final boolean showCaption, final boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(showCaption, animate);
            }
        }
    }

    /**
     * Streams the asset into the file in 8 KB chunks until read returns -1. Both streams are
     * closed in the finally block, and an IOException from copying or closing is logged and then
     * rethrown to the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            final byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                final int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument.
     */
    private void showPermissionRationale(final String message, final DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Copies the asset for position into app-private storage, named with the current time in
     * milliseconds plus the asset's extension (for example "12345.png"). It exposes the copy
     * through a FileProvider URI with authority "<package>.provider" and returns an ACTION_SEND
     * intent that carries that URI as its stream extra. It returns null when sharing is off, when
     * the position has no photo, or when any step throws.
     */
    private Intent createShareIntent(final int position) {
        if (this.shareEnabled) {
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            final String photoPath = this.getPhotoPath(position);
            if (photoPath != "") {
                final String extension = photoPath.substring(photoPath.lastIndexOf("."));
                final File file = new File(this.getFilesDir(), System.currentTimeMillis() + extension);
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = this.getAssets().open(photoPath);
                    final byte[] buffer = new byte[1024];
                    fileOutputStream = new FileOutputStream(file);
                    while (true) {
                        // Copies in 1 KB chunks and stops on a read of 0 or -1.
                        final int read = inputStream.read(buffer, 0, 1024);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    // FileProvider throws if no provider with this authority covers the files
                    // directory; the catch below then makes the method return null.
                    final Uri contentUri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
                    // Lets the receiving app read the provider URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", contentUri);
                    return intent;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; a null share intent
     * yields null here as well.
     */
    private Intent createShareChooser(final int position) {
        if (this.shareEnabled) {
            final Intent shareIntent = this.createShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a page index to its asset path by prefixing the gallery folder to that index's entry in
     * the files array. For example, entry "p1.jpg" at position 0 gives ".../gallery_0/p1.jpg". An
     * out-of-range index gives "", which callers check to mean no photo.
     */
    private String getPhotoPath(final int position) {
        final String[] stringArray = this.getResources().getStringArray(R.array.Photogallery_1583265779_6138512105_photo_files);
        if (position >= 0 && position < stringArray.length && stringArray[position] != "") {
            return "Photogallery_1583265779_6138512105/gallery_0/" + stringArray[position];
        }
        return "";
    }

    /**
     * Goes through the set-as chooser from Gingerbread on, or when WallpaperCompat asks for it. On
     * older releases it streams the asset straight to WallpaperManager and marks a change as
     * pending, so that the receiver can confirm it.
     */
    private void setWallpaper(final int position) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.useSetAsChooser()) {
                this.setAsWallpaper(position);
            }
            else {
                final String photoPath = this.getPhotoPath(position);
                if (photoPath != "") {
                    try {
                        this.wallpaperChangePending = true;
                        final InputStream inputStream = this.getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(inputStream);
                        inputStream.close();
                        this.getActivityTitleForAnalytics();
                    }
                    catch (IOException ex) {
                        this.wallpaperChangePending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Copies the photo to public storage, gets a media-store URI for the copy and sends
     * ACTION_ATTACH_DATA through a chooser, so the user picks the app that sets it. If no activity
     * can handle the chooser, it falls back to WallpaperCompat's own handler when one exists, and
     * otherwise to writing the asset stream directly to WallpaperManager.
     */
    private void setAsWallpaper(final int position) {
        if (!this.wallpaperEnabled) {
            return;
        }
        final String photoPath = this.getPhotoPath(position);
        if (photoPath != "") {
            // wallpaperEnabled is true at this point, so the copy gets the "wallpaper" base name.
            final File file = new File(this.prepareWallpaperUri(position, this.wallpaperEnabled).getPath());
            final Uri mediaUri = findOrInsertMediaUri(this, file);
            if (mediaUri != null) {
                final Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Lets the chosen app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getActivityTitleForAnalytics();
                try {
                    this.startActivity(chooser);
                }
                catch (ActivityNotFoundException ex) {
                    if (WallpaperCompat.hasCustomSetAsHandler()) {
                        WallpaperCompat.openCustomSetAsHandler(this);
                    }
                    else {
                        try {
                            if (photoPath != "") {
                                try {
                                    // Same direct-stream path as in setWallpaper; the pending flag
                                    // lets the receiver confirm success.
                                    this.wallpaperChangePending = true;
                                    final InputStream inputStream = this.getResources().getAssets().open(photoPath);
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                    inputStream.close();
                                    this.getActivityTitleForAnalytics();
                                }
                                catch (IOException ex2) {
                                    this.wallpaperChangePending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (NullPointerException ex3) {}
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    /**
     * While a drag is in progress, the page leaving and the page coming in both get the current
     * caption state without animation; refreshFragment ignores position + 1 when it runs past the
     * last page.
     */
    @Override
    public final void onPageScrolled(final int position, final float offset, final int offsetPixels) {
        this.refreshFragment(position, this.captionsShown, false);
        this.refreshFragment(position + 1, this.captionsShown, false);
    }

    /**
     * A newly selected page gets the current caption state without animation.
     */
    @Override
    public final void onPageSelected(final int position) {
        this.pager.d = null;
        this.refreshFragment(position, this.captionsShown, false);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1583265779_6138512105_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Replaces each unpinned detail style reported by the base class with its pinned counterpart;
     * any other style passes through unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Delegates to the shared checker with the "material" tag.
     */
    @Override
    protected boolean isParentReachable() {
        return Photogallery_1583265779_6138512105_Content.navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Tells context-menu items apart by group id, matching onCreateContextMenu: 3 shares the
     * current page, 1 starts the wallpaper flow and 2 only consumes the click. When the pager
     * reports -1, the item goes to super.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int currentItem = this.pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            default: {
                return super.onContextItemSelected(menuItem);
            }
            case 3: {
                if (this.shareEnabled) {
                    final Intent shareChooser = this.createShareChooser(currentItem);
                    if (shareChooser != null) {
                        this.startActivity(shareChooser);
                    }
                }
                return true;
            }
            // Case 1 has no return of its own, so it falls through to case 2 and also returns
            // true.
            case 1: {
                if (this.wallpaperEnabled) {
                    this.checkStoragePermission();
                }
            }
            case 2: {
                return true;
            }
        }
    }

    /**
     * Restores caption state before the adapter exists, so the first pages are created with the
     * right visibility. A saved bundle without the key defaults captions to shown. The wallpaper
     * receiver is registered here and unregistered in onDestroy. The adapter is attached before
     * setCurrentItem, so the start index from the intent has pages to select.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setToolbarTitle(R.string.Photogallery_1583265779_6138512105_activity_title);
        this.captionsShown = ((bundle != null) ? bundle.getBoolean("CaptionState", true) : this.captionsEnabledByDefault);
        this.captionHelper = CaptionHelper.from(this);
        final IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, filter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        // A margin of 16 dp: on a density of 2.0 that is 32 px.
        this.pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        if (this.restoreIndexFromIntent) {
            final Bundle extras = this.getIntent().getExtras();
            int startIndex;
            if (extras != null) {
                // A missing extra and missing extras both give -1, which leaves the pager on its
                // first page.
                startIndex = extras.getInt("index_position", -1);
            }
            else {
                startIndex = -1;
            }
            if (startIndex != -1) {
                this.pager.setCurrentItem(startIndex, false);
            }
        }
        // Ad layout and configuration are looked up before the ad loader runs.
        this.findViewById(R.id.contentAdLayout);
        final int adConfigValue = AdSettings.AdConfig.value;
        AdLoader.load();
    }

    /**
     * Adds the context entries with the group ids that onContextItemSelected checks: 1 for
     * wallpaper and 3 for share, each only when that feature is on.
     */
    @Override
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Removes the captions and wallpaper items from the inflated menu when those features are off.
     * The share item is added in code rather than taken from the inflated resource.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                // Keeps share in the toolbar.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs the same ad-layout lookup and ad load that onCreate performs.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        this.findViewById(R.id.contentAdLayout);
        final int adConfigValue = AdSettings.AdConfig.value;
        AdLoader.load();
    }

    /**
     * Pairs with registerReceiver in onCreate; without it the receiver would stay registered after
     * the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Handles the toolbar items: the wallpaper item starts the permission-checked flow, share
     * opens the chooser for the current page, and captions toggles visibility on all live pages.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
            case R.id.set_as_wallpaper: {
                this.checkStoragePermission();
                return true;
            }
            case R.id.share: {
                final Intent shareChooser = this.createShareChooser(this.pager.getCurrentItem());
                if (shareChooser != null) {
                    this.startActivity(shareChooser);
                }
                return true;
            }
            case R.id.captions: {
                // The current page animates the change. Other pages still held in the weak cache
                // update without animation. Entries that were destroyed or collected give null and
                // are skipped. Pages created later read captionsShown in getItem, so they also
                // come up in the new state.
                this.captionsShown = !this.captionsShown;
                final int currentItem = this.pager.getCurrentItem();
                this.refreshFragment(currentItem, this.captionsShown, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    final WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentCache.get(i);
                    if (weakReference != null) {
                        fragment = weakReference.get();
                    }
                    final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)fragment;
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionVisible(this.captionsShown, false);
                    }
                }
                return true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles code 2 itself and passes any other request code to the base class.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // 2 is the code used in checkStoragePermission. On a grant, the wallpaper is set for the
        // page showing now.
        if (requestCode == 2) {
            // An empty result array, as on an interrupted request, counts as a denial, and nothing
            // happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.setWallpaper(this.pager.getCurrentItem());
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the caption flag before the base restore runs, using the same default of shown as
     * onCreate when the key is absent.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        if (bundle != null) {
            this.captionsShown = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves under the key that onCreate and onRestoreInstanceState read back.
     */
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putBoolean("CaptionState", this.captionsShown);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * onCreate looks up the pager and ad-layout ids in this layout.
     */
    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    /**
     * Serves one PhotoViewerFragment per entry of the files array. The titles and captions arrays
     * are indexed by the same position, so each must be at least as long as the files array.
     * fragmentCache maps positions to weak references of the pages it created, for the caption
     * toggle.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        Map<Integer, WeakReference<Fragment>> fragmentCache;

        {
            this.fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
        }

        public PhotoPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Clears the cached reference for a destroyed page so the caption toggle skips it; the map
         * entry itself stays.
         */
        @Override
        public final void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
            super.destroyItem(viewGroup, position, object);
            final WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        /**
         * Reads the array from resources on each call.
         */
        @Override
        public final int getCount() {
            return Photogallery_1583265779_6138512105_Content.this.getResources().getStringArray(R.array.Photogallery_1583265779_6138512105_photo_files).length;
        }

        /**
         * Each page receives its asset path, title, caption, the current caption state and the
         * shared caption helper when it is created.
         */
        @Override
        public final Fragment getItem(final int position) {
            final Resources resources = Photogallery_1583265779_6138512105_Content.this.getResources();
            if (resources != null) {
                final String[] files = resources.getStringArray(R.array.Photogallery_1583265779_6138512105_photo_files);
                final String[] titles = resources.getStringArray(R.array.Photogallery_1583265779_6138512105_photo_titles);
                final String[] captions = resources.getStringArray(R.array.Photogallery_1583265779_6138512105_photo_captions);
                if (files != null && titles != null && captions != null) {
                    return PhotoViewerFragment.newInstance("Photogallery_1583265779_6138512105/gallery_0/" + files[position], titles[position], captions[position], Photogallery_1583265779_6138512105_Content.this.captionsShown, Photogallery_1583265779_6138512105_Content.this.captionHelper);
                }
            }
            return null;
        }

        /**
         * Replaces any previous cache entry for the position, clearing the old reference first.
         * The cast relies on getItem producing only PhotoViewerFragment pages.
         */
        @Override
        public final Object instantiateItem(final ViewGroup viewGroup, final int position) {
            final Object item = super.instantiateItem(viewGroup, position);
            if (item != null) {
                final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)item;
                final WeakReference<Fragment> weakReference = this.fragmentCache.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentCache.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return item;
        }
    }

    final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        /**
         * Fires on every wallpaper-change broadcast, but shows the success toast only when this
         * activity marked a change as pending, then clears the flag so later changes stay silent.
         */
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Photogallery_1583265779_6138512105_Content.this.wallpaperChangePending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1583265779_6138512105_Content.this.wallpaperChangePending = false;
            }
        }
    }
}
