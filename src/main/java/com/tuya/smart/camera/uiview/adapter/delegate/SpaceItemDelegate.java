/*
 * Renders each SpaceItem as a blank spacer row in the AdapterDelegates-based list.
 * onCreateViewHolder inflates the spacer layout and records that layout's height as the default.
 * onBindViewHolder then sizes the recycled view, either to the item's height in dp converted to
 * pixels or back to that recorded default.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.uiview.utils.DensityUtil;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.LayoutRes4;

public class SpaceItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    /**
     * Height in pixels from the spacer layout's params. It is written on every onCreateViewHolder
     * call and read by later binds.
     */
    private int mDefaultHeight;

    public SpaceItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(LayoutRes4.camera_newui_recycle_item_space, viewGroup, false);
        // Captured before any bind changes the params, so it reflects the height declared in the
        // layout resource.
        mDefaultHeight = view.getLayoutParams().height;

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public boolean isForViewType(List<IDisplayableItem> items, int pos) {
        // instanceof match; this is the only delegate here whose onBindViewHolder checks the type
        // again before casting.
        if (items.get(pos) instanceof SpaceItem)
            return true;
        return false;
    }

    @Override
    public void onBindViewHolder(List<IDisplayableItem> items, int pos, RecyclerView.ViewHolder holder, List<Object> payloads) {

        IDisplayableItem item = items.get(pos);
        if(item instanceof SpaceItem) {
            int heightDp = ((SpaceItem) item).getSpaceHeight();
            // A height of 0 or less restores the layout's default height. For example, 16 dp
            // becomes dip2px(16) pixels.
            if(heightDp > 0) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.height = DensityUtil.dip2px(heightDp);
                holder.itemView.setLayoutParams(lp);
            } else {
                // Resetting is needed because holders are recycled: without it, a spacer that once
                // had a custom height would keep it for an item with no height set.
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.height = mDefaultHeight;
                holder.itemView.setLayoutParams(lp);
            }
        }

    }

    /**
     * Has no fields of its own; binding works directly on itemView's layout params.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

}
