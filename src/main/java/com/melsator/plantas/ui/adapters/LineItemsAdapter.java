/*
 * Shows cart line items in a RecyclerView, each row with a product picture, name, price label and
 * quantity, plus a delete icon. Items are copied into the adapter's own list, so later changes to
 * the caller's list appear only after notifyCategories. Taps on the row card and on the delete
 * icon go to the optional OnLineItemClickListener with the bound position and item. Deleting is
 * left to the listener, which can then pass the new list to notifyCategories.
 */
package com.melsator.plantas.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.models.cart.LineItem;

import java.util.ArrayList;
import java.util.List;

public class LineItemsAdapter extends RecyclerView.Adapter<LineItemsAdapter.ViewHolder> {
    /**
     * Owned by the adapter and filled with the references passed in, never the caller's list
     * object itself.
     */
    private ArrayList<LineItem> lineItems = new ArrayList<>();
    private Context context;
    /**
     * Public and may be null, so both click handlers check it before calling.
     */
    public OnLineItemClickListener listener;

    public LineItemsAdapter(Context context, List<LineItem> products, OnLineItemClickListener listener) {
        this.context = context;
        this.lineItems.addAll(products);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the layout
        View view = inflater.inflate(R.layout.recycler_line_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LineItem lineItem = lineItems.get(position);

        holder.productName.setText(lineItem.getProductName());
        holder.categoryName.setText(lineItem.getPriceDisplayName());
        // getQuantity returns an object here, so it must be non-null or toString throws
        // NullPointerException.
        holder.quantity.setText(lineItem.getQuantity().toString());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the position from this bind together with the item, so the listener
                    // can act on either.
                    listener.onLineItemClicked(position, lineItem);
                }
            }
        });

        holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onLineItemDeleted(position, lineItem);
                }
            }
        });

        // The picture is circle-cropped, cross-fades in and falls back to the square placeholder
        // on a load error. No placeholder is shown while it loads.
        Glide.with(ApplicationPlants.getContext())
                .load(lineItem.getProductPicture())
                .circleCrop()
                .error(R.drawable.placeholder_square)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.productPicture);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView productName;
        public TextView categoryName;
        public TextView quantity;
        public CardView container;
        public ImageView productPicture;
        public ImageView deleteImageView;

        public ViewHolder(View view) {
            super(view);
            productName = view.findViewById(R.id.productName);
            categoryName = view.findViewById(R.id.categoryName);
            quantity = view.findViewById(R.id.quantity);
            productPicture = view.findViewById(R.id.productPicture);
            container = view.findViewById(R.id.lineItemContainer);
            deleteImageView = view.findViewById(R.id.deleteImageView);
        }
    }

    @Override
    public int getItemCount() {
        return lineItems.size();
    }

    /**
     * @description replace the list of line items
     */
    public void notifyCategories(ArrayList<LineItem> products) {
        // Replaces the adapter's own contents with products and redraws all rows, so a deleted
        // item disappears once the caller passes the updated list.
        lineItems.clear();
        lineItems.addAll(products);
        notifyDataSetChanged();
    }

    /**
     * Each method receives the position captured at the last bind and the LineItem shown there.
     */
    public interface OnLineItemClickListener {
        void onLineItemClicked(int position, LineItem lineItem);
        void onLineItemDeleted(int position, LineItem lineItem);
    }
}
