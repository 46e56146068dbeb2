/*
 * Lists plant species from a search and narrows them with a text query. plantList is the list
 * shown on screen and origPlantList holds the full data; both point to one list object until a
 * filter result gives plantList a separate list. notifyCategories refills the full data. getFilter
 * returns a PlantFilter that is created on first use; its performFiltering collects matches from
 * origPlantList, and its publishResults chooses which list to show and redraws. Tapping a row
 * passes that species to the listener.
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

import com.melsator.plantas.R;
import com.melsator.plantas.models.search.SearchSpecie;
import com.melsator.plantas.ui.interfaces.SearchPlantsInterface;
import com.melsator.plantas.utils.EmptyUtils;
import com.melsator.plantas.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPlantsAdapter
        extends RecyclerView.Adapter<SearchPlantsAdapter.ViewHolder>
        implements Filterable {

    private List<SearchSpecie> plantList;
    private List<SearchSpecie> origPlantList;
    private Context context;
    public SearchPlantsInterface mItemClickListener;
    /**
     * Set to true when a filter publishes a count of 0 and the full list is shown, and false when
     * a narrowed list is shown. A result in which every species matches leaves it unchanged.
     */
    public boolean change = false;


    public SearchPlantsAdapter(Context context, ArrayList<SearchSpecie> plantList, SearchPlantsInterface mItemClickListener) {
        this.context = context;
        this.mItemClickListener = mItemClickListener;
        this.plantList = plantList;
        // Both fields hold the same list object until the filter gives plantList a new list.
        this.origPlantList = plantList;
    }

    @Override
    public int getItemCount() {
        return plantList.size();
    }

    @Override
    public SearchPlantsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_plant, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(SearchPlantsAdapter.ViewHolder holder, int position) {
        final SearchSpecie specie = plantList.get(position);

        // A missing common or scientific name shows the search_empty_info string in its place.
        if (EmptyUtils.isEmpty(specie.getCommonName())) {
            holder.contentRowName.setText(holder.itemView.getContext().getString(R.string.search_empty_info));
        } else {
            holder.contentRowName.setText(specie.getCommonName());
        }
        if (EmptyUtils.isEmpty(specie.getScientificName())) {
            holder.contentRowScientificName.setText(holder.itemView.getContext().getString(R.string.search_empty_info));
        } else {
            holder.contentRowScientificName.setText(specie.getScientificName());
        }

        ImageUtils.setImageCircleCrop(holder.image, specie.getPhoto(), R.drawable.placeholder_square, false);
        // A species with no category passes null as the icon source.
        ImageUtils.setImage(holder.imageCategory, specie.getCategory() != null ? specie.getCategory().getImage() : null, R.drawable.placeholder_square, false);
        holder.itemView.setOnClickListener(view -> mItemClickListener.onClickPlant(specie));
    }

    public void notifyCategories(ArrayList<SearchSpecie> lst) {
        Log.d("CLEAR", "DF");
        // origPlantList is refilled and shown whole, so a later filter searches the new data.
        origPlantList.clear();
        origPlantList.addAll(lst);
        plantList = origPlantList;
        notifyDataSetChanged();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_plant_name)
        TextView contentRowName;
        @BindView(R.id.layout_plant_scientific_name)
        TextView contentRowScientificName;
        @BindView(R.id.layout_plant_image)
        ImageView image;
        @BindView(R.id.layout_plant_image_category)
        ImageView imageCategory;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Created on the first getFilter call and reused afterwards, so every query runs through one
     * Filter instance.
     */
    private PlantFilter plantFilter;

    @Override
    public Filter getFilter() {
        if (plantFilter == null)
            plantFilter = new PlantFilter();

        return plantFilter;
    }

    /**
     * Points plantList back at the full data without calling notifyDataSetChanged, so the list
     * does not redraw until something else notifies.
     */
    public void resetData() {
        plantList = origPlantList;
    }

    /**
     * Reads from the list currently shown, so while a filter is active the positions refer to the
     * filtered rows.
     */
    public SearchSpecie getItem(int position) {
        return plantList.get(position);
    }

    private class PlantFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty query goes to the else branch, which reports a count of 0, and
            // publishResults then shows the full list.
            if (constraint != null && constraint.length() != 0) {
                List<SearchSpecie> tempList = new ArrayList<SearchSpecie>();

                // match against scientific or common name in the whole list
                for (SearchSpecie specie : origPlantList) {
                    // A one-character query adds nothing, so tempList stays empty. For example,
                    // the query "r" gives a count of 0 and the full list, while "ro" keeps every
                    // species whose name contains "RO" after upper-casing.
                    if (constraint.length() > 1) {
                        String scientific = specie.getScientificName();
                        Log.e("TAG FILTRANDI ", String.valueOf(constraint.length()));
                        // Case-insensitive substring match; the scientific name is checked first,
                        // and a species is added once even when both names match. A missing name
                        // matches nothing.
                        if(scientific != null && scientific.toUpperCase().contains(constraint.toString().toUpperCase()))
                        {
                            tempList.add(specie);
                            Log.e("FILTRANDI", specie.getScientificName());
                        }
                        else if(specie.getCommonName() != null && specie.getCommonName().toUpperCase().contains(constraint.toString().toUpperCase()))
                        {
                            tempList.add(specie);
                            Log.e("FILTRANDI ppppp", specie.getCommonName());
                        }
                    }
                    }

                    results.values = tempList;
                    results.count = tempList.size();
                } else {
                    results.values = plantList;
                    results.count = 0;
                }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            Log.e("VACIO", String.valueOf(results.count) +" "+ origPlantList.size()+ " ");
            // A count of 0 comes from an empty query, a one-character query or a query with no
            // matches, and all three show the full list.
            if (results.count == 0) {
                plantList = origPlantList;
                change = true;
                notifyDataSetChanged();
            }
            else if (results.count == origPlantList.size()) {
                plantList = origPlantList;
                notifyDataSetChanged();
            }
            else {
                // This is the only branch that gives plantList a list separate from origPlantList,
                // so a later notifyCategories leaves the shown list unchanged until another filter
                // runs.
                plantList = (List<SearchSpecie>) results.values;
                change = false;
                notifyDataSetChanged();
            }
        }
    }
}
