/*
 * Drives the family list shown in a SwipeMenuRecyclerView: one row for each FamilyBean, followed
 * by a single footer row with add and edit actions. Data rows get rounded backgrounds according to
 * their place in the list, and show a home-mode icon and a status tip. While edit mode is on,
 * pressing a row's drag handle starts a drag in the owning recycler view. setFamilies and
 * setEditMode both refresh the whole list, and footer clicks are forwarded to an
 * OnFooterItemClickListener.
 */
package com.calverex.smart.family.main.view.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilyDragTouchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final SwipeMenuRecyclerView recyclerView;
    /**
     * Starts empty and is replaced wholesale by setFamilies; a null list leaves only the footer
     * row.
     */
    private List<FamilyBean> families = new ArrayList<>();
    /**
     * Static so that the static nested DataViewHolder can read it in onTouch; binding also uses it
     * to pick the delete icon.
     */
    private static boolean editMode;
    /**
     * Status tip text, loaded once from resources and shown on families whose status is 1.
     */
    private final String statusMsg;
    private OnFooterItemClickListener listener;

    public FamilyDragTouchAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
        statusMsg = context.getString(R.string.family_status_tip);
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final TextView addHouse;
        private final TextView editLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            addHouse = (TextView) itemView.findViewById(R.id.tv_add_house);
            editLayout = (TextView) itemView.findViewById(R.id.tv_edit_layout);
        }
    }

    static class DataViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        TextView layoutTitle;
        ImageView locationIc;
        ImageView deleteBtn;
        View dragLayout;
        TextView changeTv;
        /**
         * The recycler view that performs drags; onCreateViewHolder assigns it right after
         * construction.
         */
        SwipeMenuRecyclerView swipeMenu;

        public DataViewHolder(View itemView) {
            super(itemView);
            layoutTitle = itemView.findViewById(R.id.tv_title);
            deleteBtn = itemView.findViewById(R.id.iv_delete);
            locationIc = itemView.findViewById(R.id.iv_home_mode);
            dragLayout = itemView.findViewById(R.id.drag_layout);
            changeTv = itemView.findViewById(R.id.tv_change);
            // The touch listener goes only on the drag handle, so only that area can start a drag.
            if (dragLayout != null) {
                dragLayout.setOnTouchListener(this);
            }
        }

        public void bind(FamilyBean bean) {
            layoutTitle.setText(bean.getFamilyName());
            int homeMode = bean.getHomeMode();
            // The default branch hides the icon so that a recycled holder does not keep the icon
            // of an earlier family.
            switch (homeMode) {
                case 1:
                    locationIc.setVisibility(View.VISIBLE);
                    locationIc.setImageResource(R.drawable.ic_home_mode_1);
                    break;
                case 2:
                    locationIc.setVisibility(View.VISIBLE);
                    locationIc.setImageResource(R.drawable.ic_home_mode_2);
                    break;
                default:
                    locationIc.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            // Outside edit mode touches pass straight through; returning false lets the event
            // continue to other handlers in both cases.
            if (editMode) {
                if (action == MotionEvent.ACTION_DOWN) {
                    swipeMenu.startDrag(this);
                }
            }
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the families, for the footer, so 3 families give 4 rows.
        return families != null ? families.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index families.size(), so with 3 families positions 0 to 2 are type 0
        // and position 3 is type 1.
        if (position == (families != null ? families.size() : 0)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        int type = getItemViewType(pos);
        FooterViewHolder viewH = null;
        switch (type) {
            case 1:
                viewH = (FooterViewHolder) holder;
                // Footer click listeners are set again on each bind, and each forwards to the
                // current listener if one is set.
                ViewUtil.setClickListener(viewH.addHouse, view -> handleAddClick(view));
                viewH.editLayout.setVisibility(View.VISIBLE);
                ViewUtil.setClickListener(viewH.editLayout, view -> handleEditClick(view));
                break;
            case 0:
            default:
                DataViewHolder viewHolder = (DataViewHolder) holder;
                // The background follows the row's place among the family rows. With 3 families,
                // row 0 gets rounded top corners, row 1 none, and row 2, followed by the footer,
                // rounded bottom corners. A single family is followed directly by the footer and
                // gets all corners rounded.
                if (pos == 0) {
                    if (getItemViewType(pos + 1) == 1) {//最后一项Footer
                        viewHolder.itemView.setBackgroundResource(R.drawable.bg_round_all); //All rounded corners
                    } else {
                        viewHolder.itemView.setBackgroundResource(R.drawable.bg_round_top);//Top corners are round.
                    }
                } else {
                    if (getItemViewType(pos + 1) == 1) {//Last Item
                        viewHolder.itemView.setBackgroundResource(R.drawable.bg_round_bottom);//Bottom corners are round
                    } else {
                        holder.itemView.setBackgroundResource(com.calverex.smart.theme.R.color.item_background);//No rounds
                    }
                }

                viewHolder.bind(families.get(pos));
                viewHolder.deleteBtn.setImageResource(editMode ? R.drawable.ic_edit_mode : R.drawable.ic_normal_mode);
                // Text and visibility are both reset in the other branch because holders are
                // reused for different families.
                if (families.get(pos).getFamilyStatus() == 1) {
                    viewHolder.changeTv.setText(statusMsg);
                    viewHolder.changeTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.changeTv.setText("");
                    viewHolder.changeTv.setVisibility(View.GONE);
                }
                break;

        }
    }

    private void handleAddClick(View view) {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    private void handleEditClick(View view) {
        if (listener != null) {
            listener.onEditClick();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder holder;
        // The parameter is the view type from getItemViewType, not a position: 0 builds a data row
        // and 1 the footer.
        switch (position) {
            case 0:
                // Data rows receive the adapter's recycler view so their drag handle can start a
                // drag on it.
                holder = new DataViewHolder(View.inflate(context, R.layout.family_item_drag, null));
                ((DataViewHolder) holder).swipeMenu = recyclerView;
                break;
            case 1:
                holder = new FooterViewHolder(View.inflate(context, R.layout.family_item_footer, null));
                break;
            default:
                holder = new DataViewHolder(View.inflate(context, R.layout.family_item_drag, null));
                break;
        }
        return holder;
    }

    /**
     * Changing the mode rebinds every row, so each delete icon switches between its edit and
     * normal image.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        super.notifyDataSetChanged();
    }

    /**
     * The given list is stored as is, and the whole list is redrawn.
     */
    public void setFamilies(List<FamilyBean> families) {
        this.families = families;
        super.notifyDataSetChanged();
    }

    public void setOnFooterItemClickListener(OnFooterItemClickListener l) {
        this.listener = l;
    }

    public interface OnFooterItemClickListener {
        void onAddClick();

        void onEditClick();
    }

}
