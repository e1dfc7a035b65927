/*
 * Shows a list of labels, each with a check mark, and toggles the caller's boolean array in place,
 * so the caller reads the new states straight from its own array. A click on a row first checks
 * whether that row is the only checked one; if so, nothing changes and only the only-one listener
 * hears about it. Otherwise the state flips, the item click listener gets the new value, and every
 * row is rebound. Both arrays index the same rows: the row count comes from items, so status must
 * be at least that long.
 */
package com.tuya.smart.personal.base.adapter.nodisturb;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import unnamed.AppResources3;
import unnamed.UiResources;

public class MultiCheckAdapter extends RecyclerView.Adapter<MultiCheckAdapter.CheckItemViewHolder> {

    /**
     * Row labels; their length sets getItemCount.
     */
    private String[] items;
    /**
     * Same array the constructor received, not a copy, so toggles made here are visible to whoever
     * passed it in.
     */
    private boolean[] checkedStates;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * Package-private, unlike the other listener, so same-package code can also assign it
     * directly.
     */
    OnOnlyOneCheckListener checkListener;

    public MultiCheckAdapter(String[] items, boolean[] status, Context context) {
        this.items = items;
        this.checkedStates = status;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnOnlyOneCheckListener(OnOnlyOneCheckListener listener) {
        checkListener = listener;
    }

    @NonNull
    @Override
    public CheckItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckItemViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @NonNull
    public CheckItemViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the layout attributes on the item XML's root view are
        // not applied.
        return new CheckItemViewHolder(View.inflate(context, AppResources3.layout.personal_item_nodisturb_mult_choice, null));
    }

    public void bindItemView(@NonNull final CheckItemViewHolder holder, int position) {
        holder.title.setText(items[position]);
        // Checked and unchecked rows differ in icon, text color and icon tint, all taken from the
        // current array value, so rebinding after a toggle redraws the row.
        if (checkedStates[position]) {
            holder.checkImage.setImageResource(UiResources.drawable.uispecs_svg_checked);
            holder.title.setTextColor(context.getResources().getColor(UiResources.color.text_color));
            holder.checkImage.setColorFilter(context.getResources().getColor(UiResources.color.primary_button_bg_color));
        } else {
            holder.checkImage.setImageResource(UiResources.drawable.uispecs_svg_unchecked);
            holder.title.setTextColor(context.getResources().getColor(UiResources.color.text_gray));
            holder.checkImage.setColorFilter(context.getResources().getColor(AppResources3.color.personal_service_item_title_color));
        }

        // A new listener is attached on every bind; it reads the holder's position at click time
        // because the bound position may be stale once rows move.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                int position = holder.getAdapterPosition();
                // Positions outside the array, including NO_POSITION (-1), return here.
                if (position < 0 || position >= checkedStates.length) {
                    return;
                }
                // the last checked item cannot be unchecked
                if (checkedStates[position] && isOnlyCheckedAt(checkedStates, position)) {
                    if (checkListener != null) {
                        checkListener.onOnlyOneChecked(position, checkedStates[position]);
                    }
                    return;
                }
                if (checkedStates[position]) {
                    checkedStates[position] = false;
                } else {
                    checkedStates[position] = true;
                }

                // Called after the array has been updated, so checked is the new state.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, checkedStates[position]);
                }
                // Rebinds every row rather than just this one, which also refreshes any views
                // depending on other rows.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * True when no index other than the given one is set; status[index] itself is ignored, and an
     * empty or single-element array returns true.
     */
    private static boolean isOnlyCheckedAt(boolean[] status, int index) {
        for (int i = 0; i < status.length; i++) {
            if (i != index && status[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Views are looked up by id once per holder and reused on each bind.
     */
    public class CheckItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView title;
        public ImageView checkImage;

        public CheckItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(AppResources3.id.rl);
            title = itemView.findViewById(AppResources3.id.tv);
            checkImage = itemView.findViewById(AppResources3.id.checkimg);
        }
    }

    /**
     * Receives the clicked view, its position and the state after toggling.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, boolean checked);
    }

    /**
     * Called instead of toggling when the user taps the sole checked row; checked is that row's
     * current state.
     */
    public interface OnOnlyOneCheckListener {
        void onOnlyOneChecked(int position, boolean checked);
    }

}
