/*
 * Shows the user's favourite species in a RecyclerView, each row with a round photo, a common name
 * and a scientific name, and reports row taps to a ProfileInterface. The list passed to the
 * constructor is kept by reference. setItems refills that same list in place, so the caller's list
 * changes too.
 */
package com.melsator.plantas.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.models.Species;
import com.melsator.plantas.ui.interfaces.ProfileInterface;

import java.util.ArrayList;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Species> species;
    private ProfileInterface profileInterface;

    public FavAdapter(ProfileInterface profileInterface, Context context, ArrayList<Species> species) {
        this.context = context;
        this.species = species;
        this.profileInterface = profileInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the layout
        View view = inflater.inflate(R.layout.content_row_fav, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Species speciesObj = species.get(position);

        // The tap captures the Species bound here, so a reused holder reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(view -> profileInterface.onClickPlant(speciesObj));

        if(!speciesObj.getName().equals("n_ull") && !speciesObj.getName().equals("")){
            holder.contentRowName.setText(speciesObj.getName());
        }else {holder.contentRowName.setText(speciesObj.getName());
        }

        // Genre and specie are joined by a space, and a null part prints as "null".
        holder.contentRowScientificName.setText(speciesObj.getGenre() + " " + speciesObj.getSpecie());

        // Without a photo, the placeholder is loaded directly, still circle-cropped, so a recycled
        // row does not keep the previous species' photo.
        if(speciesObj.getPhoto() != null){
            Glide.with(ApplicationPlants.getContext())
                 .load(speciesObj.getPhoto())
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

    @Override
    public int getItemCount() {
        // Reads the shared list, so changes the caller makes appear only after a notify call.
        return species.size();
    }

    /**
     * ViewHolder
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentRowImage) ImageView image;
        @BindView(R.id.contentRowName) TextView contentRowName;
        @BindView(R.id.contentRowScientificName) TextView contentRowScientificName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * @description replace the list of favourite plants
     */
    public void setItems(ArrayList<Species> speciesArray) {
        // Refills the list in place instead of replacing the field, so the adapter and the caller
        // keep sharing one list. The full refresh then redraws every row.
        species.clear();
        species.addAll(speciesArray);
        notifyDataSetChanged();
    }
}
