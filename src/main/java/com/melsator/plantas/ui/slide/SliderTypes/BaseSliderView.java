package com.melsator.plantas.ui.slide.SliderTypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * One page of a SliderLayout: an image URL, a description, a bundle of extras and a click
 * listener. Subclasses build the page view in getView().
 */
public abstract class BaseSliderView {

    /**
     * How the image fills its page. FitCenterCrop fills the whole page and crops the overflow.
     */
    public enum ScaleType {
        FitCenterCrop
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context mContext;
    private String mUrl;
    private String mDescription;
    private ScaleType mScaleType;
    private Bundle mBundle;
    private OnSliderClickListener mOnSliderClickListener;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    /**
     * Returns null unless bundle() was called.
     */
    public Bundle getBundle() {
        return mBundle;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Builds a new view for this page; the slider calls it each time the page is instantiated.
     */
    public abstract View getView();

    /**
     * Makes the whole page call the click listener and loads the image URL into target with Glide.
     */
    protected void bindEventAndShow(View page, ImageView target) {
        // The listener is read at click time, so one set after the view was built still applies;
        // with none set, a click does nothing.
        page.setOnClickListener(v -> {
            if (mOnSliderClickListener != null) {
                mOnSliderClickListener.onSliderClick(BaseSliderView.this);
            }
        });
        // Glide.with(mContext) ties the load to that context's lifecycle.
        RequestBuilder<Drawable> request = Glide.with(mContext).load(mUrl);
        // Any other scale type, including null when setScaleType was never called, loads with
        // fitCenter.
        request = mScaleType == ScaleType.FitCenterCrop ? request.centerCrop() : request.fitCenter();
        request.into(target);
    }
}
