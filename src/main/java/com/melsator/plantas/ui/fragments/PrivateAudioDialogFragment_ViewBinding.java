/*
 * Connects the dialog's views and click handlers to its fields and methods, and undoes it again.
 * The constructor looks up each required view by id in the inflated layout. It assigns four of
 * them to the fragment's fields and sets click listeners on two others that call lyButtonOnClick
 * and termsOnClick. unbind nulls those fields, removes the listeners and drops the fragment, so it
 * can run only once.
 */
package com.melsator.plantas.ui.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsator.plantas.R;

public class PrivateAudioDialogFragment_ViewBinding implements Unbinder {

    /**
     * Kept so unbind can clear the fragment's fields; set to null there to mark the bindings as
     * cleared.
     */
    private PrivateAudioDialogFragment target;

    /**
     * Kept so unbind can remove the listener set on this view.
     */
    private View lyPrivateAudioButtonView;
    private View tvPrivateAudioTermsView;

    @UiThread
    public PrivateAudioDialogFragment_ViewBinding(final PrivateAudioDialogFragment target, View source) {
        this.target = target;

        target.tvPrivateAudioTitle = Utils.findRequiredViewAsType(source, R.id.tv_private_audio_title, "field 'tvPrivateAudioTitle'", AppCompatTextView.class);
        target.tvPrivateAudioInfo = Utils.findRequiredViewAsType(source, R.id.tv_private_audio_info, "field 'tvPrivateAudioInfo'", AppCompatTextView.class);
        target.etPrivateAudio = Utils.findRequiredViewAsType(source, R.id.et_private_audio, "field 'etPrivateAudio'", EditText.class);
        target.rbPrivateAudio = Utils.findRequiredViewAsType(source, R.id.rb_private_audio, "field 'rbPrivateAudio'", AppCompatRadioButton.class);
        lyPrivateAudioButtonView = Utils.findRequiredView(source, R.id.ly_private_audio_button, "method 'lyButtonOnClick'");
        // The debouncing listener filters rapid repeat clicks, so one tap sends a single
        // validation request.
        lyPrivateAudioButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.lyButtonOnClick();
            }
        });
        tvPrivateAudioTermsView = Utils.findRequiredView(source, R.id.tv_private_audio_terms, "method 'termsOnClick'");
        tvPrivateAudioTermsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.termsOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateAudioDialogFragment target = this.target;
        // A second call throws because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPrivateAudioTitle = null;
        target.tvPrivateAudioInfo = null;
        target.etPrivateAudio = null;
        target.rbPrivateAudio = null;

        // Removing the listeners drops their references to the fragment along with the view
        // references.
        lyPrivateAudioButtonView.setOnClickListener(null);
        lyPrivateAudioButtonView = null;
        tvPrivateAudioTermsView.setOnClickListener(null);
        tvPrivateAudioTermsView = null;
    }
}
