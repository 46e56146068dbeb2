/*
 * Binds the views of RecommendProductDetailsFragment's layout to its @BindView fields and clears
 * them again, in the form ButterKnife looks up for that class. The constructor finds each id in
 * the given root view and writes it into the matching field of the target, and unbind sets the
 * same fields back to null. One binding object serves one bind followed by one unbind.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melsator.plantas.R;

public class RecommendProductDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private RecommendProductDetailsFragment target;

    @UiThread
    public RecommendProductDetailsFragment_ViewBinding(RecommendProductDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from source or the view has another type, so these ids must match the @BindView
        // annotations and the layout.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.myToolbar, "field 'toolbar'", Toolbar.class);
        target.backdrop = Utils.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
        target.tipo_imag = Utils.findRequiredViewAsType(source, R.id.tipo_imag, "field 'tipo_imag'", AppCompatImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.linear_layout_nested = Utils.findRequiredViewAsType(source, R.id.linear_layout_nested, "field 'linear_layout_nested'", LinearLayout.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendProductDetailsFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeat call hits the check above.
        this.target = null;

        target.toolbar = null;
        target.backdrop = null;
        target.tipo_imag = null;
        target.title = null;
        target.name = null;
        target.linear_layout_nested = null;
        target.collapsing_toolbar = null;
        target.appbar = null;
    }
}
