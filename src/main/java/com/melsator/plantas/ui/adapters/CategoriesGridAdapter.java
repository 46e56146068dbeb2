/*
 * Feeds a list of categories to an AdapterView grid through BaseAdapter, one cell per category
 * showing its name and image. The list passed to the constructor is kept by reference, so
 * getCount, getItem and getView read whatever that list holds at the time they are called.
 */
package com.melsator.plantas.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.ui.interfaces.CategoriesInterface;

import java.util.ArrayList;

public class CategoriesGridAdapter extends BaseAdapter {
    private Context context;
    private CategoriesInterface listener;
    private ArrayList<Category> gridViewItems;

    public CategoriesGridAdapter(Context context, ArrayList<Category> gridViewItems, CategoriesInterface listener) {
        this.context = context;
        this.gridViewItems = gridViewItems;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return gridViewItems.size();
    }

    @Override
    public Category getItem(int position) {
        return gridViewItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // Reuses the recycled cell when the AdapterView passes one and inflates categories_item
        // only otherwise. Inflating with a null parent means the layout root's layout params are
        // not applied.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.categories_item, null);
        }
        TextView text = rowView.findViewById(R.id.text);
        ImageView imageView = rowView.findViewById(R.id.image);
        Category category = gridViewItems.get(position);
        text.setText(category.getName());
        // Uses the same Glide options as the RecyclerView category grid: placeholder while loading
        // and on error, a tenth-size thumbnail first, and no animation.
        Glide.with(ApplicationPlants.getContext())
                .load(category.getImage())
                .error(R.drawable.placeholder_square)
                .placeholder(R.drawable.placeholder_square)
                .thumbnail(0.1f)
                .dontAnimate()
                .fitCenter()
                .into(imageView);

        return rowView;
    }
}
