/*
 * Binds service entries to rows with a title, an icon and a discount badge, and passes row taps to
 * one listener with the row position and entry. setItems replaces the whole list without
 * notifying, so the caller must request the rebind. Each holder sets its title alignment once,
 * from the layout direction.
 */
package com.tuya.smart.personal_third_service.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.personal.core.bean.SingleServiceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.Layouts;
import unnamed.ViewIds;

public class MoreServiceAdapter extends RecyclerView.Adapter<MoreServiceAdapter.ServiceViewHolder> {

    /**
     * Starts empty so the count is 0 before setItems; setItems keeps the caller's list, so its
     * changes appear on the next rebind, and a null list would fail in getItemCount.
     */
    public List<SingleServiceBean> items = new ArrayList<>();
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int pos, SingleServiceBean item);
    }

    public void setItems(List<SingleServiceBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        holder.bind(position, items.get(position), listener);
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ServiceViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
        public TextView titleView;
        public TextView discountView;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tv_name);
            iconView = itemView.findViewById(ViewIds.iv_icon);
            discountView = itemView.findViewById(ViewIds.tv_discounts);
            // Alignment follows layout direction, right for RTL and left otherwise, set once per
            // holder rather than on each bind.
            titleView.setGravity(isRtl(itemView.getContext()) ? Gravity.RIGHT : Gravity.LEFT);
        }

        public static ServiceViewHolder create(ViewGroup parent) {
            return new ServiceViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(Layouts.personal_recycler_item_chosen_servcie, parent, false));
        }

        public void bind(final int position, final SingleServiceBean item, final OnItemClickListener clickListener) {
            titleView.setText(item.getTitle());
            // Null clears the image; text containing "http" loads as a URI; any other text is a
            // drawable name, and an unknown name yields id 0, which also clears it.
            if (item.getIcon() == null) {
                iconView.setImageResource(0);
            } else if (item.getIcon().contains("http")) {
                iconView.setImageURI(item.getIcon());
            } else {
                iconView.setImageResource(
                        getIconResId(itemView.getContext(), item.getIcon())
                );
            }

            if (item.isDiscounts()) {
                discountView.setVisibility(View.VISIBLE);
            } else {
                discountView.setVisibility(View.GONE);
            }

            // A fresh listener on each bind captures the position and entry given at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (clickListener != null) {
                        clickListener.onItemClick(position, item);
                    }
                }
            });
        }

        public int getIconResId(Context ctx, String iconName) {
            // Looks up a drawable by name in the app's own package; the platform returns 0 when no
            // such resource exists.
            return ctx.getResources().getIdentifier(
                    iconName,
                    "drawable",
                    ctx.getPackageName()
            );
        }

        public boolean isRtl(Context context) {
            // Reads the layout direction from the current resource configuration.
            return context.getResources().getConfiguration().getLayoutDirection() ==
                    View.LAYOUT_DIRECTION_RTL;
        }
    }
}
