package com.melsator.plantas.ui.slide.SliderTypes;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsator.plantas.R;

/**
 * A slide showing its image with the description in a bar along the bottom (layout slider_text).
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Inflated without a parent, so the root's layout_ attributes from slider_text are not
        // applied; the pager adds the page itself.
        View page = LayoutInflater.from(mContext).inflate(R.layout.slider_text, null);
        ImageView image = page.findViewById(R.id.slider_image);
        TextView description = page.findViewById(R.id.slider_description);
        // A null description shows as empty text; the next line then hides the bar.
        description.setText(getDescription());
        // With no description the bar is hidden rather than shown empty.
        description.setVisibility(TextUtils.isEmpty(getDescription()) ? View.GONE : View.VISIBLE);
        bindEventAndShow(page, image);
        return page;
    }
}
