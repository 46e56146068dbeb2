/*
 * Looks up every view that PlantDetailsFragment uses in the given root, casts each one to its
 * field's type, and attaches debounced click listeners to three of them. Those three views are
 * also kept in this binding's own fields, so that unbind() can detach their listeners after
 * setting every target field to null. A missing id or a wrong view type fails in the constructor,
 * so the layout and the fields must stay in step.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melsator.plantas.R;
import com.melsator.plantas.ui.slide.SliderLayout;

/**
 * Binds the PlantDetailsFragment views and wires the play, pause and "more" buttons to
 * playOnClick(), pauseOnClick() and moreOnClick().
 */
public class PlantDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run; its guard depends on that.
   */
  private PlantDetailsFragment target;

  private View media_player_playView;

  private View media_player_pauseView;

  private View moreImageViewView;

  @UiThread
  public PlantDetailsFragment_ViewBinding(final PlantDetailsFragment target, View source) {
    this.target = target;

    // Reused as scratch for each of the three clickable lookups.
    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sol = Utils.findRequiredViewAsType(source, R.id.sol, "field 'sol'", AppCompatImageView.class);
    target.riego = Utils.findRequiredViewAsType(source, R.id.riego, "field 'riego'", AppCompatImageView.class);
    target.altura = Utils.findRequiredViewAsType(source, R.id.altura, "field 'altura'", AppCompatImageView.class);
    target.rvActions = Utils.findRequiredViewAsType(source, R.id.recycler_view_plan_detail_actions, "field 'rvActions'", RecyclerView.class);
    target.tipo_imag = Utils.findRequiredViewAsType(source, R.id.tipo_imag, "field 'tipo_imag'", AppCompatImageView.class);
    target.diametro = Utils.findRequiredViewAsType(source, R.id.diametro, "field 'diametro'", AppCompatImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppCompatTextView.class);
    // Looked up and cast in two steps: the raw view receives the listener and is kept, while the
    // field receives the cast type.
    view = Utils.findRequiredView(source, R.id.media_player_play, "field 'media_player_play' and method 'playOnClick'");
    target.media_player_play = Utils.castView(view, R.id.media_player_play, "field 'media_player_play'", ImageButton.class);
    // Kept only so that unbind() can remove this listener.
    media_player_playView = view;
    // The debounce keeps a double-tap from starting playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the final target captured by the constructor, not this.target, so unbind() setting
        // that field to null does not affect it.
        target.playOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.media_player_pause, "field 'media_player_pause' and method 'pauseOnClick'");
    target.media_player_pause = Utils.castView(view, R.id.media_player_pause, "field 'media_player_pause'", ImageButton.class);
    media_player_pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pauseOnClick();
      }
    });
    // The field name differs from the id, so renaming either one means changing this line and the
    // unbind line.
    target.layout_media_player_seek_bar = Utils.findRequiredViewAsType(source, R.id.media_player_seek_bar, "field 'layout_media_player_seek_bar'", SeekBar.class);
    target.media_player_current_time = Utils.findRequiredViewAsType(source, R.id.media_player_current_time, "field 'media_player_current_time'", TextView.class);
    target.media_player_total_time = Utils.findRequiredViewAsType(source, R.id.media_player_total_time, "field 'media_player_total_time'", TextView.class);
    target.layout_media_player = Utils.findRequiredViewAsType(source, R.id.media_player, "field 'layout_media_player'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    // The field toolbar is bound from R.id.myToolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.myToolbar, "field 'toolbar'", Toolbar.class);
    target.linear_layout_nested = Utils.findRequiredViewAsType(source, R.id.linear_layout_nested, "field 'linear_layout_nested'", LinearLayout.class);
    // The field loading_lay is bound from R.id.loading_layout.
    target.loading_lay = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_lay'", LinearLayout.class);
    target.loading_layout_empty = Utils.findRequiredViewAsType(source, R.id.loading_layout_empty, "field 'loading_layout_empty'", LinearLayout.class);
    target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", SliderLayout.class);
    // Like play and pause, the view is kept raw for its listener and cast for the field.
    view = Utils.findRequiredView(source, R.id.moreImageView, "field 'moreImageView' and method 'moreOnClick'");
    target.moreImageView = Utils.castView(view, R.id.moreImageView, "field 'moreImageView'", AppCompatImageView.class);
    moreImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call hits the guard above.
    this.target = null;

    // Every field assigned in the constructor is set to null here, one for one.
    target.name = null;
    target.sol = null;
    target.riego = null;
    target.altura = null;
    target.rvActions = null;
    target.tipo_imag = null;
    target.diametro = null;
    target.title = null;
    target.media_player_play = null;
    target.media_player_pause = null;
    target.layout_media_player_seek_bar = null;
    target.media_player_current_time = null;
    target.media_player_total_time = null;
    target.layout_media_player = null;
    target.appbar = null;
    target.collapsing_toolbar = null;
    target.toolbar = null;
    target.linear_layout_nested = null;
    target.loading_lay = null;
    target.loading_layout_empty = null;
    target.slider = null;
    target.moreImageView = null;

    // Listeners are cleared so the buttons no longer call into a fragment that may be gone.
    media_player_playView.setOnClickListener(null);
    // Dropped together with the target, so this binding keeps no view after unbind().
    media_player_playView = null;
    media_player_pauseView.setOnClickListener(null);
    media_player_pauseView = null;
    moreImageViewView.setOnClickListener(null);
    moreImageViewView = null;
  }
}
