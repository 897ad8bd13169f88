/*
 * Shows LabelItem rows in a RecyclerView, with one layout for group titles and another for
 * title/value pairs. A row's view type is the ordinal of its LabelType. onCreateViewHolder turns
 * that number back into a holder built by a factory on BaseLabelHolder, and onBindViewHolder hands
 * the item to that holder's bind override. The list is held by reference, so changes to it show
 * only after the usual adapter notifications.
 */
package app.offerwall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.peltevo.heartratetracker.R;

import java.util.List;

public final class LabelAdapter extends RecyclerView.Adapter {
    public final List<LabelItem> items;

    public LabelAdapter(List<LabelItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Group yields 0 and Value yields 1, so reordering LabelType changes which layout a row
        // gets.
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseLabelHolder holder;
        // Only 0 picks the group layout; 1 and any other number fall through to the value layout.
        if (viewType == 0) {
            holder = BaseLabelHolder.group(parent);
        } else
            holder = BaseLabelHolder.value(parent);
        return holder;
    }

    /**
     * The cast holds because every holder here comes from BaseLabelHolder's factories, and bind
     * dispatches on the holder's runtime type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseLabelHolder) holder).bind(items.get(position));
    }

    public static class BaseLabelHolder extends RecyclerView.ViewHolder {
        public BaseLabelHolder(View view) {
            super(view);
        }

        /**
         * Only checks for null; GroupHolder and ValueHolder override it to fill their views.
         */
        public void bind(LabelItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
        }

        public static BaseLabelHolder group(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToRoot is false because the parent only supplies layout params and
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new GroupHolder(view);
        }

        public static BaseLabelHolder value(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_value, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new ValueHolder(view);
        }
    }

    public static final class GroupHolder extends BaseLabelHolder {
        public final TextView titleView;

        public GroupHolder(View view) {
            super(view);
            View titleView = view.findViewById(R.id.label_title);
            // Throws when the holder is created if the inflated layout lacks this id, so a layout
            // mismatch fails early rather than on bind.
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.label_title)");
            this.titleView = (TextView) titleView;
        }

        @Override
        public void bind(LabelItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Group rows show only the title; item.value is ignored.
            titleView.setText(item.title);
        }
    }

    public static final class ValueHolder extends BaseLabelHolder {
        public final TextView titleView;
        public final TextView valueView;

        public ValueHolder(View view) {
            super(view);
            View titleView = view.findViewById(R.id.label_title);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.label_title)");
            this.titleView = (TextView) titleView;
            View valueView = view.findViewById(R.id.label_value);
            Intrinsics.checkNotNullExpressionValue(valueView, "itemView.findViewById(R.id.label_value)");
            this.valueView = (TextView) valueView;
        }

        @Override
        public void bind(LabelItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            titleView.setText(item.title);
            // LabelItem does not check value for null, and setText with null shows empty text.
            valueView.setText(item.value);
        }
    }
}
