/*
 * Lists search species in a RecyclerView and narrows them with a text filter. Two fields share the
 * data: origPlantList holds every species, and plantList holds what is displayed, which is either
 * origPlantList itself or a filtered copy. performFiltering builds matches from origPlantList,
 * then publishResults swaps plantList and redraws. notifyCategories refills origPlantList and
 * shows it whole. A tap on a row passes its species to the CategoryInterface.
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
import com.melsator.plantas.models.search.SearchSpecie;
import com.melsator.plantas.ui.interfaces.CategoryInterface;
import com.melsator.plantas.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> implements Filterable{
    private List<SearchSpecie> plantList;
    private List<SearchSpecie> origPlantList;
    private CategoryInterface mItemClickListener;
    private Context context;
    private EmptyUtils emptyUtils = new EmptyUtils();
    private PlantFilter plantFilter;
    /**
     * Set to true when a filter ends with zero results and the full list is shown again, and to
     * false when a subset is shown. It is left unchanged when every species matches.
     */
    public boolean change = false;

    public CategoryAdapter(Context context, ArrayList<SearchSpecie> plantList, CategoryInterface listener) {
        this.context = context;
        this.mItemClickListener = listener;
        this.plantList = plantList;
        // Both fields point to the same list until a filter result replaces plantList.
        this.origPlantList = plantList;
    }

    @Override
    public int getItemCount() {
        return this.plantList.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the layout
        View view =  inflater.inflate(R.layout.layout_plant, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SearchSpecie specie = plantList.get(position);

        // A name that EmptyUtils judges empty clears the text, so a recycled row does not keep the
        // previous species' name.
        if(emptyUtils.isEmpty(specie.getCommonName())){
            holder.contentRowName.setText("");
        }else {
            holder.contentRowName.setText(specie.getCommonName());
        }

        // Both icons are set in both branches because holders are reused, so an icon hidden for
        // one species must be shown again for the next. The audio icon depends on an audio URL and
        // the map icon on the geoplants flag.
        if(emptyUtils.isEmpty(specie.getAudio_url())){holder.contentRowBottomIv1.setVisibility(View.GONE);}
         else{holder.contentRowBottomIv1.setVisibility(View.VISIBLE);}

        if(specie.getHas_geoplants()){holder.contentRowBottomIv2.setVisibility(View.VISIBLE);}
        else{holder.contentRowBottomIv2.setVisibility(View.GONE);}

        holder.itemView.setOnClickListener(view -> {
            Log.d("SubCategoryAdapter", "OnClick" + specie.getGenre() + " " + specie.getSpecie());
            mItemClickListener.onClickPlant(specie);
        });
        // Genre and specie are joined by a space. In Java string concatenation a null part prints
        // as "null".
        holder.contentRowScientificName.setText(specie.getGenre() + " " + specie.getSpecie());

        // With no photo, the placeholder itself is loaded, still circle-cropped, so a recycled row
        // does not keep the previous species' image.
        if(specie.getPhoto() != null){
            Glide.with(ApplicationPlants.getContext())
                 .load(specie.getPhoto())
                 .circleCrop()
                 .placeholder(R.drawable.placeholder_square)
                 .into(holder.image);
        }else {
            Glide.with(ApplicationPlants.getContext())
                 .load(R.drawable.placeholder_square)
                 .circleCrop()
                 .placeholder(R.drawable.placeholder_square)
                 .into(holder.image);
        }

    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_plant_image) ImageView image;
        @BindView(R.id.layout_plant_image_category) ImageView imageRow;
        @BindView(R.id.layout_plant_name) TextView contentRowName;
        @BindView(R.id.layout_plant_scientific_name) TextView contentRowScientificName;
        @BindView(R.id.layout_plant_image_audio) ImageView contentRowBottomIv1;
        @BindView(R.id.layout_plant_image_map) ImageView contentRowBottomIv2;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Refills origPlantList in place and shows it whole, so a later filter searches the new data.
     */
    public void notifyCategories(ArrayList<SearchSpecie> plants) {
        // origPlantList is the list given to the constructor, so this also changes the caller's
        // list. Pointing plantList back at it drops any current filter result.
        origPlantList.clear();
        origPlantList.addAll(plants);
        plantList = origPlantList;
        notifyDataSetChanged();
    }

    /**
     * Custom dataFilter
     */
    @Override
    public Filter getFilter() {
        if(plantFilter == null)
            plantFilter = new PlantFilter();
        return plantFilter;
    }

    /**
     * @description resetdataFilter
     */
    public void resetData(){
        // Shows every species again but does not call notifyDataSetChanged, so the caller must
        // refresh the view.
        plantList = origPlantList;
    }

    /**
     * @description get item
     */
    public SearchSpecie getItem(int index){
        return plantList.get(index);
    }

    /**
     * @class PlantFilter
     * @description filter text container
     */
    private class PlantFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            //If there's nothing to filter on, return the current plantList with no count
            if(constraint == null || constraint.length() == 0) {
                // A count of 0 makes publishResults show origPlantList, so clearing the search box
                // restores the full list.
                results.values = plantList;
                results.count = 0;
            }
            else {
                List<SearchSpecie> filterResultsData = new ArrayList<SearchSpecie>();
                // Filter runs this on a worker thread. It searches origPlantList, so the whole
                // data set is searched even while plantList holds an earlier result.
                for(SearchSpecie data : origPlantList) {
                    // A one-character constraint adds nothing, so the result is empty and
                    // publishResults shows every species. For example, typing "a" shows the full
                    // list, while typing "ab" narrows it.
                    if(constraint.length() > 1){
                        // Match the constraint against the scientific name first, then the common name.
                        String scientificName = data.getScientificName() ;
                        String commonName = data.getCommonName() ;
                        Log.i("SubCategory", "adapter performFiltering search " + constraint);


                        // Case-insensitive substring match on the scientific name; the continue
                        // keeps a plant from being added twice when both names match. A missing name
                        // matches nothing.
                        if (scientificName != null && scientificName.toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterResultsData.add(data);
                            Log.i("SubCategory", "adapter performFiltering find " + scientificName);
                            continue;
                        }
                        if (commonName != null && commonName.toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterResultsData.add(data);
                            Log.i("SubCategory", "adapter performFiltering find " + commonName);
                        }




                    }
                }
                results.values = filterResultsData;
                results.count = filterResultsData.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Zero results covers both an empty constraint and a search with no matches, and in
            // both cases the full list is shown.
            if(results.count == 0){
                plantList = origPlantList;
                change = true;
                notifyDataSetChanged();
            }
            else if(results.count == origPlantList.size()){
                plantList = origPlantList;
                notifyDataSetChanged();
            }else {
                // The cast relies on performFiltering storing a List of SearchSpecie in values in
                // both of its branches. For example, with 120 species and constraint "ros"
                // matching 7 of them, the list shows those 7 rows.
                plantList = (List<SearchSpecie>) results.values;
                change = false;
                notifyDataSetChanged();
            }
        }
    }
    }
