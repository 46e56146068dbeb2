/*
 * Shows preview actions as icon-and-label items in a RecyclerView and reports the tapped
 * PreviewActionEnum to a PlantDetailsInterface. Each item's width is set from the screen width at
 * bind time, and a switch on the action picks its label and icon. setItems copies the new actions
 * into the held list and stores the category name used in the category label.
 */
package com.melsator.plantas.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melsator.plantas.R;
import com.melsator.plantas.models.plant.PreviewActionEnum;
import com.melsator.plantas.ui.interfaces.PlantDetailsInterface;
import com.melsator.plantas.utils.PlantsUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviewActionsAdapter extends RecyclerView.Adapter<PreviewActionsAdapter.ViewHolder> {
    private PlantDetailsInterface previewActionsInterface;
    private List<PreviewActionEnum> actions = new ArrayList<>();
    /**
     * This is null until setItems supplies it. Only the category label reads it, as the format
     * argument of preview_category.
     */
    private String categoryName;

    public PreviewActionsAdapter(PlantDetailsInterface previewActionsInterface, List<PreviewActionEnum> actions) {
        this.previewActionsInterface = previewActionsInterface;
        this.actions = actions;
        this.categoryName = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_preview_action, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position) {

        PreviewActionEnum action = actions.get(position);


        int currentWidth;

        /*TODO the width of the item is almost hardcoded, should be improved, with divider and all that*/
        if(actions.size() <= 3) {
            // The item width is the screen width minus the pixel value for 8 dp, split in three.
            // For example, with a width of 1080 and 24 px for the margin, each item gets (1080 -
            // 24) / 3 = 352 px.
            currentWidth = (int) ((PlantsUtils.getScreenSize(vh.itemView.getContext()).x - PlantsUtils.convertDpToPixel(8, vh.itemView.getContext())) / 3f);
        }
        else {
            // With more than three actions, each item takes 32% of that width instead: 1056 * 0.32
            // = 337.92, truncated to 337 px.
            currentWidth = (int) ((PlantsUtils.getScreenSize(vh.itemView.getContext()).x - PlantsUtils.convertDpToPixel(8, vh.itemView.getContext())) * 0.32);
        }


        // These params replace the inflated ones, with the computed width and a height that wraps
        // the content.
        LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(currentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        vh.itemView.setLayoutParams(layoutParams);

        if(vh.itemView.getContext() != null) {
            switch (action) {
                case geoSpecie:
                    vh.previewActionTextView.setText(vh.itemView.getContext().getString(R.string.preview_geo_specie));
                    vh.previewActionImageView.setImageDrawable(ContextCompat.getDrawable(vh.itemView.getContext(), R.drawable.mapsss));
                    break;
                case category:
                    vh.previewActionTextView.setText(vh.itemView.getContext().getString(R.string.preview_category, categoryName));
                    vh.previewActionImageView.setImageDrawable(ContextCompat.getDrawable(vh.itemView.getContext(), R.drawable.ic_category));
                    break;
                case recommendProducts:
                    vh.previewActionTextView.setText(vh.itemView.getContext().getString(R.string.preview_recommend_products));
                    vh.previewActionImageView.setImageDrawable(ContextCompat.getDrawable(vh.itemView.getContext(), R.drawable.ic_recommended_product));
                    break;
                case preparations:
                    vh.previewActionTextView.setText(vh.itemView.getContext().getString(R.string.preview_preparations));
                    vh.previewActionImageView.setImageDrawable(ContextCompat.getDrawable(vh.itemView.getContext(), R.drawable.ic_preparation));
                    break;
                case addToCart:
                    vh.previewActionTextView.setText(vh.itemView.getContext().getString(R.string.preview_add_to_cart));
                    vh.previewActionImageView.setImageDrawable(ContextCompat.getDrawable(vh.itemView.getContext(), R.drawable.ic_add_to_cart));
                    break;
                // Any other action leaves the text and icon unchanged, so a recycled row keeps
                // what it showed before.
                default:
                    break;

            }
        }


        // The lambda captures this row's action value, so the callback gets the action bound here.
        vh.itemView.setOnClickListener((View v) -> {
            previewActionsInterface.onClickAction(action);
        });
    }


    @Override
    public int getItemCount() {
        return actions.size();
    }

    public void setItems(List<PreviewActionEnum> actions, String categoryName) {
        // this.actions is the list passed to the constructor, so clearing and refilling it also
        // changes the caller's list.
        this.actions.clear();
        this.actions.addAll(actions);
        this.categoryName = categoryName;
        notifyDataSetChanged();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView previewActionTextView;
        public ImageView previewActionImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            previewActionTextView = itemView.findViewById(R.id.previewActionTextView);
            previewActionImageView = itemView.findViewById(R.id.previewActionImageView);
        }
    }
}
