/*
 * Shows a list of strings as tappable rows and remembers one selected position. setData copies the
 * items, clears the selection and reloads every row. onCreateViewHolder builds each row from the
 * layout id in effect at that moment, so the layout should be set before rows are first shown.
 * ViewHolder finds the row's first TextView, and onBindViewHolder sets its text and colour. A tap
 * moves selectedPosition, rebinds the old and new rows so their colours swap, then reports the
 * item to the listener.
 */
package com.syteno.stencil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of texts, one row each. A row is the given layout (its first text view shows the text)
 * or a plain text view; a tapped row is marked in the selected colour, when one is set, and told
 * to the click listener.
 */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(String item);
    }

    /** How a row's text shows (the item as it is, when none is set). */
    public interface DisplayHelper {
        CharSequence display(String item);
    }

    /**
     * Null means the raw string is shown.
     */
    private DisplayHelper displayHelper;
    private final Context context;
    /**
     * Own copy, so later changes to the caller's list do not reach the adapter.
     */
    private final List<String> data = new ArrayList<>();
    /**
     * 0 means no layout: rows are plain padded TextViews.
     */
    private int layoutResId;
    /**
     * 0 turns highlighting off, so a colour whose int value is 0 cannot be used as the highlight.
     */
    private int selectedColor;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OnItemClickListener onItemClickListener;

    public TextAdapter(Context context) {
        this.context = context;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Same as setLayoutResId.
     */
    public void setLayoutId(int layoutResId) {
        setLayoutResId(layoutResId);
    }

    /**
     * Same as setLayoutResId.
     */
    public void setResLayoutId(int layoutResId) {
        setLayoutResId(layoutResId);
    }

    /** The text colour of the tapped row. */
    public void setSelectedId(int color) {
        this.selectedColor = color;
    }

    public void setDisplayHelper(DisplayHelper displayHelper) {
        this.displayHelper = displayHelper;
    }

    public void setData(List<String> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        // Positions refer to the old items, so the selection is dropped.
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (layoutResId != 0) {
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        } else {
            TextView textView = new TextView(context);
            // 16 dp in pixels, e.g. 48 px at density 3.0.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view = textView;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = data.get(position);
        // Null when the layout holds no TextView; such a row shows no text but can still be
        // tapped.
        if (holder.textView != null) {
            holder.textView.setText(displayHelper != null ? displayHelper.display(item) : item);
            // Captured on a holder's first bind, before any highlight, so a recycled holder can
            // return to the layout's own colour.
            if (holder.defaultColor == null) {
                holder.defaultColor = holder.textView.getCurrentTextColor();
            }
            boolean selected = selectedColor != 0 && position == selectedPosition;
            holder.textView.setTextColor(selected ? selectedColor : holder.defaultColor);
        }
        // The listener is replaced on each bind and reports the item bound at that time.
        holder.itemView.setOnClickListener(v -> {
            int old = selectedPosition;
            // Read at tap time rather than from the bind's position, since rows may have moved
            // since they were bound.
            selectedPosition = holder.getAdapterPosition();
            if (old != RecyclerView.NO_POSITION) {
                // Rebinding the old row restores its default colour.
                notifyItemChanged(old);
            }
            notifyItemChanged(selectedPosition);
            if (onItemClickListener != null) {
                onItemClickListener.onClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * One row; textView is fixed at creation, while defaultColor is filled on the first bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        /**
         * Null until the first bind.
         */
        Integer defaultColor;

        ViewHolder(View itemView) {
            super(itemView);
            textView = findText(itemView);
        }

        /**
         * Depth-first, in child order: for a layout holding an image, then text A, then text B, it
         * returns A.
         */
        private static TextView findText(View view) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    TextView found = findText(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
