/*
 * Shows the actions of a scene as rows in a RecyclerView, one row per SceneAction. setTasks fills
 * the list, onCreateViewHolder builds a DeviceTaskViewHolder, and onBindViewHolder classifies each
 * action's executor string into an action type and a group flag before the holder draws the row.
 * DeviceTaskViewHolder.bind first resets every view, then fills title, status text and icon from
 * the home data instance, the scene manager or fixed resources, depending on the type. Clicks are
 * reported through OnSceneTaskItemClickListener with the bound task and its position.
 */
package com.tuya.smart.scene.edit.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.widget.StatusImageView;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.theme.ThingTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SmartSceneManager;
import com.calverex.smart.light.scene.plug.utils.LightColorTempUtils;
import unnamed.HomeIdHolder;
import unnamed.TempConverter;
import unnamed.TimeParser;
import unnamed.TempUnitHelper;

/**
 * Lists the actions of a scene, one row per SceneAction, and picks a row layout style from each
 * task's action executor string.
 */
public class SceneDeviceTaskAdapter extends RecyclerView.Adapter {

    /**
     * Adapter-owned list; setTasks copies into it rather than keeping the caller's list, so later
     * changes to the caller's list do not reach the rows.
     */
    private List<SceneAction> taskList;
    private final LayoutInflater inflater;
    private OnSceneTaskItemClickListener clickListener;
    /**
     * Scratch values written by bindTaskItem for the row being bound and then handed to the
     * holder. They are recomputed on every bind, so their values between binds carry no meaning.
     */
    private   int actionType = 0;
    private   boolean groupTask = false;
    private Context context;

