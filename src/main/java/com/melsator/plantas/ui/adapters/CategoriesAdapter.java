/*
 * Shows one level of a category tree in a RecyclerView grid and lets the caller move down and back
 * up the tree. The adapter keeps a stack of category lists: setCategories starts it with the root
 * level, addCategoriesNode pushes a child level, and removeCategoriesNode pops back to the parent.
 * Only the top list is drawn and counted. A tap on a cell passes that Category to the
 * CategoriesInterface given to the constructor.
 */
package com.melsator.plantas.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.R;
import com.melsator.plantas.models.category.Category;
import com.melsator.plantas.ui.interfaces.CategoriesInterface;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {
    /**
     * Stack of levels, where the last element is the list on screen. The field is public, so a
     * caller that changes it directly must call notifyDataSetChanged itself.
     */
    public List<List<Category>> categoriesNodesList = new ArrayList<>();
    public CategoriesInterface clickplants;

    public CategoriesAdapter(CategoriesInterface clickplants) {
        this.clickplants = clickplants;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the layout
        View view = inflater.inflate(R.layout.grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Category category = getCurrentNodeList().get(position);

        holder.text.setText(category.getName());

        // The listener is set on every bind because holders are recycled across positions. It
        // captures the category rather than the position, so the tap reports the item this cell
        // currently shows.
        holder.itemView.setOnClickListener(view -> clickplants.onClickCategory(category));

        // Glide shows the square placeholder while loading and on failure, loads a tenth-size
        // thumbnail first, and skips the fade-in animation.
        Glide.with(ApplicationPlants.getContext())
                .load(category.getImage())
                .error(R.drawable.placeholder_square)
                .placeholder(R.drawable.placeholder_square)
                .thumbnail(0.1f)
                .dontAnimate()
                .fitCenter()
                .into(holder.image);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView image;
        public FrameLayout container;

        public ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            image = view.findViewById(R.id.image);

            container = view.findViewById(R.id.container);
        }
    }

    /**
     * @description get the current node list
     */
    public List<Category> getCurrentNodeList() {
        // Returns the top of the stack, or a new empty list when the stack is empty or its top is
        // null, so getItemCount gives 0 instead of throwing. Example: after setCategories(root)
        // and then addCategoriesNode(children), this returns children.
        if (categoriesNodesList.size() > 0 && categoriesNodesList.get(categoriesNodesList.size() - 1) != null) return categoriesNodesList.get(categoriesNodesList.size() - 1);
        else return new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return getCurrentNodeList().size();
    }

    /**
     * @description replace all nodes with the given root category list
     */
    public void setCategories(List<Category> categories) {
        // Clearing first discards any deeper levels, so the grid returns to a single root level.
        categoriesNodesList.clear();
        categoriesNodesList.add(categories);
        notifyDataSetChanged();
    }

    /**
     * @description add a new list of category nodes
     */
    public void addCategoriesNode(List<Category> categories) {
        categoriesNodesList.add(categories);
        notifyDataSetChanged();
    }

    /**
     * @description remove the last list of category nodes
     */
    public void removeCategoriesNode() {
        // Expects at least one level on the stack, because with none remove(-1) throws
        // IndexOutOfBoundsException. Popping the root level leaves an empty grid.
        categoriesNodesList.remove(categoriesNodesList.size()-1);
        notifyDataSetChanged();
    }
}
