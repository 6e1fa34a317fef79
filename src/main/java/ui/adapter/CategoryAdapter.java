/*
 * Shows a list of categories in a RecyclerView and passes a tapped category's id to a listener.
 * onCreateViewHolder inflates each row and gives it a fixed width taken from the device screen.
 * onBindViewHolder fills the row from the Category at that position: its name, a drawable looked
 * up by name and a background colour parsed from a string. It also installs a click handler on the
 * row's container. The adapter keeps the list it was given rather than a copy, so later changes to
 * that list show up only after a RecyclerView notify call.
 */
package ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravania.R;

import java.util.List;

import e6.Category;

public final class CategoryAdapter
        extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private final OnCategoryClickListener categoryListener;
    private final Context context;
    private final LayoutInflater inflater;
    private final List<Category> items;


    public CategoryAdapter(OnCategoryClickListener categoryListener, Context context, List<Category> mItems) {
        this.categoryListener = categoryListener;
        this.context = context;
        this.items = mItems;
        // The inflater is built once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private ImageView imageView;
        private TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.name);
            this.imageView = itemView.findViewById(R.id.img);
            this.container = itemView.findViewById(R.id.cv);
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final View getContainer() {
            return this.container;
        }
    }

    public interface OnCategoryClickListener {
        void onCategorySelected(long categoryId);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category item = this.items.get(position);
        holder.getNameView().setText(item.getName());
        // getIdentifier turns the item's image name into a drawable resource id in this app's
        // package at bind time.
        holder.getImageView().setImageResource(this.context.getResources().getIdentifier(item.getImageName(), "drawable", this.context.getPackageName()));
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // on any other format.
        holder.getContainer().setBackgroundColor(Color.parseColor(item.getColor()));
        Long categoryId = item.getId();
        // The lambda captures this row's id, so a recycled holder gets a fresh listener on each
        // bind.
        holder.getContainer().setOnClickListener(view -> onItemClick(this, categoryId, view));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.adapter_categories, parent, false);
        // Resources.getSystem() gives the whole display's metrics, not the parent's size.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // each item takes roughly a third of the screen width
        params.width = (screenWidth - ((screenWidth / 100) * 68)) ;
        view.setLayoutParams(params);
        return new CategoryViewHolder(view);
    }

    /**
     * The Long id is unboxed to long for the listener, so a null id would throw here when the row
     * is tapped.
     */
    private static final void onItemClick(CategoryAdapter adapter, Long categoryId, View it) {
        adapter.categoryListener.onCategorySelected(categoryId);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
