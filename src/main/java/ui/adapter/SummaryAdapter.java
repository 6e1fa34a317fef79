/*
 * Shows a list of summary entries in a RecyclerView, one text row per SummaryItem. The text is
 * white when the item is marked correct and red when it is not. onCreateViewHolder only inflates
 * the layout. onBindViewHolder sets both the text and the colour on every bind, because holders
 * are reused. The list passed to the constructor is held directly, so item count and contents
 * follow that list.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bravania.R;

import java.util.List;

import model.SummaryItem;

public final class SummaryAdapter
        extends RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<SummaryItem> items;

    public final class SummaryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public SummaryViewHolder(View itemView) {
            super(itemView);
            // The holder caches the name view so binding avoids a findViewById lookup on each
            // call.
            this.nameView = itemView.findViewById(R.id.name);
        }

        public final TextView getNameView() {
            return this.nameView;
        }
    }

    public SummaryAdapter(Context context, List<SummaryItem> mItems) {
        this.context = context;
        this.items = mItems;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position) {
        SummaryItem item = this.items.get(position);
        holder.getNameView().setText(item.getName());
        // Both branches set a colour, so a recycled row never keeps the previous item's colour.
        if (item.isCorrect()) {
            holder.getNameView().setTextColor(ContextCompat.getColor(this.context, R.color.white));
        } else {
            holder.getNameView().setTextColor(ContextCompat.getColor(this.context, R.color.red));
        }
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the view to RecyclerView while still applying the
        // parent's layout params.
        View view = this.inflater.inflate(R.layout.adapter_summary, parent, false);
        return new SummaryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
