/*
 * Shows categories as a stack of navigation levels, where each level is a category list paired
 * with a layout orientation and only the top level is displayed. setCategories resets the stack to
 * one level, addCategoriesNode pushes a level and removeCategoriesNode pops one, and each of them
 * calls notifyDataSetChanged so the list redraws. categoriesNodesList and orientations grow and
 * shrink together, so index i of one belongs with index i of the other. Grid levels use the
 * grid_item layout with CategoriesAdapter's holder, and vertical levels use this class's own
 * holder; a tap on either passes the category to the listener.
 */
package com.melsator.plantas.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.ui.interfaces.SearchCategoriesInterface;
import com.melsator.plantas.utils.EmptyUtils;
import com.melsator.plantas.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_VERTICAL = 1;
    public static final int TYPE_GRID = 2;

    /**
     * An entry may be null; getCurrentNodeList then treats that level as empty.
     */
    public List<List<Category>> categoriesNodesList = new ArrayList<>();
    public List<Integer> orientations = new ArrayList<>();
    public SearchCategoriesInterface mItemClickListener;

    public SearchCategoriesAdapter(SearchCategoriesInterface mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // The layout follows the top level's orientation rather than viewType; getItemViewType
        // returns the same value, so the holders created match the level being shown.
        if (getCurrentNodeOrientation() == TYPE_GRID) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item,
                    parent, false);
            holder = new CategoriesAdapter.ViewHolder(v);
        } else {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category,
                    parent, false);
            holder =  new SearchCategoriesAdapter.ViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Category category;

        category = getCurrentNodeList().get(position);

        // The branch is chosen by the holder's class, so binding always matches whatever
        // onCreateViewHolder inflated.
        if (holder instanceof CategoriesAdapter.ViewHolder) {

            CategoriesAdapter.ViewHolder gridHolder = (CategoriesAdapter.ViewHolder) holder;
            gridHolder.text.setText(category.getName());
            gridHolder.itemView.setOnClickListener(view -> mItemClickListener.onClickCategory(category));
            ImageUtils.setImage(gridHolder.image, category.getImage(), R.drawable.placeholder_square, false);
        } else {
            SearchCategoriesAdapter.ViewHolder cellHolder = (SearchCategoriesAdapter.ViewHolder) holder;
            // A blank name shows the search_empty_info string instead of an empty title.
            if (EmptyUtils.isEmpty(category.getName())) {
                cellHolder.contentRowName.setText(cellHolder.itemView.getContext().getString(R.string.search_empty_info));
            } else {
                cellHolder.contentRowName.setText(category.getName());
            }
            ImageUtils.setImage(cellHolder.image, category.getImage(), R.drawable.placeholder_square, false);
            cellHolder.itemView.setOnClickListener(view -> mItemClickListener.onClickCategory(category));
        }

    }

    /**
     * Returns the last pushed list. It returns a new empty list when nothing has been pushed or
     * the top entry is null, so getItemCount gives 0 instead of failing.
     */
    public List<Category> getCurrentNodeList() {

        if(categoriesNodesList.size() > 0){
            List<Category> cats = categoriesNodesList.get(categoriesNodesList.size() - 1);

            return cats != null ? cats : new ArrayList<>();
        }else{
            return new ArrayList<>();
        }
    }

    /**
     * With no level pushed this falls back to TYPE_VERTICAL, which is the same default
     * onCreateViewHolder and getItemViewType rely on.
     */
    public int getCurrentNodeOrientation(){
        if(orientations.size() > 0)
            return orientations.get(orientations.size() - 1);
        else
            return TYPE_VERTICAL;
    }

    @Override
    public int getItemCount() {
        return getCurrentNodeList().size();
    }

    /**
     * Discards all earlier levels and their orientations, leaving exactly one level of each.
     */
    public void setCategories(List<Category> categories, int orientation) {

        categoriesNodesList.clear();
        categoriesNodesList.add(categories);
        orientations.clear();
        orientations.add(orientation);
        notifyDataSetChanged();
    }

    /**
     * The second argument is stored as an orientation, TYPE_VERTICAL or TYPE_GRID.
     */
    public void addCategoriesNode(List<Category> categories, int orientation){
        categoriesNodesList.add(categories);
        orientations.add(orientation);
        notifyDataSetChanged();
    }

    /**
     * Pops the top entry of both lists so that the previous level shows again. At least one level
     * must exist, because remove(-1) on an empty list throws IndexOutOfBoundsException.
     */
    public void removeCategoriesNode(){
        categoriesNodesList.remove(categoriesNodesList.size() - 1);
        orientations.remove(orientations.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row of a level gets the same type, so switching between a grid level and a
        // vertical level changes the type of all rows at once. The RecyclerView then creates
        // holders of the matching class.
        int orientation = TYPE_VERTICAL;

         if (getCurrentNodeOrientation() == TYPE_GRID) {
            orientation = TYPE_GRID;
        }
        return orientation;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_category_title)
        TextView contentRowName;
        @BindView(R.id.layout_category_image)
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
