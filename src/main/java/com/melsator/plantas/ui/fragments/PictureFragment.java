/*
 * Shows one image whose URL is passed through newInstance's arguments. Glide loads it into the
 * bound image view, scaled with fitCenter, and the toolbar shows an empty title with back
 * navigation.
 */
package com.melsator.plantas.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melsator.plantas.R;
import com.melsator.plantas.models.ToolbarType;
import com.melsator.plantas.ui.base.BaseFragment;

/**
 * One picture, fitted to the whole screen; back returns to the screen that opened it.
 */
public class PictureFragment extends BaseFragment {

    /**
     * The runtime simple class name, returned as the title.
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.pictureImageView) ImageView pictureImageView;

    public static PictureFragment newInstance(String url) {
        PictureFragment fragment = new PictureFragment();
        Bundle args = new Bundle();
        // Read back under the same "URL" key in onCreateView.
        args.putString("URL", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture, container, false);
        // Binding must come before Glide targets pictureImageView.
        ButterKnife.bind(this, view);

        // With no arguments the URL is null. Placeholder and error are the same drawable, so a
        // missing or failing image leaves that drawable showing.
        String url = getArguments() != null ? getArguments().getString("URL") : null;
        Glide.with(this)
                .load(url)
                .fitCenter()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(pictureImageView);

        return view;
    }

    @Override
    protected String getTitle() {
        return TAG;
    }

    @Override
    protected void configureToolbar() {
        toolbarHandlerInterface.setToolbar("", ToolbarType.TITLE_WITH_BACK_NAVIGATION_TOOLBAR);
    }
}
