/*
 * Shows rooms as single-choice rows and reports taps on rooms that have devices. setBeans copies
 * the given rooms into the adapter's own list. onBindViewHolder tags each row view with its room
 * bean, and the holder's click handler reads that tag back and passes it to the listener.
 * Selection lives in each bean's selected flag: selectRoom clears every flag, sets one and redraws
 * all rows, and getSelectedRoom scans the flags. Holders receive the listener when they are
 * created, so it should be set before the list first lays out rows.
 */
package com.calverex.smart.light.group.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.light.group.base.AreaCheckBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LightGroupCreateAdapter extends RecyclerView.Adapter<LightGroupCreateAdapter.SceneCreateViewHolder> {

    public interface OnRoomItemClickListener {
        void onRoomClick(AreaCheckBean areaCheckBean);
    }

    private final Context context;

    private final List<AreaCheckBean> checkBeans;

    /**
     * Read only in onCreateViewHolder, so holders created before setOnRoomItemClickListener keep
     * the earlier value, which may be null.
     */
    private OnRoomItemClickListener listener;

    public LightGroupCreateAdapter(Context context) {
        this.context = context;
        checkBeans = new ArrayList<>();
    }

    /**
     * Copies the caller's items instead of keeping the caller's list, so later changes to that
     * list are not seen until setBeans runs again. Every row is redrawn.
     */
    public void setBeans(List<AreaCheckBean> areaCheckBeans){
        checkBeans.clear();
        checkBeans.addAll(areaCheckBeans);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return checkBeans.size();
    }

    /**
     * Scans the whole list without stopping, so if more than one bean is flagged, the last one
     * wins. With none flagged, it logs an error and returns null.
     */
    public AreaCheckBean getSelectedRoom(){
        AreaCheckBean selectedRoom = null;

        for (AreaCheckBean room : checkBeans) {
            if (room.isSelected()) {
                selectedRoom = room;
            }
        }

        if (selectedRoom == null) {
            L.e("LightGroupCreateAdapter", "getSelectRoomCheckBean: No checked room found, returning null.");
        }

        return selectedRoom;
    }

    @Override
    public void onBindViewHolder(@NonNull SceneCreateViewHolder holder, int position) {
        final AreaCheckBean areaCheckBean = checkBeans.get(position);
        // The tag is how the holder's click listener finds the bean of the tapped row, since a
        // holder is reused for different positions.
        holder.itemView.setTag(areaCheckBean);
        holder.bind(areaCheckBean);
    }

    @NonNull
    @Override
    public SceneCreateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters on the item layout's root are not
        // applied.
        return new SceneCreateViewHolder(View.inflate(context, R.layout.light_group_item_choose_room, null), listener);
    }

    public void setOnRoomItemClickListener(OnRoomItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The given bean is flagged even when it is not in the list, in which case no row appears
     * selected. All rows are rebound because any of them may have just lost its flag.
     */
    public void selectRoom(AreaCheckBean areaCheckBean) {
        for (AreaCheckBean checkBean : checkBeans) {
            checkBean.setSelected(false);
        }
        areaCheckBean.setSelected(true);

        notifyDataSetChanged();
    }

    public static class LightingSceneCreateDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        public LightingSceneCreateDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the bottom edge is set, so every item, the last included, gets the spacing
            // below it and none above or beside it.
            outRect.bottom = spacing;
        }
    }

    static class SceneCreateViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView checkedView;
        final View emptyView;

        private final OnRoomItemClickListener listener;

        public SceneCreateViewHolder(@NonNull View itemView, OnRoomItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = itemView.findViewById(R.id.tv_room_name);
            checkedView = itemView.findViewById(R.id.cba_room_checked);
            // Taps are handled by the whole row, not by the check icon.
            checkedView.setClickable(false);
            emptyView = itemView.findViewById(R.id.tv_no_light);
        }

        public void bind(AreaCheckBean areaCheckBean){
            nameView.setText(areaCheckBean.getName());
            List<DeviceBean> deviceList = areaCheckBean.getDeviceList();

            // A room without devices shows the empty label, hides the check mark and uses the
            // unselected text color whatever its selected flag says.
            if (deviceList == null || deviceList.isEmpty()) {
                checkedView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.R));
            } else {
                checkedView.setVisibility(View.VISIBLE);
                if (areaCheckBean.isSelected()) {
                    nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.Y));
                    checkedView.setBackgroundResource(R.drawable.light_group_checked);
                } else {
                    nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), com.calverex.smart.theme.R.color.R));
                    checkedView.setBackgroundResource(R.drawable.light_group_uncheck);
                }
                emptyView.setVisibility(View.INVISIBLE);
            }


            // The same listener instance is set on every bind. It finds the bean through the row
            // tag, not a captured variable, so it stays correct after the holder is rebound.
            itemView.setOnClickListener(clickListener);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaCheckBean areaCheckBean = (AreaCheckBean)v.getTag();
                if (listener != null) {
                    List<DeviceBean> deviceList = areaCheckBean.getDeviceList();
                    // Rooms without devices are never reported, which matches the empty state
                    // drawn in bind.
                    if (deviceList != null && !deviceList.isEmpty()) {
                        listener.onRoomClick(areaCheckBean);
                    }
                }
            }
        };

    }
}
