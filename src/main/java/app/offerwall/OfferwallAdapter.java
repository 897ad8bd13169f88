/*
 * Builds the offerwall screen as a RecyclerView of header, feature blocks, reviews and footer.
 * Each OfferwallItem's type ordinal serves as its view type, which onCreateViewHolder maps to a
 * factory on BaseOfferwallHolder. onBindViewHolder passes the item and the shared
 * OfferwallListener to the holder's bind. The header's close button and the whole footer row
 * report taps through ActionClickListener, while block rows only display an icon, title,
 * description and image.
 */
package app.offerwall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.peltevo.heartratetracker.R;

import java.util.List;

public final class OfferwallAdapter extends RecyclerView.Adapter {
    public final List<OfferwallItem> items;
    /**
     * A single listener serves every row; each bind hands it to the holder, which may attach it to
     * a view.
     */
    public final OfferwallListener listener;

    public OfferwallAdapter(List<OfferwallItem> items, OfferwallListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinals are Block 0, Header 1, Footer 2 and Review 3, the same numbers
        // onCreateViewHolder compares against.
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseOfferwallHolder holder;
        // Comparing against ordinals rather than literals keeps this mapping in step with
        // getItemViewType if the enum is reordered; Footer and any unmatched number reach the last
        // branch.
        if (viewType == OfferwallItemType.Block.ordinal()) {
            holder = BaseOfferwallHolder.block(parent);
        } else if (viewType == OfferwallItemType.Header.ordinal()) {
            holder = BaseOfferwallHolder.header(parent);
        } else if (viewType == OfferwallItemType.Review.ordinal()) {
            holder = BaseOfferwallHolder.review(parent);
        } else
            holder = BaseOfferwallHolder.footer(parent);
        return holder;
    }

    /**
     * The cast holds because every holder comes from BaseOfferwallHolder's factories; bind
     * dispatches on the runtime subclass.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseOfferwallHolder)holder).bind(items.get(position), listener);
    }

    public static class BaseOfferwallHolder extends RecyclerView.ViewHolder {
        public BaseOfferwallHolder(View view) {
            super(view);
        }

        /**
         * Only checks its arguments for null; each subclass overrides this with its own binding.
         */
        public void bind(OfferwallItem item, OfferwallListener listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
        }

        /**
         * Each factory inflates with attachToRoot false because RecyclerView adds the row to the
         * parent itself.
         */
        public static BaseOfferwallHolder header(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_offerwall_header, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new HeaderHolder(view);
        }

        public static BaseOfferwallHolder block(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_offerwall_block, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new BlockHolder(view);
        }

        public static BaseOfferwallHolder review(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_offerwall_review, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new ReviewHolder(view);
        }

        public static BaseOfferwallHolder footer(ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_offerwall_footer, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new FooterHolder(view);
        }
    }

    public static final class HeaderHolder extends BaseOfferwallHolder {
        public final ImageButton closeButton;

        @Override
        public void bind(OfferwallItem item, final OfferwallListener listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
            // Every bind installs a fresh ActionClickListener that replaces the previous one, so a
            // recycled header reports to the listener it was last bound with. Code 1 leads to
            // onCloseClick.
            closeButton.setOnClickListener(new ActionClickListener(listener, 1));
        }

        public HeaderHolder(View view) {
            super(view);
            View buttonView = view.findViewById(R.id.button_close);
            // Throws at creation if the header layout has no close button.
            Intrinsics.checkNotNullExpressionValue(buttonView, "itemView.findViewById(R.id.button_close)");
            this.closeButton = (ImageButton) buttonView;
        }
    }

    public static final class ReviewHolder extends BaseOfferwallHolder {
        @Override
        public void bind(OfferwallItem item, final OfferwallListener listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
        }

        public ReviewHolder(View view) {
            super(view);
        }
    }

    public static final class FooterHolder extends BaseOfferwallHolder {
        @Override
        public void bind(OfferwallItem item, final OfferwallListener listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
            // The click goes on the whole row rather than a single child, and code 0 leads to
            // onPolicyClick.
            itemView.setOnClickListener(new ActionClickListener(listener, 0));
        }

        public FooterHolder(View view) {
            super(view);
            // The lookup only asserts that the footer layout contains the policy view, throwing at
            // creation if it is absent.
            View policyView = view.findViewById(R.id.policy);
            Intrinsics.checkNotNullExpressionValue(policyView, "itemView.findViewById(R.id.policy)");
        }
    }

    public static final class BlockHolder extends BaseOfferwallHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView description;
        public final ImageView image;

        /**
         * Each of the four lookups throws at creation if its id is missing, so a wrong layout
         * fails when the first block row is created.
         */
        public BlockHolder(View view) {
            super(view);
            View iconView = view.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "itemView.findViewById(R.id.icon)");
            this.icon = (ImageView) iconView;
            View titleView = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.title)");
            this.title = (TextView) titleView;
            View descriptionView = view.findViewById(R.id.description);
            Intrinsics.checkNotNullExpressionValue(descriptionView, "itemView.findViewById(R.id.description)");
            this.description = (TextView) descriptionView;
            View imageView = view.findViewById(R.id.image);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.findViewById(R.id.image)");
            this.image = (ImageView) imageView;
        }

        @Override
        public void bind(OfferwallItem item, final OfferwallListener listener) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(listener, "listener");
            // iconRes and imageRes are drawable resource ids for setImageResource, while title and
            // description go to setText.
            icon.setImageResource(item.iconRes);
            title.setText(item.title);
            description.setText(item.description);
            image.setImageResource(item.imageRes);
        }
    }
}
