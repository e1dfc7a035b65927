/*
 * Shows a list of labelled options, each with a check box, and lets the user toggle them while
 * always keeping at least one selected. The checkedStates array passed to the constructor is the
 * same array the adapter reads on bind and writes on click, so the caller sees every toggle in its
 * own array. A row click either flips one entry and reports it through OnItemClickListener, or,
 * when that entry is the last checked one, leaves it alone and reports through
 * OnOnlyOneCheckListener instead.
 */
package com.tuya.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

import unnamed.IdRes;
import unnamed.LayoutRes2;
import unnamed.ResourceColors;

/**
 * 多选列表的适配器
 */
public class MultiCheckAdapter extends RecyclerView.Adapter<MultiCheckAdapter.MultiCheckViewHolder> {
    public OnItemClickListener itemClickListener;
    public OnOnlyOneCheckListener onlyOneCheckListener;
    public Context context;
    public String[] items;
    /**
     * Must be at least as long as items, since bind indexes it by the same position; it is the
     * caller's array, not a copy.
     */
    public boolean[] checkedStates;

    public MultiCheckAdapter(String[] items, boolean[] checkedStates, Context context) {
        this.items = items;
        this.checkedStates = checkedStates;
        this.context = context;
    }

    @Override
    public int getItemCount() {

        // The row count comes from items alone, so checkedStates is never sized against it here.
        return items.length;
    }

    @Override
    public void onBindViewHolder(final MultiCheckViewHolder holder, final int position) {
        holder.titleView.setText(items[position]);
        if (checkedStates[position]) {
            holder.titleView.setTextColor(ThingTheme.INSTANCE.getColor(this.context, ResourceColors.ty_theme_color_b6_n1));
            holder.checkBox.setChecked(true, false);
        } else {
            holder.titleView.setTextColor(ThingTheme.INSTANCE.getColor(this.context, ResourceColors.ty_theme_color_b6_n1));
            holder.checkBox.setChecked(false, false);
        }

        // The listener reads the position when the click happens, not the bound position, because
        // rows can move after binding; getAdapterPosition gives -1 for a row no longer in the
        // adapter, which the check below rejects.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                int adapterPosition = holder.getAdapterPosition();
                if (checkedStates.length < adapterPosition || adapterPosition < 0) {
                    return;
                }

                // If the tapped row is the only checked one, the click does not toggle. The
                // listener is told instead, so the selection can never become empty.
                if (checkedStates[adapterPosition] && isOnlyOneChecked(checkedStates, adapterPosition)) {
                    //保持被点击项的选中状态，强制让其控件保持选中状态。
                    if (onlyOneCheckListener != null) {
                        onlyOneCheckListener.onOnlyOneChecked(adapterPosition, checkedStates[adapterPosition]);
                    }
                    return;
                }

                // The flip happens before the callback, so the listener receives the new state.
                if (checkedStates[adapterPosition]) {
                    checkedStates[adapterPosition] = false;
                } else {
                    checkedStates[adapterPosition] = true;
                }

                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, adapterPosition, checkedStates[adapterPosition]);
                }

                // Rebinding the row is what updates the check box, which does not take taps
                // itself.
                notifyItemChanged(adapterPosition);

            }
        });
    }


    /**
     * Returns true when no entry other than index is checked, even if index itself is unchecked;
     * an empty array also gives true. Example: {true, false, true} with index 0 finds index 2
     * checked and returns false.
     */
    public static boolean isOnlyOneChecked(boolean[] checkedStates, int index) {
        for (int idx = 0; idx < checkedStates.length; idx++) {
            if ((idx != index) && checkedStates[idx] == true) {
                return false;
            }
        }
        return true;
    }

    @Override
    public MultiCheckViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new MultiCheckViewHolder(View.inflate(context, LayoutRes2.personal_item_nodisturb_mult_choice, null));
    }


    public class MultiCheckViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView titleView;
        public CheckBoxWithAnim checkBox;

        public MultiCheckViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(IdRes.rl);
            titleView = itemView.findViewById(IdRes.tv);
            checkBox = itemView.findViewById(IdRes.checkimg);
            // Taps fall through to the row layout, so every toggle goes through the click listener
            // and its last-one guard.
            checkBox.setClickable(false);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnOnlyOneCheckListener(OnOnlyOneCheckListener listener) {
        this.onlyOneCheckListener = listener;
    }


    public interface OnOnlyOneCheckListener {
        /**
         * 保留最后一个时的点击回调，防止取消选中
         */
        void onOnlyOneChecked(int position, boolean isChecked);
    }

    public interface OnItemClickListener {
        void onItemClick(View clickView, int position, boolean isChecked);
    }
}