    /**
     * The inflater and context are taken from the same Context; the context is later passed to
     * every bind to resolve strings, colours and resources.
     */
    public SceneDeviceTaskAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        taskList = new ArrayList<>();
    }

    /**
     * Replaces the contents in place and sends no change notification, so the rows show the new
     * tasks only once the adapter is notified. Passing null would throw from addAll.
     */
    public void setTasks(List<SceneAction> tasks) {
        this.taskList.clear();
        this.taskList.addAll(tasks);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders and always
        // returns a DeviceTaskViewHolder.
        bindTaskItem((DeviceTaskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnSceneTaskItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Every row uses the same layout; viewType is ignored because the row style is chosen at bind
     * time, not through view types.
     */
    public DeviceTaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new DeviceTaskViewHolder(inflater.inflate(R.layout.scene_recycle_item_device_task, parent, false));
    }

    /**
     * Maps the executor to the type codes documented on bind. The branches are checked in order.
     * Any executor starting with "rule" (for example "ruleTrigger") becomes 1 before the exact
     * matches are tried. The six device executors become 0, and anything else, including a null
     * executor, becomes -1.
     */
    public void bindTaskItem(DeviceTaskViewHolder holder, final int position) {
        final SceneAction task = taskList.get(position);

        if (!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().startsWith("rule")) {
            actionType = 1;
        } else if (TextUtils.equals("appPushTrigger", task.getActionExecutor()) || TextUtils.equals("mobileVoiceSend", task.getActionExecutor())) {
            actionType = 2;
        } else if (TextUtils.equals("delay", task.getActionExecutor())) {
            actionType = 3;
        } else if (TextUtils.equals("smsSend", task.getActionExecutor())) {
            actionType = 4;
        } else if (TextUtils.equals("dpIssue", task.getActionExecutor()) || TextUtils.equals("toggle", task.getActionExecutor()) || TextUtils.equals("dpStep", task.getActionExecutor()) || TextUtils.equals("irIssue", task.getActionExecutor()) || TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor()) || TextUtils.equals("irIssueVii", task.getActionExecutor())) {
            actionType = 0;
        } else {
            actionType = -1;
        }

        // Only "deviceGroupDpIssue" marks a group. It is also one of the type-0 executors, so bind
        // resolves the entity id as a group instead of a device.
        if(TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
            groupTask = true;
        } else {
            groupTask = false;
        }

        holder.bind(task, groupTask, actionType, context);
        // The listener receives the task and position captured when this row was bound. It is
        // called directly, so one must be set through setOnItemClickListener before rows can be
        // clicked.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracker is notified before the listener runs.
                ViewTrackerAgent.onClick(v);
                clickListener.onItemClick(task, position);
            }
        });

        int colorTint;
        //设置背景tint颜色
            colorTint = ThingTheme.INSTANCE.getColor(holder.itemView.getContext(), R.color.ty_theme_color_b3);
        // setBackgroundTintList exists only from API 21, so older devices keep the layout's
        // untinted background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            holder.itemView.setBackgroundTintList(ColorStateList.valueOf(colorTint));
        }
    }

    @Override
    public int getItemCount() {
        // The list is created in the constructor, so the null branch only matters if the field is
        // reassigned.
        return taskList == null ? 0 : taskList.size();
    }

    /**
     * Holds the row views looked up once per inflated row; bind reuses them for whatever task the
     * row is recycled to show.
     */
    static class DeviceTaskViewHolder extends RecyclerView.ViewHolder {

        StatusImageView iconView;
        ImageView circleView;
        TextView titleView;
        TextView statusView;
        TextView splitView;
        TextView removeView;
        View rootView;
        TextView offlineView;

        /**
         * The remove, split and offline views come from a different R class than the others; all
         * of them are expected inside scene_recycle_item_device_task.
         */
        public DeviceTaskViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_title);
            statusView = itemView.findViewById(R.id.tv_status);
            removeView = itemView.findViewById(com.tuya.smart.scene.biz.api.R.id.ty_remove);
            splitView = itemView.findViewById(com.tuya.smart.scene.biz.api.R.id.tv_split);
            offlineView = itemView.findViewById(com.tuya.smart.scene.biz.api.R.id.tv_offline);
            iconView = itemView.findViewById(R.id.siv_icon);
            circleView = itemView.findViewById(R.id.img_circle);
        }

        /**
         * @param task
         * @param groupTask  是否是组
         * @param actionType 行为的类型。-1 代表未知。0代表普通的改变dp点值。1代表规则的 2 代表推送通知联动推送/语音联动推送，3代表延时 4代表短信联动推送。这几个类型的显示各不同的
         */
        public void bind(final SceneAction task, boolean groupTask, int actionType, Context context) {
            // Rows are recycled, so the visibility, alpha, colour, background style and scale type
            // a previous task may have changed are put back to defaults here. Without this step, a
            // row could keep a red status, a 0.4 alpha or a visible remove tag from another task.
            circleView.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setTextColor(context.getResources().getColor(R.color.uispecs_text_color_title_second));
            rootView.setAlpha(1);
            iconView.setAlpha(1);

            iconView.setBackgroundStyle(0);
            removeView.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
            offlineView.setVisibility(View.GONE);
            iconView.setMainImageScaleType(ScalingUtils.ScaleType.FIT_XY);

            String temp = "";
            switch (actionType) {
                case 0:
                    Map<String, Object> extraProperty = task.getExtraProperty();
                    GroupBean groupBean = null;
                    // A colour action shows only the "colour:" label and a circle tinted with the
                    // parsed rgba value, so actionDisplayNew is not read on this path.
                    if (extraProperty != null && extraProperty.size() > 0 && extraProperty.containsKey("rgba")) {
                        //包含rgba，说明这里需要展示颜色
                        statusView.setText(context.getResources().getString(R.string.scene_color) + ": ");
                        circleView.setVisibility(View.VISIBLE);
                        L.d("------color", LightColorTempUtils.parseColor(String.valueOf(extraProperty.get("rgba"))) + "");
                        //替换颜色。
                        circleView.setColorFilter(LightColorTempUtils.parseColor(String.valueOf(extraProperty.get("rgba"))));
                    } else {

                        Map<String, List<String>> actionDisplayNew = task.getActionDisplayNew();
                        if (actionDisplayNew != null && actionDisplayNew.size() > 0) {
                            //原始温度单位与当前单位不同时，需要换算显示
                            if (extraProperty != null && extraProperty.get("originTempUnit") != null) {
                                String originTempUnit = (String) extraProperty.get("originTempUnit");
                                if (!TextUtils.equals(originTempUnit, TempUnitHelper.getTempUnit())) {
                                    //需要转换
                                    Integer scaleInt = (Integer) extraProperty.get("dpScale");
                                    if (scaleInt == null) {
                                        scaleInt = 0;
                                    }
                                    for (Map.Entry<String, Object> entry : task.getExecutorProperty().entrySet()) {
                                        if (entry.getValue() instanceof Integer) {
                                            int value = (int) entry.getValue();
                                            temp = TempConverter.convert(originTempUnit, TempUnitHelper.getTempUnit(), String.valueOf(value), scaleInt) + TempUnitHelper.getTempUnitSuffix();
                                        }
                                    }
                                }
                            }

                            // Each entry overwrites the status text, so the last qualifying entry
                            // in map order is shown. Entries with fewer than two items are
                            // skipped. For example, ["Power","On"] gives "Power:On", ["Mode",""]
                            // gives "Mode", and a converted temp replaces the second item.
                            for (Map.Entry<String, List<String>> entry : actionDisplayNew.entrySet()) {
                                List<String> value = entry.getValue();
                                if (value != null && value.size() > 1) {
                                    if (!TextUtils.isEmpty(value.get(1))) {
                                        if (!TextUtils.isEmpty(temp)) {
                                            statusView.setText(value.get(0) + ":" + temp);
                                            continue;
                                        }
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
                    // For groups the entity id must be a numeric group id, because it is parsed as
                    // a long.
                    if (groupTask) {
                        long groupId = Long.parseLong(task.getEntityId());
                        groupBean = ThingHomeSdk.getDataInstance().getGroupBean(groupId);
                        if (groupBean != null) {
                            // The icon falls back in steps: the group's own icon, then a
                            // placeholder, which the first member device's icon replaces below
                            // when the group has no icon.
                            if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                                iconView.setMainImage(groupBean.getIconUrl());
                            } else {
                                iconView.setMainImage(R.drawable.scene_mist_icon_qt);
                            }
                            if (!TextUtils.isEmpty(groupBean.getName())) {
                                //如果是组
                                String tag = context.getResources().getString(R.string.group_item_flag);
                                titleView.setText(tag + ":" + groupBean.getName());
                            }

                            // The first member device fills only what the group lacks. Its icon is
                            // used when the group icon is empty, and its name when the group name
                            // is empty.
                            List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                            if (deviceBeans != null && deviceBeans.size() > 0) {
                                DeviceBean mainDevice = deviceBeans.get(0);
                                if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                                    iconView.setMainImage(mainDevice.getIconUrl());
                                }
                                if (TextUtils.isEmpty(groupBean.getName())) {
                                    titleView.setText(mainDevice.getName());
                                }
                            }

                            List<GroupBean> p = new ArrayList<>();
                            p.add(groupBean);

                            // A home id of 0 skips the room lookup. Otherwise the first room found
                            // is appended to the current title, for example "Lamps" becomes
                            // "Lamps[Kitchen]".
                            if (HomeIdHolder.getHomeId() != 0L) {
                                List<RoomBean> rooms = ThingHomeSdk.newHomeInstance(HomeIdHolder.getHomeId()).queryRoomInfoByGroup(p);
                                if (rooms.size() > 0) {
                                    RoomBean roomBean = rooms.get(0);
                                    String devName = titleView.getText().toString();
                                    String combineName = devName + "[" + roomBean.getName() + "]";
                                    titleView.setText(combineName);
                                }
                            }

                        } else {
                            // The group is no longer found, so the task's stored name and
                            // deleted-device icon are shown instead.
                            titleView.setText(task.getEntityName());
                            iconView.setMainImage(task.getDeleteDevIcon());
                        }

                    } else {
                        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                        if (deviceBean != null) {
                            titleView.setText(deviceBean.getName());
                            iconView.setMainImage(deviceBean.getIconUrl());
                            if (deviceBean.isBleMesh() && !deviceBean.isSigMesh()) {
                                offlineView.setText(context.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                            } else {
                                offlineView.setText(context.getString(R.string.scene_device_offline));
                            }

                            // Same room suffix as for groups, looked up by device instead of by
                            // group.
                            List<DeviceBean> deviceBeanList = new ArrayList<>();
                            deviceBeanList.add(deviceBean);
                            if (HomeIdHolder.getHomeId() != 0L) {
                                List<RoomBean> rooms = ThingHomeSdk.newHomeInstance(HomeIdHolder.getHomeId()).queryRoomInfoByDevice(deviceBeanList);
                                if (rooms.size() > 0) {
                                    RoomBean roomBean = rooms.get(0);
                                    String devName = titleView.getText().toString();
                                    String combineName = devName + "[" + roomBean.getName() + "]";
                                    titleView.setText(combineName);
                                }
                            }

                        } else {
                            // The device is missing from home data. Without a stored icon, a
                            // default drawable is shown and the whole row, not just the icon, is
                            // dimmed to 0.4.
                            titleView.setText(task.getEntityName());
                            if (!TextUtils.isEmpty(task.getDeleteDevIcon())) {
                                iconView.setMainImage(task.getDeleteDevIcon());
                            } else {
                                iconView.setMainImage("res:///" + R.drawable.scene_control_device);
                                rootView.setAlpha(0.4f);
                            }
                        }
                        // The remove tag and the offline tag both share one split view. It appears
                        // only when the status line is visible, so a hidden status never leaves a
                        // dangling separator.
                        if (task.isDevDelMark()) {
                            iconView.setAlpha(0.4f);
                            removeView.setVisibility(View.VISIBLE);

                            //状态显示着，则需要显示分隔符号
                            if (statusView.getVisibility() == View.VISIBLE) {
                                splitView.setVisibility(View.VISIBLE);
                            }

                        }

                        // Offline applies only to a device that was found; a missing device takes
                        // the fallback path above instead.
                        if (deviceBean != null && !deviceBean.getIsOnline()) {
                            iconView.setAlpha(0.4f);
                            offlineView.setVisibility(View.VISIBLE);
                            //状态显示着，则需要显示分隔符号
                            if (statusView.getVisibility() == View.VISIBLE) {
                                splitView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case 1:
                    // The title prefers the live scene name from the scene manager, looked up by
                    // the entity id, and falls back to the name stored on the task.
                    SmartSceneBean sceneBean = SmartSceneManager.getInstance().getSceneBean(task.getEntityId());
                    if (sceneBean != null) {
                        titleView.setText(sceneBean.getName());
                    } else {
                        titleView.setText(task.getEntityName());
                    }

                    // Only these three rule executors set a status line and an icon; any other
                    // "rule" executor gets just the title.
                    if (TextUtils.equals(task.getActionExecutor(), "ruleTrigger")) {
                        statusView.setText(context.getString(R.string.ty_scene) + ":" + context.getString(R.string.ty_exe));
                        iconView.setMainImage("res:///" + R.drawable.scene_manual);
                    } else if (TextUtils.equals(task.getActionExecutor(), "ruleEnable")) {
                        statusView.setText(context.getString(R.string.ty_automatic) + ":" + context.getString(R.string.ty_touch));
                        iconView.setMainImage("res:///" + R.drawable.scene_execute_smart);
                    } else if (TextUtils.equals(task.getActionExecutor(), "ruleDisable")) {
                        statusView.setText(context.getString(R.string.ty_automatic) + ":" + context.getString(R.string.ty_disable));
                        iconView.setMainImage("res:///" + R.drawable.scene_execute_smart);
                    }

                    break;
                case 2:
                case 4:
                    // Message icons are centered rather than stretched, unlike the FIT_XY default
                    // set at the top of bind.
                    iconView.setMainImageScaleType(ScalingUtils.ScaleType.CENTER);
                    if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger")) {
                        titleView.setText(context.getString(R.string.scene_push_message_phone));
                        statusView.setText(context.getString(R.string.scene_push_message_open));
                        iconView.setMainImage("res:///" + R.drawable.scene_action_message);
                    } else if (TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend") || TextUtils.equals(task.getActionExecutor(), "smsSend")) {
                        // Expiry notices take priority over the default text, and
                        // package_has_expired is checked before voice_package_has_expired. Only
                        // the first string of the chosen list is shown.
                        if(task.getActionDisplayNew() != null && !task.getActionDisplayNew().isEmpty()){
                            List<String> voicePackageHasExpiredDate = task.getActionDisplayNew().get("voice_package_has_expired");
                            List<String> packageHasExpiredDate = task.getActionDisplayNew().get("package_has_expired");
                            if(packageHasExpiredDate != null && packageHasExpiredDate.size()>0){
                                // 到期提醒
                                String packageName = packageHasExpiredDate.get(0);
                                statusView.setText(packageName);
                            } else if(voicePackageHasExpiredDate != null && voicePackageHasExpiredDate.size()>0){
                                //到期提醒
                                String packageName = voicePackageHasExpiredDate.get(0);
                                statusView.setText(packageName);
                            }else{
                                statusView.setText(context.getString(R.string.scene_push_message_open));
                            }
                        }else{
                            statusView.setText(context.getString(R.string.scene_push_message_open));
                        }
                        if (TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")) {
                            titleView.setText(context.getString(R.string.scene_phone_notice));
                            iconView.setMainImage("res:///" + R.drawable.scene_action_phone);
                        } else {
                            titleView.setText(context.getString(R.string.scene_note_notice));
                            iconView.setMainImage("res:///" + R.drawable.scene_action_sms);
                        }
                    }

                    // The colour is decided by comparing the final status text with the default
                    // "open" string. Any other text, such as an expiry notice, is drawn in red.
                    if(!TextUtils.equals(context.getString(R.string.scene_push_message_open),statusView.getText().toString())){
                        statusView.setTextColor(context.getResources().getColor(R.color.red));
                    }else{
                        statusView.setTextColor(context.getResources().getColor(R.color.uispecs_text_color_title_second));
                    }
                    break;
                case 3:
                    iconView.setMainImage(R.drawable.scene_delay);
                    iconView.setMainImageScaleType(ScalingUtils.ScaleType.CENTER);

                    // minutes and seconds are read as Strings; a value of another type stored
                    // under those keys would fail the cast.
                    Map<String, Object> mapi = task.getExecutorProperty();
                    if (mapi != null) {
                        String minutes = (String) mapi.get("minutes");
                        String seconds = (String) mapi.get("seconds");
                        StringBuilder sb = new StringBuilder();
                        // 时分需要解析
                        int[] timeArray = new int[2];
                        TimeParser.parseHourMinute(minutes, timeArray);
                        if (timeArray[0] != 0) {
                            sb.append(timeArray[0])
                                    .append(context.getString(R.string.scene_time_unit_hour));
                        }

                        if (timeArray[1] != 0) {
                            sb.append(timeArray[1])
                                    .append(context.getString(R.string.scene_time_unit_minute));
                        }

                        // Empty or "0" seconds are omitted. If all three parts are zero the status
                        // text ends up empty.
                        if (!TextUtils.isEmpty(seconds) && !TextUtils.equals(seconds, "0")) {
                            sb.append(seconds)
                                    .append(context.getString(R.string.scene_time_unit_second));
                        }

                        statusView.setText(sb);
                    }
                    titleView.setText(context.getString(R.string.scene_delay));
                    break;
                // An unrecognised executor gets a blank title, status and icon rather than text
                // from whatever task last used this row.
                case -1:
                    titleView.setText("");
                    statusView.setText("");
                    iconView.setMainImage("");
                    break;
            }
        }

    }

    /**
     * Returns null for a position at or past the end instead of throwing.
     */
    public SceneAction getTask(int position) {
        if (taskList.size() > position) {
            return taskList.get(position);
        }
        return null;
    }


    /**
     * Implemented by the screen hosting the list; it is told which task was tapped and at which
     * adapter position.
     */
    public interface OnSceneTaskItemClickListener {

        void onItemClick(SceneAction task, int position);
    }
}
