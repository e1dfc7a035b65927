/*
 * Shows a pickable list of rooms and reports which ones are ticked. buildItems turns RoomAuthBean
 * data into RoomItem rows: a title first, then room rows whose type marks their place in the
 * group. setItems stores that list without notifying, so refreshing is left to the caller. Binding
 * picks the layout and background from each row's type and draws the tick from the bean's auth
 * flag. A tap flips that flag on the shared bean and tells the OnSelectionChangeListener, and
 * getAuthorizedRooms later collects the rows whose bean is authorised.
 */
package com.calverex.smart.familymember.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.family.base.api.bean.RoomAuthBean;
import com.calverex.smart.family.base.utils.ThemeAdaptUtils;
import com.calverex.smart.family.ui.kit.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 房间授权适配
 * </p>
 */

public class RoomPickAdapter extends RecyclerView.Adapter<RoomPickAdapter.RoomViewHolder> {

    private Context context;
    /**
     * Starts empty so counting and binding work before setItems is called; setItems replaces it
     * rather than copying into it.
     */
    private List<RoomItem> items = new ArrayList<>();
    private OnSelectionChangeListener selectionListener;

    public RoomPickAdapter(Context context) {
        this.context = context;
    }

    /**
     * Beans of type 2 are left out, and if none remain no rows are made at all, not even the
     * title. Example: beans of types 1, 2, 0 and 1 leave three shown rooms, giving a title then
     * TOP, CENTER and BOTTOM rows; two shown rooms give a title, TOP and BOTTOM with no CENTER;
     * one gives a title and a SINGLE row. Room rows keep input order and hold the caller's own
     * bean objects.
     */
    public static List<RoomItem> buildItems(Context context, List<RoomAuthBean> data) {

        List<RoomItem> items = new ArrayList<>();
        if (data == null || data.isEmpty()) {
            return items;
        }
        List<RoomAuthBean> shownRooms = new ArrayList<>();//type 不为 2 的房间
        List<RoomAuthBean> hiddenRooms = new ArrayList<>();//type 为 2 的条目，不展示
        for (RoomAuthBean bean : data) {
            if (bean.getType() == 2) {
                hiddenRooms.add(bean);
            } else {
                shownRooms.add(bean);
            }
        }
        if (!shownRooms.isEmpty()) {//展示标题
            // The title row gets no bean, which is how getAuthorizedRooms and the click handler
            // tell it apart from rooms.
            RoomItem roomItem = RoomItem.createTitle(context.getString(R.string.O));
            items.add(roomItem);
            RoomItem item;
            if (shownRooms.size() == 1) {//一个房间直接显示
                RoomAuthBean roomAuthBean = shownRooms.get(0);
                String roomName = roomAuthBean.getName();
                item = RoomItem.createSingle(roomName);
                item.authBean = roomAuthBean;
                items.add(item);
            } else {//多个房间按首、中、尾区分背景
                for (int i = 0; i < shownRooms.size(); i++) {
                    RoomAuthBean roomAuthBean = shownRooms.get(i);
                    String roomName = roomAuthBean.getName();
                    if (i == 0) {
                        item = RoomItem.createItem(roomName, RoomItem.ITEM_TYPE_TOP);
                    } else if (i == shownRooms.size() - 1) {
                        item = RoomItem.createItem(roomName, RoomItem.ITEM_TYPE_BOTTOM);
                    } else {
                        item = RoomItem.createItem(roomName, RoomItem.ITEM_TYPE_CENTER);
                    }
                    item.authBean = roomAuthBean;
                    items.add(item);
                }
            }
        }

        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns one of the five RoomItem constants, but onCreateViewHolder only separates the
        // title value 0 from the rest.
        return items.get(position).type;
    }

