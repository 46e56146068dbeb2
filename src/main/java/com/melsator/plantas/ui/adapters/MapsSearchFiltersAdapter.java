/*
 * Lists plain strings as search filter rows in a RecyclerView, inflating one
 * layout_maps_search_filter_item per string. The adapter holds the list by reference, and setItems
 * swaps it and redraws every row. Each holder binds its TextView with ButterKnife when it is
 * created and receives its string in onBindViewHolder.
 */
package com.melsator.plantas.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;

import java.util.List;

public class MapsSearchFiltersAdapter extends RecyclerView.Adapter<MapsSearchFiltersAdapter.SearchFilterViewHolder>
{
    private List<String> elements;

    public MapsSearchFiltersAdapter(List<String> elements)
    {this.elements = elements;}

    @NonNull
    @Override
    public SearchFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_maps_search_filter_item, parent, false);
        return new SearchFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchFilterViewHolder holder, int position)
    {holder.bindElement(elements.get(position));}

    @Override
    public int getItemCount()
    {return elements.size();}

    public void setItems(List<String> elements)
    {
        this.elements = elements;
        // Every row is redrawn, since no finer change events are worked out for the new list.
        notifyDataSetChanged();
    }

    class SearchFilterViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.textViewSearchFilter)
        TextView textViewSearchFilter;

        SearchFilterViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindElement(String element)
        {textViewSearchFilter.setText(element);}
    }
}
