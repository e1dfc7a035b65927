/*
 * Shows a pickable list of rooms built by buildItems from RoomAuthBean objects: a section header
 * followed by rows whose type selects a single, top, middle or bottom background. The caller hands
 * that list to setItems. Each row holds a reference to its bean, and tapping a row flips the
 * bean's auth flag in place, redraws the row and calls the OnSelectionChangeListener.
 * getSelectedAuths then returns the beans whose flag is set. The item type doubles as the
 * RecyclerView view type, choosing between the header layout and the pick-row layout.
 */
package com.tuya.smart.family.adapter;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.family.base.api.bean.RoomAuthBean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class RoomPickAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<RoomItem> items = new ArrayList<>();

    private OnSelectionChangeListener selectionListener;

    /**
     * Every holder comes from createRowHolder, so the cast to PickHolder holds for all view types.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindRow((PickHolder) holder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createRowHolder(viewGroup, i);
    }

    public RoomPickAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    public PickHolder createRowHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the header type gets the section-title layout; every other type shares the pick-row
        // layout.
        if (viewType == RoomItem.TYPE_HEADER) {
            return new PickHolder(View.inflate(context, R.layout.family_recycle_item_section_title, null));
        } else {
            return new PickHolder(View.inflate(context, R.layout.family_recycle_item_room_pick, null));
        }
    }

    public void bindRow(@NonNull PickHolder holder, int position) {
        RoomItem item = items.get(position);
        holder.labelView.setText(item.label);
        // The header layout may have no check icon and header items carry no bean, so both are
        // checked before choosing the selected or unselected drawable.
        if (holder.checkIcon != null && item.auth != null) {
            holder.checkIcon.setImageResource(item.auth.isAuth() ? R.drawable.family_role_selected : R.drawable.family_role_unselected);
        }

        // The first row of a group gets the top drawable, the last gets the bottom drawable, inner
        // rows get plain white, and a lone row gets the single drawable.
        switch (item.type) {
            case RoomItem.TYPE_HEADER: {
                holder.itemView.setBackgroundResource(R.color.windowbackground);
                break;
            }
            case RoomItem.TYPE_SINGLE: {
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_single);
                break;
            }
            case RoomItem.TYPE_TOP: {
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_top);
                break;
            }
            case RoomItem.TYPE_BOTTOM: {
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_bottom);
                break;
            }
            case RoomItem.TYPE_MIDDLE: {
                holder.itemView.setBackgroundResource(R.color.white);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is returned unchanged, so the values 0 to 4 are exactly the view types
        // createRowHolder receives.
        RoomItem item = items.get(position);
        return item.type;
    }

    public ArrayList<RoomAuthBean> getSelectedAuths() {
        // The returned list holds the same bean objects the rows toggle, in list order. Headers
        // have no bean and are skipped.
        if (items == null || items.isEmpty()) return new ArrayList<>();
        ArrayList<RoomAuthBean> result = new ArrayList<>();

        for (RoomItem item : items) {
            if (item.auth != null && item.auth.isAuth()) {
                result.add(item.auth);
            }
        }
        return result;
    }

    /**
     * Inner class so the click handler can reach the adapter's items, its listener and
     * notifyItemChanged.
     */
    class PickHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private TextView labelView;

        PickHolder(@NonNull View itemView) {
            super(itemView);

            checkIcon = itemView.findViewById(R.id.iv_check);
            labelView = itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the auth flag on the shared bean, then redraws only this row. The
                    // listener runs after the flag has changed. A click while a layout change is
                    // pending has no position and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RoomItem item = items.get(getAdapterPosition());
                    // Header rows have a null bean, so tapping one toggles nothing but still
                    // redraws the row and notifies the listener.
                    if (item != null && item.auth != null) {
                        item.auth.setAuth(!item.auth.isAuth());
                    }
                    notifyItemChanged(getAdapterPosition());

                    if (selectionListener != null) selectionListener.onSelectionChanged();
                }
            });
        }
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Stores the list without calling notifyDataSetChanged, so the caller must trigger a refresh
     * after setting it.
     */
    public void setItems(List<RoomItem> roomItems) {
        this.items = roomItems;
    }

    public static List<RoomItem> buildItems(Context context, List<RoomAuthBean> roomAuthBeans) {
        List<RoomItem> items = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (roomAuthBeans == null || roomAuthBeans.isEmpty()) return items;

        List<RoomAuthBean> assignedList = new ArrayList<>();//已分配房间
        List<RoomAuthBean> unassignedList = new ArrayList<>();//未分配的房间

        // Beans whose getType() is 2 go to the second list and every other bean goes to the first;
        // only the first list produces rows below.
        for (RoomAuthBean bean : roomAuthBeans) {
            if (bean.getType() == 2)
                unassignedList.add(bean);
            else
                assignedList.add(bean);
        }

        //已分配房间
        if (!assignedList.isEmpty()) {
            // The header is added only when at least one bean landed in the first list.
            items.add(RoomItem.createHeader(context.getString(R.string.family_device_assigned)));

            if (assignedList.size() == 1) {
                RoomAuthBean bean = assignedList.get(0);
                RoomItem item = RoomItem.createSingle(bean.getName());
                item.auth = bean;
                items.add(item);
            } else {
                // Three beans yield TOP, MIDDLE, BOTTOM, and two yield TOP and BOTTOM with no
                // middle row. Including the header, 3 beans therefore produce 4 items.
                int size = assignedList.size();
                for (int i = 0; i < size; i++) {
                    RoomAuthBean bean = assignedList.get(i);
                    RoomItem item = null;
                    if (i == 0) {
                        item = RoomItem.createWithType(bean.getName(), RoomItem.TYPE_TOP);
                    } else if (i == size - 1) {
                        item = RoomItem.createWithType(bean.getName(), RoomItem.TYPE_BOTTOM);
                    } else {
                        item = RoomItem.createWithType(bean.getName(), RoomItem.TYPE_MIDDLE);
                    }
                    item.auth = bean;
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * One list row: a display label, a fixed type, and for non-header rows the bean whose auth
     * flag the row shows and toggles.
     */
    public static class RoomItem {

        private final int type;

        /**
         * TOP, BOTTOM and MIDDLE are 2, 3 and 4, not in declaration order; the code refers to them
         * only by name.
         */
        static final int TYPE_HEADER = 0;
        static final int TYPE_SINGLE = 1;
        static final int TYPE_TOP = 2;
        static final int TYPE_MIDDLE = 4;
        static final int TYPE_BOTTOM = 3;

        static RoomItem createHeader(String label) {
            return new RoomItem(TYPE_HEADER, label);
        }

        static RoomItem createSingle(String label) {
            return new RoomItem(TYPE_SINGLE, label);
        }

        static RoomItem createWithType(String label, @RoomItemType int type) {
            return new RoomItem(type, label);
        }

        public final String label;
        public RoomAuthBean auth;

        RoomItem(@RoomItemType int type, String label) {
            this.label = label;
            this.type = type;
        }

        /**
         * Source-retention IntDef: lint limits annotated parameters and fields to the five type
         * constants, with no effect at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        @IntDef({TYPE_SINGLE, TYPE_HEADER, TYPE_MIDDLE, TYPE_BOTTOM, TYPE_TOP})
        @Target({ElementType.PARAMETER, ElementType.FIELD})
        public @interface RoomItemType {
        }
    }

    public interface OnSelectionChangeListener {
        /**
         * Called with no argument after a row's auth flag has been flipped; the listener reads the
         * new state itself, for instance through getSelectedAuths.
         */
        void onSelectionChanged();
    }
}
