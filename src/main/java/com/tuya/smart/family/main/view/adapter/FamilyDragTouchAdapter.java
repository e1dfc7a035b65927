/*
 * Shows a user's families as a list with one footer row at the end, whose two buttons report
 * add-family and join-family taps through OnFooterItemClickListener. Each family row shows the
 * family name, a pending-join label when the family's status is 1, and an icon that switches
 * between an arrow and a drag handle. Drag mode is a static flag: setDragMode writes it and
 * rebinds every row, and each FamilyViewHolder reads it in its touch handler to start a drag on
 * the SwipeMenuRecyclerView passed in at construction. The widths used for the name and the label
 * are measured once in the constructor and reused on every bind.
 */
package com.tuya.smart.family.main.view.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.bean.FamilyBean;
import com.tuya.smart.family.ui.kit.R$drawable;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.calverex.smart.utils.DensityUtil;
import unnamed.DimenIds;
import unnamed.LayoutIds;
import unnamed.ScreenUtils;
import unnamed.StringIds;
import unnamed.ViewIds;

public class FamilyDragTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * Families in display order. Row i binds element i, and the footer sits at index size().
     * setFamilyList stores the caller's list reference instead of copying it.
     */
    public List<FamilyBean> familyList = new ArrayList<>();

    /**
     * Given to each family holder created for view type 0, so that its touch handler can start a
     * drag.
     */
    public SwipeMenuRecyclerView recyclerView;

    public Context context;

    /**
     * Static, so every adapter instance and the static FamilyViewHolder share one value. The
     * instance setter writes it and isDragMode reads it.
     */
    public static boolean dragMode = false;

    public OnFooterItemClickListener footerClickListener;

    /**
     * 12dp in pixels. This gap is kept between the family name and the pending-join label.
     */
    public final int margin;
    /**
     * Screen width minus 62dp, the space a family name may take when no label is shown. For
     * example, a 1080px screen where dpToPx(62) returns 186 gives 894px.
     */
    public final int maxItemWidth;
    public final int textSize;
    public final String waitJoinText;
    /**
     * Width of waitJoinText measured at 16sp, plus 10px. It is computed once so that binding a row
     * does not need to measure text.
     */
    public final int waitJoinWidth;

    public static boolean isDragMode() {
        return dragMode;
    }

    public FamilyDragTouchAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
        margin = DensityUtil.dip2px(context, 12.0f);
        maxItemWidth = ScreenUtils.screenWidth() - ScreenUtils.dpToPx(62.0f);
        textSize = (int) context.getResources().getDimension(DimenIds.ts_16);
        waitJoinText = context.getString(StringIds.home_wait_join);
        waitJoinWidth = (int) measureTextWidth(context,waitJoinText,16) + 10;
    }

    /**
     * Sets the paint size to the sp value times the display's scaledDensity, which includes the
     * user's font scale. TextPaint.measureText then returns the width in pixels that such a text
     * would take.
     */
    public final float measureTextWidth(Context context, String text, int textSize) {
        TextPaint textPaint = new TextPaint();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float scaledDensity = dm.scaledDensity;
        textPaint.setTextSize(textSize * scaledDensity);
        return textPaint.measureText(text);
    }


    @Override
    public int getItemCount() {
        // One extra row for the footer. A null list still yields the footer on its own.
        return familyList != null ? familyList.size() + 1 : 1;
    }

    /**
     * Rebinding every row is what swaps the arrow and drag icons, because the icon is chosen in
     * onBindViewHolder.
     */
    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
        super.notifyDataSetChanged();
    }

    public void setFamilyList(List<FamilyBean> familyList) {
        this.familyList = familyList;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                // Only this branch gives the holder the RecyclerView that its onTouch needs for
                // startDrag.
                FamilyViewHolder holder = new FamilyViewHolder(View.inflate(context, LayoutIds.family_recycle_item_drag_touch_family, null));
                holder.recyclerView = recyclerView;
                return holder;
            case 1:
                return new FooterViewHolder(View.inflate(context, LayoutIds.family_recycle_item_footer, null));
            default:
                return new FamilyViewHolder(View.inflate(context, LayoutIds.family_recycle_item_drag_touch_family, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                FamilyViewHolder familyViewHolder = (FamilyViewHolder) holder;

                familyViewHolder.bindFamily(familyList.get(position));
                // Drag icon while drag mode is on, arrow otherwise.
                familyViewHolder.touchIconView.setImageResource(dragMode ? R$drawable.family_drag : R$drawable.family_arrow);
                familyViewHolder.touchLayout.setContentDescription(context.getString(StringIds.auto_test_family_list));
                // status 1: show the "waiting to join" label next to the name
                if (familyList.get(position).getFamilyStatus() == 1){
                    // The label is capped at its measured width plus the margin, and the name gets
                    // the rest. With maxItemWidth 894, waitJoinWidth 150 and margin 36, the name
                    // may be 708px wide.
                    familyViewHolder.manageStatusView.setMaxWidth(waitJoinWidth + margin);
                    familyViewHolder.manageStatusView.setText(waitJoinText);
                    familyViewHolder.manageStatusView.setVisibility(View.VISIBLE);
                    familyViewHolder.familyNameView.setMaxWidth(maxItemWidth - waitJoinWidth - margin);
                }else {
                    // Resets recycled holders that last showed a pending family. GONE frees the
                    // label's space, so the name can use the full maxItemWidth.
                    familyViewHolder.manageStatusView.setText("");
                    familyViewHolder.manageStatusView.setVisibility(View.GONE);
                    familyViewHolder.familyNameView.setMaxWidth(maxItemWidth);
                }
                break;
            case 1:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;


                // Listeners are set again on each bind and read footerClickListener at click time,
                // so a listener set after binding still receives taps.
                footerViewHolder.addItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (footerClickListener != null) {
                            footerClickListener.onAddItemClick();
                        }
                    }
                });

                // Made visible on every bind.
                footerViewHolder.joinFamilyView.setVisibility(View.VISIBLE);
                footerViewHolder.joinFamilyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (footerClickListener != null) {
                            footerClickListener.onJoinFamilyClick();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null list counts as empty, matching getItemCount.
        if (position == (familyList != null ? familyList.size() : 0)) {
            // Only the index just past the last family is the footer; every other position is a
            // family row.
            return 1;
        } else {
            return 0;
        }
    }

    public void setFooterClickListener(OnFooterItemClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public interface OnFooterItemClickListener {
        void onAddItemClick();
        void onJoinFamilyClick();
    }

    /**
     * Starts a drag from the touch area while drag mode is on. As a static nested class, it reads
     * the outer class's static dragMode directly.
     */
    public static class FamilyViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        public TextView familyNameView;

        public ImageView touchIconView;

        public View touchLayout;

        public SwipeMenuRecyclerView recyclerView;

        public TextView manageStatusView;


        public FamilyViewHolder(View itemView) {
            super(itemView);
            familyNameView = (TextView) itemView.findViewById(ViewIds.tv_family);
            touchIconView = (ImageView) itemView.findViewById(ViewIds.iv_touch);
            touchLayout = itemView.findViewById(ViewIds.rl_touch);
            manageStatusView = (TextView) itemView.findViewById(ViewIds.family_manage_dealstatus_tv);
            // The touch listener is attached only when the inflated layout contains the touch
            // area.
            if (touchLayout != null) {
                touchLayout.setOnTouchListener(this);
            }
        }

        public void bindFamily(FamilyBean familyBean) {

            familyNameView.setText(familyBean.getFamilyName());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // The drag begins at the first finger-down, with no long-press wait.
            if (dragMode && action == MotionEvent.ACTION_DOWN) {
                recyclerView.startDrag(this);
            }
            // Returning false leaves the event unconsumed, so other touch and click handling on
            // the view still runs.
            return false;
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public TextView addItemView;
        public TextView joinFamilyView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            addItemView = (TextView) itemView.findViewById(ViewIds.tv_add_item);
            joinFamilyView = (TextView) itemView.findViewById(ViewIds.tv_join_family);
        }
    }

    /**
     * Static accessor that returns a given adapter's footer listener.
     */
    public static OnFooterItemClickListener getFooterClickListener(FamilyDragTouchAdapter adapter) {
        return adapter.footerClickListener;
    }

}
