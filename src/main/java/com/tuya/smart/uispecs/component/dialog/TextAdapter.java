/*
 * RecyclerView adapter that shows a copied array of strings as text rows in a dialog list. Each
 * bound row gets its text, a color, a test content description and a click handler that reports
 * the row's position to the ItemClick set through setItemClick. The first row hides its divider
 * and can take a top-corner background when highlightTop is set. ItemHolder keeps each row's
 * original background and divider visibility so that recycled rows can be restored.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R$drawable;

import unnamed.R$color;
import unnamed.R$id;
import unnamed.R$layout;
import unnamed.R$string;
import com.calverex.smart.uispecs.component.util.ViewUtil;
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ItemHolder> {


    public Context context;
    public String[] items;
    public ItemClick itemClick;
    public int textColor;
    public boolean highlightTop = false;

    /**
     * The array is copied, so later changes to the caller's array are not shown; textColor stays 0
     * and highlightTop stays false.
     */
    public TextAdapter(String[] items, Context context) {
        this.items = items.clone();
        this.context = context;
    }

    public TextAdapter(String[] items, Context context, int color) {
        this(items, context);
        this.textColor = color;
    }

    public TextAdapter(String[] items, Context context, int color, boolean highlightTop) {
        this(items, context, color);
        this.highlightTop = highlightTop;
    }

    @Override
    public void onBindViewHolder(final ItemHolder itemHolder, final int position) {
        // Row 0 hides its divider and may use the top background; other rows restore the defaults.
        if(position == 0){
            itemHolder.divider.setVisibility(View.INVISIBLE);
            if(highlightTop){
                itemHolder.textView.setBackgroundResource(R$drawable.uispecs_dialog_select_top_corner_bg);
            }

        } else {
            itemHolder.divider.setVisibility(itemHolder.defaultDividerVisibility);
            itemHolder.textView.setBackground(itemHolder.defaultBackground);
        }
        itemHolder.textView.setText(items[position]);
        // textColor is used as a color resource id; 0 or a negative value picks the default title
        // color.
        itemHolder.textView.setTextColor(context.getResources().getColor(textColor <= 0 ? R$color.uispecs_text_color_title : textColor));
        // E.g. position 2 gives the confirm string followed by "_2".
        itemHolder.textView.setContentDescription(context.getString(R$string.auto_test_dialog_confirm) + "_" + position);
        ViewUtil.setOnClickListener(itemHolder.textView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if(itemClick != null){
                    // Reports the position captured at bind time; an itemClick set after binding
                    // is still used because the field is read at click time.
                    itemClick.onItemClick(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemHolder(View.inflate(context, R$layout.uipsecs_item_family_dialog_content_text, null));
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public View divider;
        private Drawable defaultBackground;
        private int defaultDividerVisibility;

        public ItemHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R$id.tv);
            this.divider = itemView.findViewById(R$id.divider);
            // Captured once at creation, before onBindViewHolder changes them, so rows other than
            // row 0 can reset a holder that was previously used for row 0.
            this.defaultBackground = this.textView.getBackground();
            this.defaultDividerVisibility = this.divider.getVisibility();
        }

    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    public interface ItemClick {
        void onItemClick(int position);
    }


}
