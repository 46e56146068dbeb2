/*
 * Shows search filters as rows whose opacity marks selection, and passes taps to a SearchInterface
 * together with the viewType given at construction. The adapter does not change selection on tap;
 * selectElement updates the stored flag and redraws.
 */
package com.melsator.plantas.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.models.SearchFilter;
import com.melsator.plantas.ui.interfaces.SearchInterface;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchFilterViewHolder>{

    private List<SearchFilter> elements;
    private SearchInterface searchInterface;
    /**
     * A caller-chosen tag passed back on every tap; it does not choose a layout, since every row
     * inflates the same one.
     */
    private int viewType;

    public SearchAdapter(List<SearchFilter> elements, SearchInterface searchInterface, int viewType) {
        this.elements = elements;
        this.searchInterface = searchInterface;
        this.viewType = viewType;
    }

    @NonNull
    @Override
    public SearchFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_filter_item, parent, false);
        return new SearchFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchFilterViewHolder holder, int position) {
        holder.bindElement(elements.get(position));
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    /**
     * Returns the live list, so callers see selection changes made by selectElement.
     */
    public List<SearchFilter> getItems() {
        return this.elements;
    }

    public void setItems(List<SearchFilter> elements) {
        this.elements = elements;
        this.notifyDataSetChanged();
    }

    /**
     * Sets the first element with the same id to the opposite of the argument's flag, not the
     * stored element's; if the argument is that same object this toggles it. With no match nothing
     * changes, but every row is still redrawn.
     */
    public void selectElement(SearchFilter element) {
        int index = 0;
        for (SearchFilter searchFilter : this.elements) {
            if (element.getId() == searchFilter.getId()) {
                this.elements.get(index).setIs_selected(!element.getIs_selected());
                break;
            }
            index++;
        }
        this.notifyDataSetChanged();
    }

    class SearchFilterViewHolder  extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutSearchFilter) LinearLayout layoutSearchFilter;
        @BindView(R.id.textViewSearchFilter) TextView textViewSearchFilter;
        @BindView(R.id.imageViewSearchFilter) ImageView imageViewSearchFilter;

        SearchFilterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindElement(SearchFilter element) {
            textViewSearchFilter.setText(element.getName());
            imageViewSearchFilter.setImageResource(element.getImage());
            // Selected rows are fully opaque, unselected ones half transparent.
            if (element.getIs_selected()) {
                this.layoutSearchFilter.setAlpha(1);
            } else {
                this.layoutSearchFilter.setAlpha((float) 0.5);
            }
            // Rebinding replaces the listener, so a recycled row reports its current element.
            this.itemView.setOnClickListener(v -> searchInterface.selectElement(element, viewType));
        }
    }


}