    /**
     * Reads the auth flags as they stand now, so it reflects every tap since the beans were built.
     * Each call returns a new list in display order that holds the beans themselves.
     */
    public ArrayList<RoomAuthBean> getAuthorizedRooms() {
        if (items == null || items.isEmpty()) {
            return new ArrayList<>();
        }
        ArrayList<RoomAuthBean> devices = new ArrayList<>();
        for (RoomItem item : items) {//多被授权房间选中判断
            if (item.authBean != null && item.authBean.isAuth()) {
                devices.add(item.authBean);
            }
        }
        return devices;
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {

        RoomItem item = items.get(position);
        holder.title.setText(item.label);
        // The icon lookup can find nothing in the layout inflated for a row, so it is checked
        // before use; title rows also skip the tick because they carry no bean.
        if (holder.icon != null) {
            if (item.authBean != null) {
                ThemeAdaptUtils.applyCheckState(holder.icon, item.authBean.isAuth());
            }
        }
        // Each of the five types sets its background on every bind, so a recycled view never keeps
        // the background of the row it showed before.
        switch (item.type) {
            case RoomItem.ITEM_TYPE_TITLE:
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.e));
                break;
            case RoomItem.ITEM_TYPE_SINGLE:
                holder.itemView.setBackgroundResource(R.drawable.f);
                break;
            case RoomItem.ITEM_TYPE_TOP:
                holder.itemView.setBackgroundResource(R.drawable.g);
                break;
            case RoomItem.ITEM_TYPE_BOTTOM:
                holder.itemView.setBackgroundResource(R.drawable.e);
                break;
            case RoomItem.ITEM_TYPE_CENTER:
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.c));
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {//根据不同的标题返回不同的布局
        View view;
        // 0 is RoomItem.ITEM_TYPE_TITLE, so title rows get one layout and all four room types
        // share the other.
        if (viewType == 0) {
            view = View.inflate(context, R.layout.H, null);
        } else {
            view = View.inflate(context, R.layout.E, null);
        }
        return new RoomViewHolder(view);
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Keeps the given list itself and does not notify, so the caller must call a notify method
     * afterwards.
     */
    public void setItems(List<RoomItem> roomItem) {
        items = roomItem;
    }

    /**
     * The click listener is set once per holder and looks the row up by adapter position at tap
     * time, so it still points at the right row after the holder is recycled.
     */
    class RoomViewHolder extends RecyclerView.ViewHolder {//房间布局以及房间settion布局，点击监听等
        private TextView title;
        private ImageView icon;

        RoomViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.t);
            title = itemView.findViewById(R.id.q0);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Toggles the bound bean in place, so the change is visible to
                    // getAuthorizedRooms and to anyone else holding the bean. Title rows pass the
                    // check but still trigger a redraw and the listener. A click while a layout
                    // change is pending has no position and is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RoomItem item = items.get(getAdapterPosition());//房间选中判断
                    if (item != null && item.authBean != null) {
                        boolean isAuth = item.authBean.isAuth();
                        item.authBean.setAuth(!isAuth);
                    }
                    notifyItemChanged(getAdapterPosition());
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
            });
        }
    }

    /**
     * Called after each tap, once the flag has flipped, so a listener can read the new state
     * through getAuthorizedRooms.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    /**
     * A display row: type fixes layout and background, label is the shown text, and authBean links
     * a room row to its data and stays null on title rows.
     */
    public static class RoomItem {//判断房间分配数据
        public static final int ITEM_TYPE_TITLE = 0;
        public static final int ITEM_TYPE_SINGLE = 1;
        public static final int ITEM_TYPE_TOP = 2;
        public static final int ITEM_TYPE_BOTTOM = 3;
        public static final int ITEM_TYPE_CENTER = 4;

        private final int type;
        public final String label;

        public RoomAuthBean authBean;

        RoomItem(@RoomItemType int type, String label) {
            this.label = label;
            this.type = type;
        }

        /**
         * Source-only marker that lets lint check that an int is one of the five row types;
         * nothing checks it at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.PARAMETER, ElementType.FIELD})
        @IntDef({ITEM_TYPE_TITLE, ITEM_TYPE_SINGLE, ITEM_TYPE_TOP, ITEM_TYPE_CENTER, ITEM_TYPE_BOTTOM})
        public @interface RoomItemType {
        }

        static RoomItem createItem(String label, @RoomItemType int type) {
            return new RoomItem(type, label);
        }

        static RoomItem createTitle(String label) {
            return new RoomItem(ITEM_TYPE_TITLE, label);
        }

        static RoomItem createSingle(String label) {
            return new RoomItem(ITEM_TYPE_SINGLE, label);
        }

    }
}
