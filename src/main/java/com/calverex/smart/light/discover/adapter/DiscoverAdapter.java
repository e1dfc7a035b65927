/*
 * Backs the discover screen's RecyclerView with two fixed header rows, a mall entry and a schedule
 * entry, followed by one row per DiscoverItem, which is either a section title (type 0) or a
 * clickable content tile. onCreateViewHolder and onBindViewHolder branch on the same view-type
 * numbers that getItemViewType returns, so the three must stay in step. Clicks go through
 * UrlRouter. The mall header opens a web page at the uri set by updateMallState, the schedule
 * header opens the schedule home, and content tiles open the web address taken from the item's
 * url.
 */
package com.calverex.smart.light.discover.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.light.discover.domain.model.DiscoverItem;

import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied. List positions are shifted by the two header rows, so adapter
     * position p shows items.get(p - 2).
     */
    private final List<DiscoverItem> items;
    /**
     * The mall header stays at zero height until updateMallState passes true.
     */
    private boolean mallVisible = false;
    /**
     * Read by openThingWeb at click time, so the mall header opens the last uri given to
     * updateMallState.
     */
    private String uri = "";
    public DiscoverAdapter(Context context,
                           List<DiscoverItem> items) {
        this.context = context;
        this.items = items;
    }

    // Position 0 is the mall header (type 2), position 1 the schedule entry (type 3); the rest are list items.
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        } else if (position == 1) {
            return 3;
        }
        // Items supply their own type: 0 binds as a section title and any other value as a content
        // tile. For example, position 4 reads items.get(2).
        return items.get(position - 2).getType();
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields 2, so both header rows are shown even with no items.
        if (items != null && !items.isEmpty()) {
            return 2 + items.size();
        } else {
            return 2;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 2) {
            MallViewHolder holder1 = (MallViewHolder) holder;
            // Re-applying the expanded state on every bind lets the notifyDataSetChanged in
            // updateMallState show or hide the header.
            holder1.rootLayout.setOnClickListener(this::openThingWeb);
            holder1.setExpanded(mallVisible);
        } else if (holder.getItemViewType() == 3) {
            holder.itemView.setOnClickListener(this::openScheduleHome);
        } else if (holder.getItemViewType() == 0) {
            // A section shows only its name and gets no click listener.
            SectionViewHolder.getTitleView((SectionViewHolder) holder).setText(items.get(position - 2).getName());
        } else {
            // Captured by the click lambda below, so a click opens the url of the item bound to
            // this holder at that time.
            DiscoverItem item = items.get(position - 2);
            ContentViewHolder holder1 = (ContentViewHolder) holder;
            ContentViewHolder.getTitleText(holder1).setText(item.getName());
            ContentViewHolder.getIconImage(holder1).setImageURI(item.getIcon());
            ContentViewHolder.getRootLayout(holder1).setOnClickListener(view -> openItem(item, view));

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch pairs a view type with its layout and holder class. onBindViewHolder casts
        // the holder on the same numbers, so a pairing that differs here would throw
        // ClassCastException there.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_discover_item_mall, parent, false);
            return new MallViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_discover_item_schedule, parent, false);
            return new ScheduleViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_discover_item_title, parent, false);
            return new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_discover_item_content, parent, false);
            return new ContentViewHolder(view);
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.discover_item_section_title);
        }

        static TextView getTitleView(SectionViewHolder holder) {
            return holder.titleView;
        }
    }

    private static class MallViewHolder extends RecyclerView.ViewHolder {
        final ConstraintLayout rootLayout;

        public MallViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.clRoot);
        }

        /**
         * Hides the header by setting its layout height to 0 and shows it by letting it wrap its
         * content.
         */
        public void setExpanded(boolean expand) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (expand) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = 0;
            }
        }
    }

    private static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout enterLayout;
        final ImageView bgImage;

        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);
            enterLayout = itemView.findViewById(R.id.llEnter);
            bgImage = itemView.findViewById(R.id.ivBg);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout layoutRoot;
        private final TextView titleText;
        private final SimpleDraweeView iconImage;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.con_layout);
            titleText = itemView.findViewById(R.id.discover_item_content_title);
            iconImage = itemView.findViewById(R.id.discover_item_content_img);
        }

        static ConstraintLayout getRootLayout(ContentViewHolder holder) {
            return holder.layoutRoot;
        }

        static SimpleDraweeView getIconImage(ContentViewHolder holder) {
            return holder.iconImage;
        }

        static TextView getTitleText(ContentViewHolder holder) {
            return holder.titleText;
        }
    }

    // Routes to the web page given after the first '=' of the url.
    private void routeUrlParam(Context context, String url) {
        String parameter = "Uri";
        // The url must contain '=', because without one indexOf returns -1 and substring throws.
        // For "a=b=c" the scheme is "a" and the address passed as "Uri" is "b=c", since only the
        // first '=' splits.
        String scheme = url.substring(0, url.indexOf("="));
        String weburi = url.substring(scheme.length() + 1);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb").putString(parameter, weburi));
    }

    private void openThingWeb(View view) {
        // Passes the stored uri under the key "Uri", the same key routeUrlParam uses, to the
        // "thingweb" route.
        Bundle bundle = new Bundle();
        bundle.putString("Uri", uri);
        UrlRouter.execute(UrlRouter.makeBundleBuilder(this.context, "thingweb", bundle));
    }

    private void openScheduleHome(View view) {
        UrlRouter.execute(UrlRouter.makeBuilder(this.context, "light_schedule_home"));
    }

    private void openItem(DiscoverItem item, View view) {
        routeUrlParam(this.context, item.getUrl());
    }

    public void updateMallState(boolean visibility, String uri) {
        // Both values are kept for later binds and clicks. notifyDataSetChanged rebinds every row,
        // including the mall header, so the new visibility takes effect.
        this.mallVisible = visibility;
        this.uri = uri;
        notifyDataSetChanged();
    }
}
