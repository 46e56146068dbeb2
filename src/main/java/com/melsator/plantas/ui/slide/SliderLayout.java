package com.melsator.plantas.ui.slide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melsator.plantas.R;
import com.melsator.plantas.ui.slide.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: a ViewPager of slides (layout slider_layout) with a row of dots for the
 * current page. While it is attached to a window it moves to the next slide every duration ms,
 * wrapping to the first, until stopAutoCycle() is called.
 */
public class SliderLayout extends FrameLayout {

    /**
     * Page change animation. Default is the pager's own horizontal slide.
     */
    public enum Transformer {
        Default
    }

    /**
     * Where the dots sit in the slider.
     */
    public enum PresetIndicators {
        Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        final int gravity;

        PresetIndicators(int gravity) {
            this.gravity = gravity;
        }
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private final SliderAdapter mAdapter = new SliderAdapter();
    /**
     * The handler posts to the main looper, so the cycle always changes pages on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Default 4000 ms, so each slide stays 4 s.
     */
    private long mDuration = 4000;
    /**
     * Set to false only by stopAutoCycle and never set back to true.
     */
    private boolean mAutoCycle = true;

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 slide the page stays put, but the runnable still reposts, so cycling
            // starts once more slides are added. With 3 slides on item 2, (2 + 1) % 3 = 0 wraps to
            // the first.
            if (mSliders.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliders.size(), true);
            }
            // The loop ends only when removeCallbacks runs, in scheduleCycle, stopAutoCycle or
            // onDetachedFromWindow.
            mHandler.postDelayed(this, mDuration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view, so slider_pager and slider_indicator become its
        // children and are found below.
        LayoutInflater.from(context).inflate(R.layout.slider_layout, this, true);
        mViewPager = findViewById(R.id.slider_pager);
        mIndicator = findViewById(R.id.slider_indicator);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
        // No slides exist yet, so this call hides the dots.
        updateIndicator();
    }

    public void addSlider(BaseSliderView slider) {
        mSliders.add(slider);
        // With getItemPosition returning POSITION_NONE, this rebuilds every page, not only the new
        // one.
        mAdapter.notifyDataSetChanged();
        updateIndicator();
    }

    public void removeAllSliders() {
        mSliders.clear();
        mAdapter.notifyDataSetChanged();
        updateIndicator();
    }

    /**
     * The slide on screen; with no slides this throws IndexOutOfBoundsException.
     */
    public BaseSliderView getCurrentSlider() {
        return mSliders.get(mViewPager.getCurrentItem());
    }

    public void setPresetTransformer(Transformer transformer) {
        // Default needs no page transformer.
        mViewPager.setPageTransformer(false, null);
    }

    public void setPresetIndicator(PresetIndicators preset) {
        // LayoutParams here is FrameLayout.LayoutParams; the cast holds only while
        // slider_indicator's parent is a FrameLayout.
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.gravity = preset.gravity;
        mIndicator.setLayoutParams(params);
    }

    /**
     * Sets how long each slide stays, in ms; a running cycle restarts with the new duration.
     */
    public void setDuration(long duration) {
        mDuration = duration;
        // After stopAutoCycle a new duration is stored but starts no cycle.
        if (mAutoCycle) {
            scheduleCycle();
        }
    }

    /**
     * Stops moving between slides for good; the user can still swipe.
     */
    public void stopAutoCycle() {
        mAutoCycle = false;
        mHandler.removeCallbacks(mCycle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the cycle, so reattaching starts it again after a full duration.
        if (mAutoCycle) {
            scheduleCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing is posted while the slider is off screen, so a removed slider is not kept alive.
        mHandler.removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }

    private void scheduleCycle() {
        // Removing first keeps a single pending post; otherwise each call would add a loop and
        // pages would change faster.
        mHandler.removeCallbacks(mCycle);
        // When not attached, nothing is posted; onAttachedToWindow schedules it later.
        if (isAttachedToWindow()) {
            mHandler.postDelayed(mCycle, mDuration);
        }
    }

    /**
     * One dot per slide, the current one solid white and the others half transparent; hidden when
     * there is at most one slide.
     */
    private void updateIndicator() {
        // The dots are rebuilt on every page change and every slide change.
        mIndicator.removeAllViews();
        int count = mSliders.size();
        mIndicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // The sizes are in dp. At density 2.0 a dot is 16 px with 6 px margins and a 2 px stroke;
        // the stroke never drops below 1 px.
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(8 * density);
        int margin = Math.round(3 * density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // 0x80FFFFFF is white at alpha 0x80, about half opaque. The stroke colour 0x99000000
            // is black at alpha 0x99.
            dot.setColor(i == mViewPager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            dot.setStroke(Math.max(1, Math.round(density)), 0x99000000);
            View view = new View(getContext());
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            mIndicator.addView(view, params);
        }
    }

    private class SliderAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each instantiation calls getView, so a page gets a fresh view every time it is
            // rebuilt.
            View page = mSliders.get(position).getView();
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt after every change, since slides are only ever appended or cleared.
            return POSITION_NONE;
        }
    }
}
