/*
 * RecyclerView adapter showing strings as tappable rows with a divider and reporting taps by
 * position through ItemClick. Each bind first resets divider and background for the row's
 * position, then applies the optional overrides: hidden divider, fixed background resource and
 * text color.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class LightTextAdapter extends RecyclerView.Adapter<LightTextAdapter.TextViewHolder> {

    private Context context;
    private String[] items;
    private boolean hideDivider;
    @DrawableRes private int backgroundRes;
    private boolean firstItemHighlighted;

    private ItemClick itemClick;
    private int textColor;

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        // The first row hides its divider but keeps its space (INVISIBLE). A recycled holder bound
        // later at another position gets its divider and background restored.
        if (position == 0) {
            holder.divider.setVisibility(View.INVISIBLE);
            if (firstItemHighlighted) {
                holder.titleView.setBackgroundResource(R.drawable.h);
            }
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.titleView.setBackground(holder.defaultBackground);
        }
        // Applied after the position rule so GONE wins over both INVISIBLE and VISIBLE and also
        // removes the divider's space.
        if (hideDivider) {
            holder.divider.setVisibility(View.GONE);
        }

        // A non-zero resource replaces the default and first-row backgrounds on every row.
        if (backgroundRes != 0) {
            holder.titleView.setBackgroundResource(backgroundRes);
        }
        holder.titleView.setText(items[position]);
        // textColor is a color resource id; zero or a negative value falls back to the default
        // color.
        holder.titleView.setTextColor(context.getResources().getColor(textColor > 0 ? textColor : R.color.C));
        // Content description is the string resource, an underscore and the position; position 2
        // gives that string followed by _2.
        holder.titleView.setContentDescription(context.getString(R.string.a) + "_" + position);
        // position is captured at bind time, so the reported index is the row's position when it
        // was last bound.
        ViewUtil.setClickListener(holder.titleView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.t, parent, false);
        return new TextViewHolder(inflate);
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View divider;
        private Drawable defaultBackground;

        public TextViewHolder(View view) {
            super(view);
            titleView = view.findViewById(com.calverex.smart.uispecs.component.lighting.R.id.s);
            divider = view.findViewById(com.calverex.smart.uispecs.R.id.f);
            // The layout's own background is saved so rows other than the first can be reset after
            // the first-row highlight.
            defaultBackground = titleView.getBackground();
        }
    }

    public interface ItemClick {
        void onItemClick(int position);
    }
}
