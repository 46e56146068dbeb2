/*
 * Lists Preparation rows with a name and a circular image, reports taps to a
 * PreparationsInterface, and filters the rows by name. Two list references drive it:
 * origPreparationsList holds the full data and preparationsList is what the rows read. The filter
 * searches the full list, and publishResults repoints the shown list. notifyCategories refills the
 * full list in place and shows it, while resetData points back to the full list without redrawing.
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
import com.bumptech.glide.RequestBuilder;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.models.Image;
import com.melsator.plantas.models.Preparation;
import com.melsator.plantas.ui.interfaces.PreparationsInterface;

import java.util.ArrayList;
import java.util.List;

public class PreparationsAdapter extends RecyclerView.Adapter<PreparationsAdapter.ViewHolder> implements Filterable
{
    private Context context;
    /**
     * Set to true when a filter pass found no matches and the full list was restored. Set to false
     * when a narrower result replaced the list. A result matching every item leaves it unchanged.
     */
    public boolean change = false;
    private List<Preparation> preparationsList;
    private List<Preparation> origPreparationsList;
    public PreparationsInterface mItemClickListener;
    private PreparationFilter preparationsFilter;

    /**
     * The shown list and the original list start as the same object, until a filter result
     * replaces the shown list.
     */
    public PreparationsAdapter(Context context, ArrayList<Preparation> preparationList, PreparationsInterface itemClickListener)
    {
        super();
        this.context = context;
        mItemClickListener = itemClickListener;
        this.preparationsList = preparationList;
        // Both references point at the caller's list, so notifyCategories later clears and refills
        // that same list.
        this.origPreparationsList = preparationList;



    }



    @Override
    public int getItemCount()
    {
        return preparationsList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_default_content, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, final int position)
    {

        // A null name, an empty name or the literal "n_ull" leaves the title blank, and any other
        // name is shown as is.
        if (preparationsList.get(position).getName() != null )
        {
             if (preparationsList.get(position).getName().equals("n_ull") || preparationsList.get(position).getName().equals("") )
            {
                vh.contentRowTitle.setText("");
            }

            else
            {
                vh.contentRowTitle.setText(preparationsList.get(position).getName());
            }

        }
        else
        {
            vh.contentRowTitle.setText("");
        }



        vh.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The index used is the position captured when this row was bound, looked up in
                // whichever list is shown when the tap happens.
                Log.d("childre", "Search " + preparationsList.get(position).getName());
                mItemClickListener.onClickPreparation(position, preparationsList.get(position));
            }
        });
        // The subtitle gets the raw name with no blank-name check, so "n_ull" appears here even
        // though the title hides it.
        vh.contentRowSubtitle.setText(preparationsList.get(position).getName());




        // This stays true unless the first image has a non-empty URL, which sends every other case
        // to the placeholder load below.
        boolean isErrorImage = true;

        ArrayList<Image> images = preparationsList.get(position).getImages();
        // Only the first image is used. A null list, an empty list or a first image with an empty
        // URL all fall through to the placeholder.
        if(images != null && preparationsList.get(position).getImages().size() > 0 )
        {
            if(!preparationsList.get(position).getImages().get(0).getUrl().isEmpty())
            {
                isErrorImage = false;
                Glide.with(ApplicationPlants.getContext())
                        .load(preparationsList.get(position).getImages().get(0).getUrl())
                        .circleCrop()
                        .placeholder(R.drawable.placeholder_square)
                        .into(vh.image);
            }
        }

        if(isErrorImage)
        {
            // Loading the placeholder through Glide replaces any earlier request on this recycled
            // ImageView, so an older URL cannot appear in this row.
            Glide.with(ApplicationPlants.getContext())
                    .load(R.drawable.placeholder_square)
                    .circleCrop()
                    .placeholder(R.drawable.placeholder_square)
                    .into(vh.image);
        }

    }

    /**
     * Copies into the original list object in place and shows it whole, so a later filter
     * searches the new data.
     */
    public void notifyCategories( ArrayList<Preparation> preparationsList)
    {
        Log.d("CLEAR","DF");
        this.origPreparationsList.clear();
        this.origPreparationsList.addAll(preparationsList);
        this.preparationsList = origPreparationsList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter()
    {
        if (preparationsFilter == null)
        {
            preparationsFilter = new PreparationFilter();
        }
        return preparationsFilter;
    }

    public void resetData()
    {
        // This only repoints the shown list and triggers no redraw, so the caller must notify the
        // adapter before the rows change.
        preparationsList = origPreparationsList;
    }

    private class PreparationFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {

            FilterResults results = new FilterResults();

            // A null or empty query returns count 0, which publishResults treats as "show the full
            // list".
            if ((constraint == null) || (constraint.length() == 0))
            {
                results.values = preparationsList;
                results.count = 0;
            }
            else
            {

                ArrayList<Preparation> filterResults = new ArrayList<>();
                // Matches always come from the full list, so a longer query is not searched only
                // within the previous results.
                for (Preparation preparation : origPreparationsList)
                {
                    // A one-character query adds nothing and so also yields count 0 and the full
                    // list. For example, "t" shows every row, while "ti" keeps only names
                    // containing "TI" in upper case, such as "Tintura".
                    if(constraint.length()>1)
                    {
                        String preparationName = preparation.getName();
                        Log.i("Preparations", "adapter performFiltering " + "search " + constraint );
                        // Case-insensitive substring match; preparations with a null name are skipped.
                        if (preparationName != null && preparationName.toUpperCase()
                                .contains(constraint.toString().toUpperCase()))
                        {
                            filterResults.add(preparation);
                            Log.i("Preparations", "adapter performFiltering " + "find " + preparationName );
                        }
                    }


                }
                results.values = filterResults;
                results.count = filterResults.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // There are three outcomes. No matches restores the full list; a count equal to the
            // full size reuses the full list object rather than the copy; anything else shows the
            // result list, so 1 match out of 3 shows that single row.
            if (results.count == 0)
            {
                preparationsList = origPreparationsList;
                change = true;
                notifyDataSetChanged();
            }

             else if (results.count == origPreparationsList.size())
            {
                preparationsList = origPreparationsList;
                notifyDataSetChanged();
            }
            else
            {
                preparationsList = (List) results.values;
                change = false;
                notifyDataSetChanged();

            }
        }
    }

    public Preparation getItem(int position)
    {
        // This reads from the shown list, so while a filter is active, positions refer to the
        // filtered rows.
        return preparationsList.get(position);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.contentRowTitle)
        TextView contentRowTitle;

        @BindView(R.id.contentRowSubtitle)
        TextView contentRowSubtitle;

        @BindView(R.id.contentRowImage)
        ImageView image;


        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
