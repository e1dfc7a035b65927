/*
 * Shows a list of strings as tappable rows and reports taps by position through ItemClick. Each
 * holder records its label background and divider visibility when it is created. onBindViewHolder
 * restores those on every row except the first, which hides its divider and, with highlightFirst,
 * gets a separate background. Text colour is textColorRes when it is positive, otherwise colour C.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {
    private String[] items;
    private Context context;
    private ItemClick listener;
    private int textColorRes;
    private boolean highlightFirst = false;

    public void setItemClickListener(ItemClick listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, final int position) {

        // Row 0 hides its divider and may use the top background; other rows restore the defaults.
        if (position == 0) {
            // INVISIBLE hides the divider but keeps the space it takes in the layout.
            holder.divider.setVisibility(View.INVISIBLE);
            if(highlightFirst){
                holder.label.setBackgroundResource(R.drawable.h);
            }
        } else {
            holder.divider.setVisibility(holder.defaultDividerVisibility);
            holder.label.setBackground(holder.defaultBackground);
        }
        holder.label.setText(items[position]);
        // 0, the value left by the two-argument constructor, falls back to colour C.
        holder.label.setTextColor(context.getResources().getColor(textColorRes > 0 ? textColorRes : R.color.C));

        ViewUtil.setClickListener(holder.label, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound.
                if(listener!= null) listener.onItemClick(position);
            }
        });


    }


    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.t, null);
        return new TextViewHolder(view);
    }


    public TextAdapter(String[] items, Context context) {
         // Clones the array, so later writes to the caller's array do not change the rows shown.
         this.items = items.clone();
         this.context = context;
     }

    public TextAdapter(String[] items, Context context, int textColorRes) {
        this(items, context);
        this.textColorRes = textColorRes;
    }

    public TextAdapter(String[] items, Context context, int textColorRes, boolean highlightFirst) {
        this(items, context, textColorRes);
        this.highlightFirst = highlightFirst;
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private View divider;
        /**
         * Recorded before any bind changes them, so a holder once bound as row 0 gets the layout's
         * defaults back when reused for another row.
         */
        private Drawable defaultBackground;
        private int defaultDividerVisibility;
        public TextViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.n1);
            divider = itemView.findViewById(R.id.f);
            defaultBackground = label.getBackground();
            defaultDividerVisibility = divider.getVisibility();
        }
    }

    public interface ItemClick{
        void onItemClick(int position);
    }

}
