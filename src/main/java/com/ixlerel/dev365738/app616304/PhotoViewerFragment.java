/*
 * Builds one gallery page from its arguments: newInstance stores the asset path, title, caption
 * and caption flag in the fragment's Bundle, and onCreateView decodes the asset into the photo,
 * fills both texts and applies the flag without animation. setCaptionVisible writes the flag back
 * into the arguments and, only while the view exists, fades the caption through the CaptionHelper.
 * onDestroyView drops the view reference, so later calls only record the flag for the next
 * onCreateView.
 */
package com.ixlerel.dev365738.app616304;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One gallery page: the photo decoded from its asset, with its title and caption below. A
 * long-press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    // Also updated by setCaptionVisible, so that a page restored from saved state keeps it.
    private static final String ARG_SHOW_CAPTION = "showCaption";
    private CaptionHelper captionHelper;
    private View captionView;

    public static PhotoViewerFragment newInstance(final String assetPath, final String title, final String caption, final boolean showCaption, final CaptionHelper captionHelper) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle arguments = new Bundle();
        arguments.putString(ARG_ASSET_PATH, assetPath);
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CAPTION, caption);
        arguments.putBoolean(ARG_SHOW_CAPTION, showCaption);
        fragment.setArguments(arguments);
        // The helper lives in a field, not in the arguments, so a fragment the system re-creates
        // without newInstance has none until onCreateView makes one.
        fragment.captionHelper = captionHelper;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        final Bundle arguments = this.getArguments();
        final View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        final ImageView photo = view.findViewById(R.id.photo);
        try {
            // An asset that can't be opened only logs its stack trace; the page is still built
            // with its title and caption and an empty photo.
            final InputStream inputStream = inflater.getContext().getAssets().open(arguments.getString(ARG_ASSET_PATH));
            try {
                photo.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            }
            finally {
                inputStream.close();
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        this.registerForContextMenu(photo);
        ((TextView)view.findViewById(R.id.photo_title)).setText(arguments.getString(ARG_TITLE));
        ((TextView)view.findViewById(R.id.photo_caption)).setText(arguments.getString(ARG_CAPTION));
        if (this.captionHelper == null) {
            this.captionHelper = CaptionHelper.from(inflater.getContext());
        }
        this.captionView = view.findViewById(R.id.caption_layout);
        // Applied with animate false, so a newly built page shows its caption state at once, with
        // no fade.
        this.captionHelper.setVisible(this.captionView, arguments.getBoolean(ARG_SHOW_CAPTION), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.captionView = null;
    }

    /** Shows or hides the caption; before the view exists the choice is kept for it. */
    public void setCaptionVisible(final boolean visible, final boolean animate) {
        this.getArguments().putBoolean(ARG_SHOW_CAPTION, visible);
        if (this.captionView != null) {
            this.captionHelper.setVisible(this.captionView, visible, animate);
        }
    }
}
