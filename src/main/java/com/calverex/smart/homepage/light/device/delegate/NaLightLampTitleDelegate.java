/*
 * Draws the lamp section header for one room and lets the user expand or collapse that section. At
 * bind time the delegate reads the room id from the HomeUILampTitle and hands it to the holder. On
 * a click the holder flips that room's lamp flag in LightDevListManager.INSTANCE, swaps the arrow
 * icon, and asks LightHomeUtil to rebuild the device list.
 */
package com.calverex.smart.homepage.light.device.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.light.device.LightDevListManager;
import com.calverex.smart.homepage.light.device.bean.HomeUILampTitle;
import com.calverex.smart.homepage.light.util.LightHomeUtil;

import java.util.List;

public class NaLightLampTitleDelegate extends NaTipDelegate {

    public NaLightLampTitleDelegate(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> getItemClass() {
        return HomeUILampTitle.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_item_light_title;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = getLayoutInflater().inflate(getLayoutId(), parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<? extends IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        super.onBindViewHolder(items, position, holder, payloads);
        // The cast assumes the item at this position is a HomeUILampTitle, matching getItemClass.
        HomeUILampTitle item = (HomeUILampTitle) items.get(position);
        long roomId = item.getRoomId();
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindRoom(roomId);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView expandIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            TextView textView = (TextView) itemView.findViewById(R.id.tvTitle);
            expandIcon = (ImageView) itemView.findViewById(R.id.iv_expand);
            // The title is set once in the constructor because every lamp header shows the same
            // string; only the icon and click target change per room.
            textView.setText(R.string.thing_light_lamp);
        }

        private void onExpandClick(long roomId, View view) {
            // 展开 / 合并
            toggleExpand(roomId);
        }

        /**
         * The flag is read before it is written. A collapsed room (isExpand false) becomes
         * expanded and gets the collapse drawable, and the reverse also holds. The list refresh
         * afterwards is what adds or removes the room's rows.
         */
        private void toggleExpand(long roomId) {
            LightDevListManager instance = LightDevListManager.INSTANCE;
            boolean isExpand = instance.isLampExpanded(roomId);
            instance.setLampExpanded(roomId, !isExpand);
            if (!isExpand) {
                expandIcon.setImageResource(R.drawable.light_home_ic_list_collapse);
            } else {
                expandIcon.setImageResource(R.drawable.light_home_ic_list_expand);
            }
            LightHomeUtil.refreshDeviceList();
        }

        public void bindRoom(long roomId) {
            // 检查是否展开
            LightDevListManager instance = LightDevListManager.INSTANCE;
            if (instance.isLampExpanded(roomId)) {
                expandIcon.setImageResource(R.drawable.light_home_ic_list_collapse);
            } else {
                expandIcon.setImageResource(R.drawable.light_home_ic_list_expand);
            }
            // The listener is replaced on every bind, so a recycled holder toggles the room it
            // shows now, not the one it was first bound to.
            expandIcon.setOnClickListener(v -> onExpandClick(roomId, v));
        }
    }
}
