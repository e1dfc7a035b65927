/*
 * Lists text labels, each with a checkbox, and lets the user toggle them, but never lets the last
 * checked item become unchecked. The row click handler reads the flag from the shared boolean
 * array and asks isOnlyCheckedItem whether it is the only checked entry. If it is, the handler
 * reports this through OnOnlyOneCheckListener; otherwise it flips the flag, notifies
 * OnItemClickListener and rebinds that row. Both listeners are optional and are set through their
 * setters.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.theme.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public class MultiCheckAdapter extends RecyclerView.Adapter<MultiCheckAdapter.VH> {
    /**
     * Checked flag for each label index; the constructor keeps the array it is given and writes
     * into it, so the caller sees every toggle.
     */
    private boolean[] checkedStates;
    private Context context;
    OnOnlyOneCheckListener onOnlyOneCheckListener;
    private OnItemClickListener onItemClickListener;
    private String[] labels;

    public interface OnItemClickListener {
        /**
         * Called after a flag flips, with its new value.
         */
        void onItemCheckChanged(View view, int position, boolean checked);
    }

    public interface OnOnlyOneCheckListener {
        /**
         * Called instead of a toggle when the user taps the only checked item; its flag stays
         * true.
         */
        void onOnlyOneChecked(int position, boolean checked);
    }

    public class VH extends RecyclerView.ViewHolder {
        public CheckBoxWithAnim checkBox;
        public TextView label;
        public RelativeLayout row;

        public VH(View view) {
            super(view);
            this.row = (RelativeLayout) view.findViewById(com.calverex.smart.message.R.id.l0);
            this.label = (TextView) view.findViewById(com.calverex.smart.message.R.id.L0);
            CheckBoxWithAnim checkBoxWithAnim = (CheckBoxWithAnim) view.findViewById(com.calverex.smart.message.R.id.f);
            this.checkBox = checkBoxWithAnim;
            // The row takes the taps, so the checkbox only shows state.
            checkBoxWithAnim.setClickable(false);
        }
    }

    /**
     * checkedStates must be at least as long as labels, because the row count comes from
     * labels.length and each bind indexes checkedStates with the same position.
     */
    public MultiCheckAdapter(String[] labels, boolean[] checkedStates, Context context) {
        this.labels = labels;
        this.checkedStates = checkedStates;
        this.context = context;
    }

    /**
     * Returns true when no entry other than index is true; e.g. [true, false, true] with index 0
     * gives false, [false, true] with index 1 gives true, and an empty array gives true.
     */
    private static boolean isOnlyCheckedItem(boolean[] states, int index) {
        int i = 0;
        while (i < states.length) {
            boolean checked = states[i];
            // The entry at index is skipped, so its own value never counts.
            if (i == index) {
                checked = false;
            }
            if (checked) {
                return false;
            }
            i++;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return this.labels.length;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH multiCheckViewHolder, final int position) {
        multiCheckViewHolder.label.setText(this.labels[position]);
        if (this.checkedStates[position]) {
            multiCheckViewHolder.label.setTextColor(ThingTheme.INSTANCE.getColor(this.context, R.color.R));
            multiCheckViewHolder.checkBox.setChecked(true, false);
        } else {
            multiCheckViewHolder.label.setTextColor(ThingTheme.INSTANCE.getColor(this.context, R.color.R));
            multiCheckViewHolder.checkBox.setChecked(false, false);
        }
        // A single-row list gets the drawable for one row; the first and last rows get their own
        // drawables, and middle rows have none, as the row layout sets no background.
        if (position == 0 && position == getItemCount() - 1) {
            multiCheckViewHolder.itemView.setBackgroundResource(com.calverex.smart.message.R.drawable.a);
        } else if (position == 0) {
            multiCheckViewHolder.itemView.setBackgroundResource(com.calverex.smart.message.R.drawable.c);
        } else if (position == getItemCount() - 1) {
            multiCheckViewHolder.itemView.setBackgroundResource(com.calverex.smart.message.R.drawable.b);
        } else {
            multiCheckViewHolder.itemView.setBackground(null);
        }
        multiCheckViewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder's current position is read at click time rather than the bound one;
                // it is -1 (NO_POSITION) when the holder is not bound, and the next check rejects
                // that.
                int adapterPosition = multiCheckViewHolder.getAdapterPosition();
                if (MultiCheckAdapter.this.checkedStates.length < adapterPosition || adapterPosition < 0) {
                    return;
                }
                // The last checked item cannot be unchecked; report it instead
                if (MultiCheckAdapter.this.checkedStates[adapterPosition]
                        && MultiCheckAdapter.isOnlyCheckedItem(MultiCheckAdapter.this.checkedStates, adapterPosition)) {
                    MultiCheckAdapter multiCheckAdapter = MultiCheckAdapter.this;
                    OnOnlyOneCheckListener onOnlyOneCheckListener = multiCheckAdapter.onOnlyOneCheckListener;
                    if (onOnlyOneCheckListener != null) {
                        // The flag passed here is always true, since this branch requires it.
                        onOnlyOneCheckListener.onOnlyOneChecked(adapterPosition, multiCheckAdapter.checkedStates[adapterPosition]);
                        return;
                    }
                    return;
                }
                if (MultiCheckAdapter.this.checkedStates[adapterPosition]) {
                    MultiCheckAdapter.this.checkedStates[adapterPosition] = false;
                } else {
                    MultiCheckAdapter.this.checkedStates[adapterPosition] = true;
                }
                // The listener receives the flag after the flip.
                if (MultiCheckAdapter.this.onItemClickListener != null) {
                    MultiCheckAdapter.this.onItemClickListener.onItemCheckChanged(view, adapterPosition, MultiCheckAdapter.this.checkedStates[adapterPosition]);
                }
                // Only this row is rebound, because a toggle changes no other row.
                MultiCheckAdapter.this.notifyItemChanged(adapterPosition);
            }
        });
    }

    @Override
    @NonNull
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VH(View.inflate(this.context, com.calverex.smart.message.R.layout.J, null));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnOnlyOneCheckListener(OnOnlyOneCheckListener onOnlyOneCheckListener) {
        this.onOnlyOneCheckListener = onOnlyOneCheckListener;
    }
}
