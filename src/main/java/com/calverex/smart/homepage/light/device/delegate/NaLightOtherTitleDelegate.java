/*
 * Draws the accessories section header for one room and lets the user expand or collapse it. It
 * works like the lamp title but keeps its own per-room flag through isOtherExpanded and
 * setOtherExpanded in LightDevListManager.INSTANCE. The two sections of the same room can
 * therefore be open or closed independently. It reuses the shared title layout and differs only in
 * the title string.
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
import com.calverex.smart.homepage.light.device.bean.HomeUIOtherTitle;
import com.calverex.smart.homepage.light.util.LightHomeUtil;

import java.util.List;

public class NaLightOtherTitleDelegate extends NaTipDelegate {

    public NaLightOtherTitleDelegate(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public Class<? extends IHomeUIItem> getItemClass() {
        return HomeUIOtherTitle.class;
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
        // The cast assumes the item at this position is a HomeUIOtherTitle, matching getItemClass.
        HomeUIOtherTitle item = (HomeUIOtherTitle) items.get(position);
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
            // The title is fixed at construction because every accessories header shows the same
            // string; only the icon and click target are bound per room.
            textView.setText(R.string.thing_light_manage_accessories);
        }

        private void onExpandClick(long roomId, View view) {
            // 展开 / 合并
            toggleExpand(roomId);
        }

        /**
         * The current flag is read, then stored inverted. If it was false, the section opens and
         * shows the collapse drawable; otherwise it closes and shows the expand drawable. The
         * refresh then rebuilds the list so the room's accessory rows appear or vanish.
         */
        private void toggleExpand(long roomId) {
            LightDevListManager instance = LightDevListManager.INSTANCE;
            boolean isExpand = instance.isOtherExpanded(roomId);
            instance.setOtherExpanded(roomId, !isExpand);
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
            if (instance.isOtherExpanded(roomId)) {
                expandIcon.setImageResource(R.drawable.light_home_ic_list_collapse);
            } else {
                expandIcon.setImageResource(R.drawable.light_home_ic_list_expand);
            }
            // The listener is rebound on every bind so a recycled holder always acts on the room
            // it currently displays.
            expandIcon.setOnClickListener(v -> onExpandClick(roomId, v));
        }
    }
}
