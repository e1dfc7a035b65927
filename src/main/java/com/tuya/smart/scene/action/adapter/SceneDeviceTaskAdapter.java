/*
 * RecyclerView adapter that shows a scene's actions, one row per SceneAction. onBindViewHolder
 * sorts each action by its executor string into an action type and a group flag.
 * DeviceTaskViewHolder.bindTask then fills the title, status, icon, colour dot and offline note
 * for that type, looking up devices, groups, rooms and rules through ThingHomeSdk and
 * SceneManager. Row clicks go to the listener given to setItemClickListener. setTasks only
 * replaces the backing list, so the caller must trigger the redraw itself.
 */
package com.tuya.smart.scene.action.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.calverex.smart.api.MicroContext;
import unnamed.BleMeshChecker;
import com.calverex.smart.light.scene.plug.utils.LightColorTempUtils;
import unnamed.ResourceIds3;
import unnamed.SceneManager;
import unnamed.TimeParser;

public class SceneDeviceTaskAdapter extends RecyclerView.Adapter<SceneDeviceTaskAdapter.DeviceTaskViewHolder> {

    /**
     * Adapter-owned list, created empty in the constructor and refilled by setTasks; it is never
     * replaced by the caller's list.
     */
    private List<SceneAction> tasks;

    private final LayoutInflater inflater;

    /**
     * Called for every row click without a null check, so it must be set before rows can be
     * clicked.
     */
    private OnSceneTaskItemClickListener itemClickListener;

