/*
 * Shows one clickable row per map entry, where the entry key picks the label, icon, analytics
 * event and navigation call, and the entry value is passed to that call. The map comes from the
 * constructor or setItems. onBindViewHolder turns the entry set into an array and indexes it by
 * adapter position. The holder, an inner class, reads the adapter's context and QrDetailInterface
 * to set texts and forward clicks. Each click first reports an analytics event, then navigates.
 */
package com.melsator.plantas.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.models.QrActionEnum;
import com.melsator.plantas.ui.interfaces.QrDetailInterface;

import java.util.List;
import java.util.Map;

public class QrActionsAdapter extends RecyclerView.Adapter<QrActionsAdapter.QrActionsViewHolder> {

    /**
     * Row order is this map's iteration order; the adapter does not sort the keys.
     */
    private Map<String, Object> elements;

    private Context context;
    private QrDetailInterface view;

    public QrActionsAdapter(Context context, QrDetailInterface view, Map<String, Object> elements) {
        this.context = context;
        this.view = view;
        this.elements = elements;
    }

    @NonNull
    @Override
    public QrActionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout's parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_qr_action_item, parent, false);
        return new QrActionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QrActionsViewHolder holder, int position) {
        // Builds a fresh array of all entries on every bind, so each bind costs time proportional
        // to the map size; with keys A, B, C in iteration order, position 1 binds B.
        holder.bindElement(elements.entrySet().toArray(new Map.Entry[0])[position]);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * Swaps in a new map and redraws every row; the adapter keeps the passed reference, so later
     * changes to that map show only after another notify.
     */
    public void setItems(Map<String, Object> elements) {
        this.elements = elements;
        notifyDataSetChanged();
    }

    /**
     * Non-static so bindElement can use the adapter's context and view fields.
     */
    public class QrActionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.qrActionImageView) ImageView qrActionIv;
        @BindView(R.id.qrActionTextView) TextView qrActionTv;

        public QrActionsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindElement(Map.Entry<String, Object> entry) {
            // Resets the label, icon and click listener first because holders are reused; an entry
            // whose key matches no branch keeps these defaults: empty text, the species icon and a
            // click that does nothing.
            qrActionTv.setText("");
            qrActionIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qr_specie));
            itemView.setOnClickListener(v -> {});
            // Keys are tested in this order and the first equal one wins; a null key throws
            // NullPointerException here.
            if (entry.getKey().equals(QrActionEnum.specieId.key())) {
                qrActionTv.setText(context.getResources().getString(R.string.qr_detail_plant));
                qrActionIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qr_specie));
                // The listener captures this entry, so the value is read when the row is tapped,
                // not when it is bound.
                itemView.setOnClickListener(v -> {
                    // Analytics is recorded before navigation, so the event is already sent even
                    // if the navigation call throws.
                    view.trackQrActionEvent(context.getString(R.string.analytics_qr_detail_plant));
                    // The value must be an Integer for every key except origins, or the click
                    // throws ClassCastException; a null value throws when it is unboxed.
                    view.goToPlantDetail((Integer) entry.getValue());
                });
            } else if (entry.getKey().equals(QrActionEnum.geoPlantId.key())) {
                qrActionTv.setText(context.getResources().getString(R.string.qr_detail_geo_plant));
                qrActionIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qr_geo_specie));
                itemView.setOnClickListener(v -> {
                    view.trackQrActionEvent(context.getString(R.string.analytics_qr_detail_geo_plant));
                    view.goToMapsss((Integer) entry.getValue());
                });
            } else if (entry.getKey().equals(QrActionEnum.parkId.key())) {
                qrActionTv.setText(context.getResources().getString(R.string.qr_detail_park));
                qrActionIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qr_map));
                itemView.setOnClickListener(v -> {
                    view.trackQrActionEvent(context.getString(R.string.analytics_qr_detail_park));
                    view.goToPark((Integer) entry.getValue());
                });
            } else if (entry.getKey().equals(QrActionEnum.nurseryId.key())) {
                qrActionTv.setText(context.getResources().getString(R.string.qr_detail_nursery));
                qrActionIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qr_nursery));
                itemView.setOnClickListener(v -> {
                    view.trackQrActionEvent(context.getString(R.string.analytics_qr_detail_nursery));
                    view.goToNursery((Integer) entry.getValue());
                });
            } else if (entry.getKey().equals(QrActionEnum.recommendProductsId.key())) {
                qrActionTv.setText(context.getResources().getString(R.string.qr_detail_recommend_products));
                qrActionIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qr_recommend_products));
                itemView.setOnClickListener(v -> {
                    view.trackQrActionEvent(context.getString(R.string.analytics_qr_detail_recommend_products));
                    view.goToRecommendProducts((Integer) entry.getValue());
                });
            } else if (entry.getKey().equals(QrActionEnum.categoryId.key())) {
                qrActionTv.setText(context.getResources().getString(R.string.qr_detail_category));
                qrActionIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qr_category));
                itemView.setOnClickListener(v -> {
                    view.trackQrActionEvent(context.getString(R.string.analytics_qr_detail_category));
                    view.goToCategory((Integer) entry.getValue());
                });
            } else if (entry.getKey().equals(QrActionEnum.origins.key())) {
                qrActionTv.setText(context.getResources().getString(R.string.qr_detail_origins));
                qrActionIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qr_origin));
                itemView.setOnClickListener(v -> {
                    view.trackQrActionEvent(context.getString(R.string.analytics_qr_detail_origin));
                    // Origins is the only key whose value is cast to a raw List instead of
                    // Integer; a value of any other type throws ClassCastException on click.
                    view.goToOrigins((List) entry.getValue());
                });
            } else if (entry.getKey().equals(QrActionEnum.preparationsId.key())) {
                qrActionTv.setText(context.getResources().getString(R.string.qr_detail_preparations));
                qrActionIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qr_preparations));
                itemView.setOnClickListener(v -> {
                    view.trackQrActionEvent(context.getString(R.string.analytics_qr_detail_preparations));
                    view.goToPreparations((Integer) entry.getValue());
                });
            }
        }
    }
}
