/*
 * Shows a list of rooms under a section title, each room row with a check icon the user toggles.
 * buildItems turns room beans into rows whose type code picks both the inflated layout and the
 * rounded background (0 title, 1 single room, 2 top, 4 middle, 3 bottom), and setItems hands those
 * rows to the adapter. A click flips the auth flag on the row's bean, rebinds that row and
 * notifies the listener. The beans themselves therefore carry the selection that getSelectedBeans
 * later reads back.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.ui.kit.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorIds;
import unnamed.IconResolver;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ViewIds;
import androidx.core.content.ContextCompat;

public class RoomPickAdapter extends RecyclerView.Adapter<RoomPickAdapter.RoomPickViewHolder> {
    /**
     * Replaced wholesale by setItems; the holder click handler indexes into this same list, so it
     * must match what the RecyclerView last saw.
     */
    public List<RoomItem> items = new ArrayList<>();
    public Context context;
    public OnSelectionChangeListener selectionListener;

    /**
     * One row: type is the layout and background code, title is the text shown, and bean is the
     * room behind it, left null for section titles.
     */
    public static class RoomItem {
        public final int type;
        public RoomAuthBean bean;
        public final String title;

        public static RoomItem createItem(String title, int type) {
            return new RoomItem(type, title);
        }

        public static RoomItem createSectionTitle(String title) {
            return new RoomItem(0, title);
        }

        public static RoomItem createRoomItem(String title) {
            return new RoomItem(1, title);
        }

        /**
         * bean is not set here; buildItems assigns it after construction, for room rows only.
         */
        public RoomItem(int type, String title) {
            this.title = title;
            this.type = type;
        }

        public static int getType(RoomItem item) {
            return item.type;
        }
    }

    public RoomPickAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the row's type code keeps title holders and room holders in separate recycle
        // pools, so a title layout is never rebound as a room row.
        return RoomItem.getType(items.get(position));
    }

    /**
     * Collects, in list order, the beans whose auth flag is set; title rows are skipped because
     * their bean is null. For example rows [title, A(auth), B, C(auth)] give [A, C].
     */
    public ArrayList<RoomAuthBean> getSelectedBeans(){
        if (items == null || items.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<RoomAuthBean> list = new ArrayList<>();
        for (RoomItem item : items) {
            if (item.bean != null && item.bean.isAuth()) {
                list.add(item.bean);
            }
        }
        return list;
    }

    @Override
    public void onBindViewHolder(RoomPickViewHolder holder, int position) {
        RoomItem item = items.get(position);
        RoomPickViewHolder.getTitleView(holder).setText(item.title);

        // Title rows have no bean, and their layout may have no check view, so the icon is only
        // set when both exist.
        if (RoomPickViewHolder.getCheckIcon(holder) != null && item.bean != null){
            IconResolver.applyCheckState(RoomPickViewHolder.getCheckIcon(holder),item.bean.isAuth());
        }

        int type = RoomItem.getType(item);
        // Room rows all share one layout, so the rounded corners come only from this background
        // choice; a type code outside 0 to 4 keeps whatever background the recycled view last had.
        switch (type) {
            case 0://归属房间标题栏
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context,ColorIds.family_themed_page_bg_color));
                break;
            case 1://只有一个房间
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_single);
                break;
            case 3://归属列表底部item
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_bottom);
                break;
            case 4://归属列表中间item
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context,ColorIds.family_themed_list_item_bg_color));
                break;
            case 2://归属列表顶部item
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_top);
                break;
        }
    }

    @Override
    public RoomPickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the section title layout; every other code uses the room row layout.
        if (viewType == 0) {
            return new RoomPickViewHolder(View.inflate(context, LayoutIds.family_recycle_item_section_title,null));
        }
        return new RoomPickViewHolder(View.inflate(context, LayoutIds.family_recycle_item_room_pick,null));
    }

    public class RoomPickViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public TextView titleView;
          /**
           * Inner rather than static so the click handler can reach the adapter's items and
           * listener.
           */
          public RoomPickViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) itemView.findViewById(ViewIds.iv_check);
            titleView = (TextView) itemView.findViewById(ViewIds.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // A holder can be clicked while its row is being removed or rebound, when it
                    // has no adapter position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RoomItem item = items.get(getAdapterPosition());
                    if (item != null && item.bean != null) {
                        // The toggle writes straight into the shared bean; clicking a title row
                        // changes nothing but still rebinds it and fires the listener.
                        item.bean.setAuth(!item.bean.isAuth());
                    }
                    getOuterAdapter().notifyItemChanged(getAdapterPosition());
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
            });
        }

          public static TextView getTitleView(RoomPickViewHolder holder) {
              return holder.titleView;
          }

          public static ImageView getCheckIcon(RoomPickViewHolder holder) {
              return holder.checkIcon;
          }

          final RoomPickAdapter getOuterAdapter() {
              return RoomPickAdapter.this;
          }
    }

    /**
     * Builds the rows for one assigned-rooms section, keeping input order. Beans whose getType()
     * is 2 add no row. With one remaining room the result is [title, single(1)]; with three it is
     * [title, top(2), middle(4), bottom(3)]. Null or empty input gives an empty list. So does
     * input where every bean has type 2, since the title is only added when a room follows it.
     */
    public static List<RoomItem> buildItems(Context context, List<RoomAuthBean> roomList) {
        List<RoomItem> room_items = new ArrayList<>();
        if (roomList == null || roomList.isEmpty()) {
            return room_items;
        }
        List<RoomAuthBean> attachedList = new ArrayList<>();
        List<RoomAuthBean> unAttachedList = new ArrayList<>();
        for (RoomAuthBean bean : roomList) {
            // type == 2 的房间不列入已分配房间
            if (bean.getType() == 2) {
                unAttachedList.add(bean);
            } else {
                attachedList.add(bean);
            }
        }
        if (!attachedList.isEmpty()) {
            room_items.add(RoomItem.createSectionTitle(context.getString(StringIds.family_device_assigned)));
            int len = attachedList.size();
            if (len == 1) {
                RoomAuthBean bean = attachedList.get(0);
                RoomItem item = RoomItem.createRoomItem(bean.getName());
                item.bean = bean;
                room_items.add(item);
            } else {
                for (int i = 0; i < len; i++) {
                    RoomAuthBean bean = attachedList.get(i);
                    RoomItem item;
                    if (i == 0) {
                        item = RoomItem.createItem(bean.getName(), 2);
                    } else if (i == len - 1) {
                        item = RoomItem.createItem(bean.getName(), 3);
                    } else {
                        item = RoomItem.createItem(bean.getName(), 4);
                    }
                    item.bean = bean;
                    room_items.add(item);
                }
            }
        }

        return room_items;
    }

    public interface OnSelectionChangeListener {
        public void onSelectionChanged();
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Only swaps the list; the caller has to call notifyDataSetChanged so the RecyclerView picks
     * it up.
     */
    public void setItems(List<RoomItem> items) {
        this.items = items;
    }
}
