/*
 * Lists rooms as selectable areas, with an optional title row at position 0 when showHeader() has
 * been called. Each area is stored on its row view's tag in onBindViewHolder. The shared click
 * listener reads the area back from that tag and passes it to the OnRoomItemClickListener that was
 * supplied when the holder was created. Selection state lives on the area beans themselves:
 * selectArea leaves only the given bean checked, and getCheckedArea searches the list for a
 * checked one.
 */
package com.calverex.smart.light.scene.plug.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.light.android.scene.bean.ThingLightAreaBean;
import com.calverex.smart.light.scene.api.bean.LightSceneCreateArea;
import com.calverex.smart.light.scene.plug.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class LightSceneRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the area whose row was tapped. Whether it gets selected is up to the receiver, for
     * example by calling selectArea.
     */
    public interface OnRoomItemClickListener {
        void onAreaClick(LightSceneCreateArea item);
    }

    /**
     * Title row whose text is set once when the holder is created.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView titleView = itemView.findViewById(R.id.I2);
            titleView.setText(R.string.i0);
        }
    }

    static class SceneCreateViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView deviceIcon;
        View statusView;
        /**
         * Copied from the adapter when the holder is created, so later calls to
         * setOnRoomItemClickListener do not reach existing holders.
         */
        private final OnRoomItemClickListener listener;

        public SceneCreateViewHolder(@NonNull View itemView, OnRoomItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            nameText = itemView.findViewById(R.id.B2);
            deviceIcon = itemView.findViewById(R.id.v);
            deviceIcon.setClickable(false);
            statusView = itemView.findViewById(R.id.w2);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is set by onBindViewHolder before bind runs, so it holds the area
                // currently shown in this row.
                LightSceneCreateArea bean = (LightSceneCreateArea) view.getTag();
                if (listener != null) {
                    listener.onAreaClick(bean);
                }
            }
        };

        /**
         * Rooms with neither devices nor groups get the status view and the plain text color
         * instead of the device icon. Otherwise the checked flag chooses the text color and the
         * icon background.
         */
        public void bind(LightSceneCreateArea bean) {
            ThingLightAreaBean createBean = bean.getRoomBean();
            nameText.setText(createBean.getName());
            List<DeviceBean> deviceList = createBean.getDeviceList();
            List<GroupBean> groupBeanList = createBean.getGroupList();
            // A null list counts the same as an empty one. Both lists must be null or empty for
            // the room to be treated as empty.
            if ((deviceList == null || deviceList.isEmpty()) && (groupBeanList == null
                    || groupBeanList.isEmpty())) {
                deviceIcon.setVisibility(View.INVISIBLE);
                statusView.setVisibility(View.VISIBLE);
                nameText.setTextColor(ContextCompat.getColor(itemView.getContext(),
                        com.calverex.smart.theme.R.color.R));
            } else {
                deviceIcon.setVisibility(View.VISIBLE);
                if (bean.isChecked()) {
                    nameText.setTextColor(ContextCompat.getColor(itemView.getContext(),
                            com.calverex.smart.uispecs.R.color.y));
                    deviceIcon.setBackgroundResource(R.drawable.W);
                } else {
                    nameText.setTextColor(ContextCompat.getColor(itemView.getContext(),
                            com.calverex.smart.theme.R.color.R));
                    deviceIcon.setBackgroundResource(R.drawable.X);
                }
                statusView.setVisibility(View.INVISIBLE);
            }
            // Empty rooms are still clickable, so the listener also receives areas that have no
            // devices.
            itemView.setOnClickListener(clickListener);
        }

    }

    /**
     * Gives every item the same bottom offset and leaves the other sides unchanged.
     */
    public static class LightingSceneCreateDecoration extends RecyclerView.ItemDecoration {

        private final int bottom;

        /**
         * The spanCount argument is used directly as the bottom offset in pixels. The context
         * argument is not stored.
         */
        public LightingSceneCreateDecoration(Context context, int spanCount) {
            this.bottom = spanCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = bottom;
        }
    }

    private final Context context;

    /**
     * Owned list that setRooms refills. Selection flags are kept on its elements.
     */
    private final List<LightSceneCreateArea> rooms;
    private OnRoomItemClickListener itemClickListener;

    public LightSceneRoomAdapter(Context context) {
        this.context = context;
        rooms = new ArrayList<>();
    }

    /**
     * Copies the given areas and redraws all rows. The adapter keeps the same bean objects, so the
     * checked flags are shared with the caller.
     */
    public void setRooms(List<LightSceneCreateArea> rooms) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    private boolean showHeader = false;

    @Override
    public int getItemCount() {
        // One extra row when the header is shown. For example, 5 areas give 6 rows.
        return showHeader ? rooms.size() + 1 : rooms.size();
    }

    @Override
    public int getItemViewType(int position) {
        // view type 1 is the header
        return position == 0 && showHeader ? 1 : super.getItemViewType(position);
    }

    /**
     * Scans the whole list, so if several areas are checked the last one in list order is
     * returned. Returns null when none is checked or the list is empty.
     */
    public LightSceneCreateArea getCheckedArea() {
        LightSceneCreateArea checked = null;
        for (LightSceneCreateArea item : rooms) {
            if (item.isChecked()) {
                checked = item;
            }
        }
        return checked;
    }

    public void setOnRoomItemClickListener(OnRoomItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SceneCreateViewHolder) {
            LightSceneCreateArea bean;
            if (showHeader) {
                bean = rooms.get(position - 1);
            } else {
                bean = rooms.get(position);
            }
            // Must come before bind, because the click listener reads the area from this tag.
            holder.itemView.setTag(bean);
            SceneCreateViewHolder vh = (SceneCreateViewHolder) holder;
            vh.bind(bean);
        }
    }

    /**
     * The click listener is handed over here, so setOnRoomItemClickListener must be called before
     * the first rows are created.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.V, parent, false));
        }
        return new SceneCreateViewHolder(
                LayoutInflater.from(context).inflate(R.layout.X, parent, false), itemClickListener);
    }

    /**
     * Only sets the flag without notifying the adapter, so it takes effect at the next full
     * refresh, such as setRooms.
     */
    public void showHeader() {
        showHeader = true;
    }

    /**
     * Clears every area's flag, then checks the given bean, even if that bean is not in the list.
     * It then redraws all rows.
     */
    public void selectArea(LightSceneCreateArea bean) {
        for (LightSceneCreateArea item : rooms) {
            item.setChecked(false);
        }
        bean.setChecked(true);
        notifyDataSetChanged();
    }
}