    /**
     * Recomputed at the start of each onBindViewHolder and passed to bindTask. Across calls it
     * only holds the type of the last row bound.
     */
    private int actionType = 0;// 0 device, 1 scene rule, 2 push or voice call, 3 delay, 4 sms, -1 other
    /**
     * True only while binding a deviceGroupDpIssue row; also reset on every bind.
     */
    private boolean groupIssue = false;
    private Context context;
    /**
     * Takes the inflater from the given context once; the same context is later used for strings
     * and colours in bindTask.
     */
    public SceneDeviceTaskAdapter(Context context) {
        AppMethodBeat.i(23526);
        inflater = LayoutInflater.from(context);
        this.context = context;
        tasks = new ArrayList<>();
        AppMethodBeat.o(23526);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen. A null argument makes addAll throw.
     */
    public void setTasks(List<SceneAction> tasks) {
        AppMethodBeat.i(23527);
        this.tasks.clear();
        this.tasks.addAll(tasks);
        AppMethodBeat.o(23527);
    }

    public void setItemClickListener(OnSceneTaskItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public DeviceTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(23528);
        DeviceTaskViewHolder deviceTaskViewHolder = new DeviceTaskViewHolder(inflater.inflate(ResourceIds3.layout.scene_recycle_item_device_task, parent, false));
        AppMethodBeat.o(23528);
        return deviceTaskViewHolder;
    }

    @Override
    public void onBindViewHolder(final DeviceTaskViewHolder holder, final int position) {
        AppMethodBeat.i(23529);
        // Order matters here: any executor starting with "rule" is type 1 before the exact matches
        // are tried. For example, "ruleTrigger" gives 1, "mobileVoiceSend" gives 2, "smsSend"
        // gives 4, "delay" gives 3 and "irIssueVii" gives 0. A null or unlisted executor gives -1.
        final SceneAction task = tasks.get(position);

        if (!TextUtils.isEmpty(task.getActionExecutor()) && (task.getActionExecutor().startsWith("rule"))) {
            actionType = 1;//smart
        } else  if(TextUtils.equals("appPushTrigger", task.getActionExecutor())
                || TextUtils.equals("mobileVoiceSend", task.getActionExecutor())){
            actionType = 2;//appPushTrigger
        } else  if(TextUtils.equals("smsSend", task.getActionExecutor())){
            actionType = 4;//smsSend
        } else if (TextUtils.equals("delay", task.getActionExecutor())) {
            actionType = 3;
        } else if (TextUtils.equals("dpIssue", task.getActionExecutor())
                || TextUtils.equals("irIssue", task.getActionExecutor())
                || TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())
                || TextUtils.equals("irIssueVii", task.getActionExecutor())) {
            actionType = 0;//device
        } else {
            actionType = -1;//other
        }

        // Only deviceGroupDpIssue rows are bound as groups; the other type 0 executors look up a
        // single device by entity id.
        if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
            groupIssue = true;
        } else {
            groupIssue = false;
        }
        holder.bindTask(task, groupIssue, actionType, context);
        // A new listener is set on each bind and captures this row's task and the position at bind
        // time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(23523);
                ViewTrackerAgent.onClick(view);
                itemClickListener.onItemClick(task, position);
                AppMethodBeat.o(23523);
            }
        });
        AppMethodBeat.o(23529);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(23530);
        // Size of the adapter's own list, which starts empty, so a count of 0 shows no rows.
        int size = (tasks == null) ? 0 : tasks.size();
        AppMethodBeat.o(23530);
        return size;
    }

    /**
     * Returns null instead of throwing when position is at or past the end; position must not be
     * negative.
     */
    public SceneAction getTask(int position) {
        AppMethodBeat.i(23531);
        if (tasks.size() > position) {
            SceneAction sceneTask = tasks.get(position);
            AppMethodBeat.o(23531);
            return sceneTask;
        }
        AppMethodBeat.o(23531);
        return null;
    }

    /**
     * Caches the row's child views once per inflated layout so bindTask can reuse them for each
     * row bound to this holder.
     */
    static class DeviceTaskViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView  outlineView;
        TextView statusView;
        SimpleDraweeView iconView;
        ImageView circleView;
        View rootView;

        public DeviceTaskViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(23524);
            this.rootView = itemView;
            titleView = (TextView) itemView.findViewById(ResourceIds3.id.tv_title);
            outlineView = (TextView) itemView.findViewById(ResourceIds3.id.ty_outline);
            statusView = (TextView) itemView.findViewById(ResourceIds3.id.tv_status);
            iconView = (SimpleDraweeView) itemView.findViewById(ResourceIds3.id.iv_icon);
            circleView = (ImageView) itemView.findViewById(ResourceIds3.id.img_circle);
            AppMethodBeat.o(23524);
        }

        /**
         * Holders are reused across rows of different types, so shared state is reset first: white
         * icon background, hidden colour dot, visible status in the secondary text colour and full
         * opacity. Each case then overrides only the views it needs.
         */
        public void bindTask(SceneAction item, boolean groupIssue, int actionType, Context context) {
            AppMethodBeat.i(23525);
            iconView.setBackgroundResource(ResourceIds3.color.white);
            circleView.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setTextColor(context.getResources().getColor(ResourceIds3.color.uispecs_text_color_title_second));
            rootView.setAlpha(1f);
            switch (actionType) {
                case 0:
                    // A colour action is recognised by an "rgba" key in the extra properties. Such
                    // a row shows a colour label and tints the dot with the parsed value instead
                    // of showing display text.
                    Map<String, Object> extraProperty = item.getExtraProperty();
                    if (extraProperty != null && extraProperty.size() > 0 && extraProperty.containsKey("rgba")) {
                        statusView.setText(context.getResources().getString(ResourceIds3.string.scene_color)+ ": ");
                        circleView.setVisibility(View.VISIBLE);
                        L.d("------color", "" + LightColorTempUtils.parseColor(String.valueOf(extraProperty.get("rgba"))));
                        circleView.setColorFilter(LightColorTempUtils.parseColor(String.valueOf(extraProperty.get("rgba"))));
                    } else {
                        // Each entry with at least two values overwrites the status text, so the
                        // last such entry in map order wins. ["Switch","On"] shows "Switch:On",
                        // and ["Switch",""] shows "Switch". Entries with fewer values are skipped.
                        Map<String, List<String>> map = item.getActionDisplayNew();
                        if (map != null && map.size() > 0) {
                            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                                List<String> value = entry.getValue();
                                if (value != null && value.size() > 1) {
                                    if (!TextUtils.isEmpty(value.get(1))) {
                                        statusView.setText(value.get(0) + ":" + value.get(1));
                                    } else {
                                        statusView.setText(value.get(0));
                                    }
                                }
                            }
                            statusView.setVisibility(View.VISIBLE);
                        } else {
                            statusView.setVisibility(View.GONE);
                        }
                    }

                    if (groupIssue) {
                        //dpissue 0
                        GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(item.getEntityId()));
                        if (groupBean != null) {
                            if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                                iconView.setImageURI(Uri.parse(groupBean.getIconUrl()));
                            } else {
                                iconView.setImageResource(ResourceIds3.drawable.scene_mist_icon_qt);
                            }
                            if (!TextUtils.isEmpty(groupBean.getName())) {
                                titleView.setText(context.getResources().getString(ResourceIds3.string.group_item_flag) + ":" + groupBean.getName());
                            }

                            // The first device of the group supplies the icon and name only when
                            // the group's own icon URL or name is empty.
                            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                            if (deviceBeans != null && deviceBeans.size() > 0) {
                                DeviceBean lastOnlineDevice = deviceBeans.get(0);
                                if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                                    iconView.setImageURI(Uri.parse(lastOnlineDevice.getIconUrl()));
                                }

                                if (TextUtils.isEmpty(groupBean.getName())) {
                                    titleView.setText(lastOnlineDevice.getName());
                                }

                            }

                            List<GroupBean> groupBeans = new ArrayList<>();
                            groupBeans.add(groupBean);
                            // Appends the first room found in brackets, so a title "X" in room
                            // "Kitchen" becomes "X[Kitchen]". It reads the title back from the
                            // view, so it has to run after the title is set.
                            List<RoomBean> roomBeans = ThingHomeSdk.newHomeInstance(MicroContext.getCurrentHomeId()).queryRoomInfoByGroup(groupBeans);
                            if (roomBeans.size() > 0) {
                                RoomBean roomBean = roomBeans.get(0);
                                String title = titleView.getText().toString() + "[" + roomBean.getName() + "]";
                                titleView.setText(title);
                            }

                        } else {
                            // A group that is not found falls back to the entity name stored on
                            // the action and a default device icon.
                            titleView.setText(item.getEntityName());
                            iconView.setImageURI(Uri.parse("res:///" + ResourceIds3.drawable.scene_control_device));
                        }

                        outlineView.setVisibility(View.GONE);
                    } else {
                        // Starts as online, so a device that is not found keeps the offline note
                        // hidden and the row is dimmed instead.
                        boolean isOnline = true;
                        //dpissue 0
                        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(item.getEntityId());
                        //获取设备房间号
                        if (device != null) {
                            // Bluetooth mesh devices get their online state from BleMeshChecker;
                            // all other devices use the flag on the device bean.
                            if (device.isBleMesh()) {
                                isOnline = BleMeshChecker.isOnline(device);
                            } else {
                                isOnline = device.getIsOnline();
                            }
                            titleView.setText(device.getName());
                            iconView.setImageURI(Uri.parse(device.getIconUrl()));
                            // Bluetooth mesh devices that are not SIG mesh get the mesh-gateway
                            // message. The text is always set but only shown when the device is
                            // offline.
                            String deviceOfflineStr = device.isBleMesh() && !device.isSigMesh() ? context.getString(ResourceIds3.string.ty_mesh_ble_not_cnnct_gw) : context.getString(ResourceIds3.string.ty_smart_scene_device_offline);
                            outlineView.setText(deviceOfflineStr);
                            List<DeviceBean> deviceBeans = new ArrayList<>();
                            deviceBeans.add(device);
                            List<RoomBean> roomBeans = ThingHomeSdk.newHomeInstance(MicroContext.getCurrentHomeId()).queryRoomInfoByDevice(deviceBeans);
                            if (roomBeans.size() > 0) {
                                RoomBean roomBean = roomBeans.get(0);
                                String title = titleView.getText().toString() + "[" + roomBean.getName() + "]";
                                titleView.setText(title);
                            }
                        } else {
                            titleView.setText(item.getEntityName());
                            iconView.setImageURI(Uri.parse("res:///" + ResourceIds3.drawable.scene_control_device));
                            // A device missing from the SDK is shown at 40% opacity, using the
                            // stored entity name and a default icon.
                            rootView.setAlpha(0.4f);
                        }
                        outlineView.setVisibility(isOnline ? View.GONE : View.VISIBLE);
                    }
                    break;
                case 1://smart
                    // The current scene name is used when SceneManager knows the rule; otherwise
                    // the name stored on the action is the fallback.
                    SmartSceneBean smartSceneBean = SceneManager.getInstance().getSmartScene(item.getEntityId());
                    if (smartSceneBean != null) {
                        titleView.setText(smartSceneBean.getName());
                    } else {
                        titleView.setText(item.getEntityName());
                    }
                    // Only ruleTrigger, ruleEnable and ruleDisable set a status and icon. Any
                    // other "rule" executor leaves both as they were on this holder.
                    if (TextUtils.equals("ruleTrigger", item.getActionExecutor())) {
                        statusView.setText(context.getString(ResourceIds3.string.ty_scene) + ":" + context.getString(ResourceIds3.string.ty_exe));
                        iconView.setImageURI(Uri.parse("res:///" + ResourceIds3.drawable.scene_manual));
                    } else if (TextUtils.equals("ruleEnable", item.getActionExecutor())) {
                        statusView.setText(context.getString(ResourceIds3.string.ty_automatic) + ":" + context.getString(ResourceIds3.string.ty_touch));
                        iconView.setImageURI(Uri.parse("res:///" + ResourceIds3.drawable.scene_smart));
                    } else if (TextUtils.equals("ruleDisable", item.getActionExecutor())) {
                        statusView.setText(context.getString(ResourceIds3.string.ty_automatic) + ":" + context.getString(ResourceIds3.string.ty_disable));
                        iconView.setImageURI(Uri.parse("res:///" + ResourceIds3.drawable.scene_smart));
                    }
                    outlineView.setVisibility(View.GONE);
                    break;
                case 2://appPushTrigger
                case 4://smsSend
                    // Push, phone and SMS icons are centred rather than scaled to fill the view.
                    iconView.setScaleType(ImageView.ScaleType.CENTER);
                    if (TextUtils.equals(item.getActionExecutor(), "appPushTrigger")) {
                        titleView.setText(context.getString(ResourceIds3.string.scene_push_message_phone));
                        statusView.setText(context.getString(ResourceIds3.string.scene_push_message_open));
                        iconView.setImageURI(Uri.parse("res:///" + ResourceIds3.drawable.scene_action_message));
                    } else if (TextUtils.equals(item.getActionExecutor(), "mobileVoiceSend") || TextUtils.equals(item.getActionExecutor(), "smsSend")) {
                        // Only the first string of each expiry list is shown. A missing or empty
                        // display map falls back to the standard open text.
                        if (item.getActionDisplayNew() != null && !item.getActionDisplayNew().isEmpty()) {
                            // the package expiry mark takes precedence over the voice package one
                            List<String> expireMark = item.getActionDisplayNew().get("voice_package_has_expired");
                            List<String> smsExpireMark = item.getActionDisplayNew().get("package_has_expired");
                            if (smsExpireMark != null && smsExpireMark.size() > 0) {
                                String smsExpire = smsExpireMark.get(0);
                                statusView.setText(smsExpire);
                            } else if (expireMark != null && expireMark.size() > 0) {
                                String markContent = expireMark.get(0);
                                statusView.setText(markContent);
                            } else {
                                statusView.setText(context.getString(ResourceIds3.string.scene_push_message_open));
                            }
                        } else {
                            statusView.setText(context.getString(ResourceIds3.string.scene_push_message_open));
                        }
                        if (TextUtils.equals(item.getActionExecutor(), "mobileVoiceSend")) {
                            titleView.setText(context.getString(ResourceIds3.string.scene_phone_notice));
                            iconView.setImageURI(Uri.parse("res:///" + ResourceIds3.drawable.scene_action_phone));
                        } else {
                            titleView.setText(context.getString(ResourceIds3.string.scene_note_notice));
                            iconView.setImageURI(Uri.parse("res:///" + ResourceIds3.drawable.scene_action_sms));
                        }
                    }
                    // The status colour depends only on the final text. Anything other than the
                    // open text, such as an expiry mark, turns red; the open text keeps the
                    // secondary colour.
                    if (!TextUtils.equals(context.getString(ResourceIds3.string.scene_push_message_open), statusView.getText().toString())) {
                        statusView.setTextColor(context.getResources().getColor(ResourceIds3.color.red));
                    } else {
                        statusView.setTextColor(context.getResources().getColor(ResourceIds3.color.uispecs_text_color_title_second));
                    }
                    outlineView.setVisibility(View.GONE);
                    break;
                case 3:
                    iconView.setImageResource(ResourceIds3.drawable.scene_delay);
                    iconView.setScaleType(ImageView.ScaleType.CENTER);
                    // Minutes and seconds are cast to String, so they must be strings or absent.
                    // splitMinutes fills two slots, printed with the hour and minute labels. For
                    // example, slots {1, 30} and seconds "5" give 1, hour label, 30, minute label,
                    // 5, second label. Zero slots and a seconds value of "" or "0" are left out.
                    // When the map is null, the status text is not set here.
                    Map<String, Object> map = item.getExecutorProperty();
                    if (map != null) {
                        String minutes = (String) map.get("minutes");
                        String seconds = (String) map.get("seconds");
                        StringBuilder sb = new StringBuilder();
                        int[] timeundefined = new int[2];
                        TimeParser.splitMinutes(minutes, timeundefined);
                        if (timeundefined[0] != 0) {
                            sb.append(timeundefined[0]).append(context.getString(ResourceIds3.string.scene_time_unit_hour));
                        }
                        if (timeundefined[1] != 0) {
                            sb.append(timeundefined[1]).append(context.getString(ResourceIds3.string.scene_time_unit_minute));
                        }
                        if (!TextUtils.isEmpty(seconds) && !TextUtils.equals(seconds, "0")) {
                            sb.append(seconds).append(context.getString(ResourceIds3.string.scene_time_unit_second));
                        }
                        statusView.setText(sb);
                    }
                    titleView.setText(context.getString(ResourceIds3.string.scene_delay));
                    outlineView.setVisibility(View.GONE);
                    break;

                // Executors of an unknown kind clear the title, status and icon and hide the
                // offline note, so the reused holder shows nothing from an earlier row.
                case -1:
                    titleView.setText("");
                    outlineView.setVisibility(View.GONE);
                    statusView.setText("");
                    iconView.setImageURI("");
                    break;
                default:
                    break;
            }
            AppMethodBeat.o(23525);
        }


    }

    /**
     * Receives the tapped action and its adapter position as captured at bind time.
     */
    public interface OnSceneTaskItemClickListener {
        void onItemClick(SceneAction task, int position);
    }
}
