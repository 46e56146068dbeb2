/*
 * Lists recommended products with a name, a circular image and a click callback, and narrows the
 * list through a Filter by case-insensitive name match. productsList is what the rows show.
 * origProductsList is the full set that filtering searches and that publishResults, resetData and
 * notifyCategories restore. The Filter computes matches in performFiltering and swaps productsList
 * in publishResults, which also sets the public change flag. New data must be loaded through
 * notifyCategories so the filter sees it.
 */
package com.melsator.plantas.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.models.RecommendProduct;
import com.melsator.plantas.ui.interfaces.RecommendProductsInterface;

import java.util.ArrayList;
import java.util.List;

public class RecommendProductsAdapter extends RecyclerView.Adapter<RecommendProductsAdapter.ViewHolder> implements Filterable {

    private ProductFilter productsFilter;

    private Context context;
    private List<RecommendProduct> productsList;
    private List<RecommendProduct> origProductsList;

    /**
     * Set true when a filter result falls back to the full list because nothing matched, and false
     * when a narrower match list is shown; a result equal in size to the full list leaves it as it
     * was.
     */
    public boolean change = false;
    public RecommendProductsInterface mItemClickListener;

    public RecommendProductsAdapter(Context context, ArrayList<RecommendProduct> productsDataList, RecommendProductsInterface listener) {
        this.context = context;
        mItemClickListener = listener;
        productsList = productsDataList;
        // Both fields start as the same list object; notifyCategories refills origProductsList.
        origProductsList = productsDataList;
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_default_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The title is blank for a null name, an empty name or the literal marker n_ull; the
        // subtitle below gets the raw name without that check.
        if (productsList.get(position).getName() != null) {

            if (productsList.get(position).getName().equals("n_ull") || productsList.get(position).getName().equals("")) {
                holder.contentRowTitle.setText("");
            } else {
                holder.contentRowTitle.setText(productsList.get(position).getName());
            }

        } else {
            holder.contentRowTitle.setText("");
        }

        // The listener keeps the bound position and looks the product up in productsList when
        // tapped, so it reports whatever sits at that index after any later filtering.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("childre", "Search " + productsList.get(position).getName());
                mItemClickListener.onClickProduct(position, productsList.get(position));
            }
        });

        holder.contentRowSubtitle.setText(productsList.get(position).getName());

        boolean showPlaceholder = true;
        // Uses only the first image, and only when its URL is non-empty; otherwise the placeholder
        // drawable itself is loaded so a reused row drops the previous product's picture.
        if (productsList.get(position).getImages() != null && productsList.get(position).getImages().size() > 0 && !productsList.get(position).getImages().get(0).getUrl().isEmpty()) {
            showPlaceholder = false;

            // Glide uses the application context, so the load is not tied to an activity's
            // lifecycle.
            Glide.with(ApplicationPlants.getContext())
                    .load(productsList.get(position).getImages().get(0).getUrl())
                    .circleCrop()
                    .placeholder(R.drawable.placeholder_square)
                    .into(holder.image);
        }

        if(showPlaceholder) {
            Glide.with(ApplicationPlants.getContext())
                    .load(R.drawable.placeholder_square)
                    .circleCrop()
                    .placeholder(R.drawable.placeholder_square)
                    .into(holder.image);
        }

    }

    /**
     * Refills origProductsList in place and shows it whole, so a later filter searches the new
     * data.
     */
    public void notifyCategories(ArrayList<RecommendProduct> dataList) {
        Log.d("CLEAR", "DF");
        origProductsList.clear();
        origProductsList.addAll(dataList);
        productsList = origProductsList;
        notifyDataSetChanged();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contentRowSubtitle) TextView contentRowSubtitle;
        @BindView(R.id.contentRowTitle) TextView contentRowTitle;
        @BindView(R.id.contentRowImage) ImageView image;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    @Override
    public Filter getFilter() {

        // One filter instance is created lazily and reused across queries.
        if(productsFilter == null) {
            productsFilter = new ProductFilter();
        }
        return productsFilter;
    }

    /**
     * Does not notify, so rows keep showing the old list until something calls
     * notifyDataSetChanged.
     */
    public void resetData() {
        productsList = origProductsList;
    }

    public RecommendProduct getItem(int position) {
        return productsList.get(position);
    }

    private class ProductFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // An empty query returns the current list with count 0, which publishResults treats
            // like no match and replaces with the full list.
            if (constraint == null || constraint.length() == 0) {
                results.values = productsList;
                results.count = 0;
            }
            else {
                List<RecommendProduct> filteredProducts = new ArrayList<>();
                for (RecommendProduct p : origProductsList) {
                    // A one-character query matches nothing, so count is 0 and the full list is
                    // shown; for example the query ro keeps Rosa and Romero but not Lavanda.
                    if (constraint.length() > 1) {
                        String name = p.getName();
                        Log.i("RecommendProducts", "adapter performFiltering search " + constraint);

                        // Matching is case-insensitive substring; a product with a null name is
                        // skipped.
                        if (name != null && name.toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredProducts.add(p);
                            Log.i("RecommendProducts", "adapter performFiltering find " + name);
                        }
                    }
                }

                results.values = filteredProducts;
                results.count = filteredProducts.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Zero matches show the full list rather than an empty one.
            if ((results.count) == 0){
                productsList = origProductsList;
                change = true;
                notifyDataSetChanged();
            }else if((results.count)== origProductsList.size()){
                productsList = origProductsList;
                notifyDataSetChanged();
            }else {
                productsList = (List<RecommendProduct>) results.values;
                change = false;
                notifyDataSetChanged();
            }
        }
    }
}
