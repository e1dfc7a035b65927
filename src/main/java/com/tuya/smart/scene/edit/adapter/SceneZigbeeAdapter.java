/*
 * Shows the outcome of adding scene actions to devices: one row per action, with a success or
 * failure icon and a status text. updateData replaces every stored collection at once, placing
 * successful actions first and failed ones after, marks each failed action in failMap and copies
 * the error codes keyed by entity id. Each view holder builds a label from the device's room, the
 * action's entity name and its display values. It then looks up the failure flag and error code to
 * pick the icon and message. The loading spinner is hidden on every bind.
 */
package com.tuya.smart.scene.edit.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HomeIdProvider;

public class SceneZigbeeAdapter extends RecyclerView.Adapter<SceneZigbeeAdapter.SceneZigbeeViewHolder> {

    private List<SceneAction> mData;
    private final static String TAG = "SceneZigbeeAdapter";
    private LayoutInflater mLayoutInflater;
    /**
     * Failed actions map to true; an action missing from this map is shown as a success.
     */
    private Map<SceneAction, Boolean> failMap;
    /**
     * Keyed by entity id rather than by action, so actions on the same device share one code.
     */
    private Map<String, Integer> mErrorCode;

    private List<SceneAction> failTasks;

    public SceneZigbeeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        failTasks = new ArrayList<>();
        failMap = new HashMap<>();
        mErrorCode = new HashMap<>();

    }

    /**
     * The failTasks parameter shadows the field, which is why the field is reached through
     * this.failTasks. All four collections are cleared first, so each call fully replaces the
     * previous result instead of adding to it.
     */
    public void updateData(List<SceneAction> addSucTasks, List<SceneAction> failTasks, Map<String, Integer> errorCode) {
        mData.clear();
        this.failTasks.clear();
        failMap.clear();
        mErrorCode.clear();

        // Successes come before failures, but row position alone does not mark a failure; the
        // status is read from failMap.
        mData.addAll(addSucTasks);
        mData.addAll(failTasks);
        this.failTasks.addAll(failTasks);
        mErrorCode.putAll(errorCode);

        // A task counts as failed only by key lookup in this map, so it relies on SceneAction
        // equality and hashing.
        for (SceneAction sceneTask : this.failTasks) {
            failMap.put(sceneTask, true);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public SceneZigbeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneZigbeeViewHolder(mLayoutInflater.inflate(R.layout.scene_recycle_item_zigbee_validated, parent, false));
    }

    @Override
    public void onBindViewHolder(SceneZigbeeViewHolder holder, int position) {
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SceneZigbeeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDevIcon;
        TextView tvDevName;
        ProgressBar pbLoading;
        TextView tvStatus;

        public SceneZigbeeViewHolder(View itemView) {
            super(itemView);
            ivDevIcon = (ImageView) itemView.findViewById(R.id.iv_dev_icon);
            tvDevName = (TextView) itemView.findViewById(R.id.tv_dev_name);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_scene_execute);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_scene_status);
        }

        public void update(SceneAction task) {
            StringBuilder temp = new StringBuilder();

            // The device is found by the action's entity id. When none is found, the room query
            // gets an empty list.
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            List<DeviceBean> devIds = new ArrayList<>();
            if (deviceBean != null) {
                devIds.add(deviceBean);
            }
            List<RoomBean> rooms = ThingHomeSdk.newHomeInstance(HomeIdProvider.getHomeId()).queryRoomInfoByDevice(devIds);
            // Only the first room returned is used, as a prefix followed by a space.
            if (rooms != null && !rooms.isEmpty()) {
                temp.append(rooms.get(0).getName());
                temp.append(" ");
            }

            Map<String, List<String>> map = task.getActionDisplayNew();
            temp.append(task.getEntityName());
            temp.append(" ");
            if (map != null && !map.isEmpty()) {
                // Each display entry with at least two values adds its first two as name:value,
                // with no separator between entries. For example, room "Hall", entity "Lamp" and
                // values ["Power","On"] give "Hall Lamp Power:On".
                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    List<String> dps = entry.getValue();
                    if (!dps.isEmpty() && dps.size() > 1) {
                        temp.append(dps.get(0));
                        temp.append(":");
                        temp.append(dps.get(1));
                    }
                }
            }
            tvDevName.setText(temp.toString());
            boolean isFailed = false;
            Boolean failStatus = failMap.get(task);
            if (failStatus != null) {
                isFailed = failStatus;
            }
            // Both visibility calls run on every bind, so a row shows its final state whether it
            // is new or recycled.
            pbLoading.setVisibility(View.GONE);
            ivDevIcon.setImageResource(!isFailed ? R.drawable.scene_validate_suc : R.drawable.scene_validate_fail);
            tvStatus.setVisibility(View.VISIBLE);
            if (!isFailed) {
                tvStatus.setText(R.string.scene_device_add_success);
            } else {
                Integer errorCode = mErrorCode.get(task.getEntityId());
                tvStatus.setText(R.string.scene_device_other_error);

                if (errorCode != null) {
                    // Codes outside 1 to 6, or no code, show the general error text.
                    switch (errorCode) {
                        case 1:
                            tvStatus.setText(R.string.scene_device_over_number);
                            break;
                        case 2:
                            tvStatus.setText(R.string.scene_device_time_out);
                            break;
                        case 3:
                            tvStatus.setText(R.string.scene_device_over_area);
                            break;
                        case 4:
                            tvStatus.setText(R.string.scene_device_write_error);
                            break;
                        case 5:
                            tvStatus.setText(R.string.scene_device_other_error);
                            break;
                        case 6:
                            tvStatus.setText(R.string.scene_device_gw_time_out);
                            break;
                    }
                }
            }
        }
    }
}
