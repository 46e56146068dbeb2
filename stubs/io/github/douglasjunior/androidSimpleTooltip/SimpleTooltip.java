package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the SimpleTooltip library: shows its text in a PopupWindow next to the anchor view,
 * on the side given by gravity (START, END, TOP or BOTTOM), in the text and background colours
 * given. A touch outside dismisses it, the library's default. The arrow, the animation and the
 * overlay the app asks for are accepted but not drawn.
 */
public class SimpleTooltip {
    private final Context context;
    private final View anchorView;
    private final CharSequence text;
    private final int gravity;
    private final int textColor;
    private final int backgroundColor;
    private PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        this.context = builder.context;
        this.anchorView = builder.anchorView;
        this.text = builder.text;
        this.gravity = builder.gravity;
        this.textColor = builder.textColor;
        this.backgroundColor = builder.backgroundColor;
    }

    public void show() {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();

        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        popupWindow.setOutsideTouchable(true);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
        switch (absoluteGravity) {
            case Gravity.LEFT:
                x -= width;
                y += (anchorView.getHeight() - height) / 2;
                break;
            case Gravity.RIGHT:
                x += anchorView.getWidth();
                y += (anchorView.getHeight() - height) / 2;
                break;
            case Gravity.TOP:
                x += (anchorView.getWidth() - width) / 2;
                y -= height;
                break;
            // Any gravity other than START, END or TOP falls through to this case, so CENTER
            // places the tooltip below the anchor. The SimpleTooltip library shows a CENTER
            // tooltip over the middle of the anchor instead, and its Builder rejects gravities it
            // does not support.
            default:
                x += (anchorView.getWidth() - width) / 2;
                y += anchorView.getHeight();
                break;
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private int textColor = 0xFF000000;
        private int backgroundColor = 0xFFFFFFFF;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** Accepted; no arrow is drawn. */
        public Builder arrowColor(int arrowColor) {
            return this;
        }

        /** Accepted; the tooltip does not animate. */
        public Builder animated(boolean animated) {
            return this;
        }

        /** Accepted; the tooltip does not animate. */
        public Builder animationDuration(long duration) {
            return this;
        }

        /** Accepted; no overlay is drawn, which is what a transparent overlay looks like. */
        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        public SimpleTooltip build() {
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new SimpleTooltip(this);
        }
    }
}
