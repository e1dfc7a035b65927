/*
 * A RecyclerView adapter that shows a list of scene actions as cards, each with an icon, a title,
 * an optional subtitle and an optional cart icon. onBindViewHolder branches on the action's
 * executor string to fill the card. Device cards are looked up through ThingHomeSdk's data
 * instance, and rule actions through SmartSceneManager. Taps on the cart icon go to a
 * RecommandListener set by the caller. The adapter also records in a flag whether any device card
 * had to fall back to a product picture or a bundled image, and a nested decoration adds a fixed
 * bottom gap under each item.
 */
package com.tuya.smart.scene.main.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.SmartSceneManager;
import unnamed.TimeParser;

public class RecommandTaskAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: setTasks copies elements into this list instead of keeping the
     * caller's list, so later changes to the caller's list do not show here.
     */
    private List<SceneAction> tasks;
    private Context context;
    private RecommandListener listener;
    /**
     * Set only by the non-group device branch, when the device is not found in the local home
     * data; nothing shown here sets it back to false.
     */
    private boolean placeholderShown = false;

    /**
     * Clears first, so a null or empty argument leaves the adapter with no items.
     */
    public void setTasks(List<SceneAction> tasks) {
        this.tasks.clear();
        if (tasks != null && !tasks.isEmpty()) {
            this.tasks.addAll(tasks);
        }
    }

    /**
     * The context is kept for inflating rows and for reading string resources while binding.
     */
    public RecommandTaskAdapter(Context context) {
        this.context = context;
        this.tasks = new ArrayList<>();
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.scene_item_recommand, viewGroup, false);
        TaskViewHolder holder = new TaskViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // This cast holds because onCreateViewHolder only ever creates TaskViewHolder instances.
        final TaskViewHolder taskViewHolder = (TaskViewHolder) viewHolder;
        final SceneAction task = tasks.get(i);
        // Holders are recycled, so background, cart visibility and subtitle visibility are reset
        // first; otherwise a row would keep state from the item it showed before.
        taskViewHolder.background.setBackgroundResource(R.drawable.scene_device_bg);
        taskViewHolder.cartIcon.setVisibility(View.GONE);
        taskViewHolder.subtitle.setVisibility(View.VISIBLE);
        if (TextUtils.equals("dpIssue", task.getActionExecutor())
                || TextUtils.equals("irIssue", task.getActionExecutor())
                || TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())
                || TextUtils.equals("irIssueVii", task.getActionExecutor())) {
            //控制设备
            Map<String, Object> property = task.getExtraProperty();
            // The cart icon appears only when the action carries a product id, and a tap hands
            // that product id to the listener.
            if(!TextUtils.isEmpty(task.getProductId())){
                taskViewHolder.cartIcon.setVisibility(View.VISIBLE);
                taskViewHolder.cartIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onCartClick(task.getProductId());
                        }
                    }
                });
            }
            // An "rgba" key in the extra properties makes the subtitle just the color label
            // followed by ": ", with no value after it.
            if (property != null && property.size() > 0 && property.containsKey("rgba")) {
                //颜色改变
                taskViewHolder.subtitle.setText(context.getResources().getString(R.string.scene_color) + ": ");
            } else {
                // Each entry with at least two values overwrites the subtitle, so the last such
                // entry in map iteration order wins; for example, entries ["Power","On"] then
                // ["Mode",""] end with "Mode".
                Map<String, List<String>> newActionDisplay = task.getActionDisplayNew();
                if (newActionDisplay != null && newActionDisplay.size() > 0) {
                    taskViewHolder.subtitle.setText("");
                    for (Map.Entry<String, List<String>> item : newActionDisplay.entrySet()) {
                        List<String> values = item.getValue();
                        if (values != null && values.size() > 1) {
                            if (!TextUtils.isEmpty(values.get(1))) {
                                taskViewHolder.subtitle.setText(values.get(0) + ":" + values.get(1));
                            } else {
                                taskViewHolder.subtitle.setText(values.get(0));
                            }
                        }
                    }
                    // Made visible even when no entry had two values, in which case the text is
                    // empty.
                    taskViewHolder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    taskViewHolder.subtitle.setVisibility(View.GONE);
                }
            }
            if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {//群组设备
                // The entity id must parse as a long group id; Long.parseLong throws
                // NumberFormatException otherwise.
                GroupBean bean = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getIconUrl())) {
                        taskViewHolder.icon.setImageURI(Uri.parse(bean.getIconUrl()));
                    } else {
                        taskViewHolder.icon.setImageResource(R.drawable.scene_control_device_big);
                    }
                    if (!TextUtils.isEmpty(bean.getName())) {
                        taskViewHolder.title.setText(context.getResources().getString(R.string.group_item_flag) + ":" + bean.getName());
                    }
                    // The group's first member device supplies the icon and title only where the
                    // group itself has no icon URL or no name.
                    List<DeviceBean> beans = bean.getDeviceBeans();
                    if (beans != null && beans.size() > 0) {
                        DeviceBean deviceBean = beans.get(0);
                        if (TextUtils.isEmpty(bean.getIconUrl())) {
                            taskViewHolder.icon.setImageURI(Uri.parse(deviceBean.getIconUrl()));

                        }
                        if (TextUtils.isEmpty(bean.getName())) {
                            taskViewHolder.title.setText(deviceBean.getName());
                        }
                    }
                }
            } else { //普通设备
                // When the device is found locally the cart icon is hidden again, even if a
                // product id made it visible above; only devices missing from local data keep the
                // cart.
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean != null) {
                    taskViewHolder.icon.setImageURI(Uri.parse(deviceBean.getIconUrl()));
                    taskViewHolder.title.setText(task.getEntityName());
                    taskViewHolder.cartIcon.setVisibility(View.GONE);
                } else {
                    // The device is not in local data, so the product picture is used if present,
                    // else a bundled drawable; both cases set placeholderShown.
                    if (!TextUtils.isEmpty(task.getProductPic())) {
                        taskViewHolder.icon.setImageURI(Uri.parse(task.getProductPic()));
                        taskViewHolder.title.setText(task.getEntityName());
                        placeholderShown = true;
                    } else {
                        taskViewHolder.icon.setImageURI(Uri.parse("res:///" + R.drawable.scene_control_device_big));
                        taskViewHolder.title.setText(task.getEntityName());
                        placeholderShown = true;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().startsWith("rule")) {
            //智能场景动作
            SmartSceneBean smartSceneBean = SmartSceneManager.getInstance().getSceneBean(task.getEntityId());
            // With a known scene, the row background is removed so the scene's own background
            // image stands in as the icon.
            if (smartSceneBean != null) {
                taskViewHolder.background.setBackground(null);
                taskViewHolder.icon.setImageURI(Uri.parse(smartSceneBean.getBackground()));
                taskViewHolder.title.setText(smartSceneBean.getName());
            } else {
                if (!TextUtils.isEmpty(task.getDevIcon())) {
                    taskViewHolder.icon.setImageURI(Uri.parse(task.getDevIcon()));
                }
                taskViewHolder.title.setText(task.getEntityName());
            }
            // Only these three rule executors set a subtitle; any other executor starting with
            // "rule" leaves the subtitle text as it was.
            if (TextUtils.equals(task.getActionExecutor(), "ruleTrigger")) {
                //自动场景  触发即执行
                taskViewHolder.subtitle.setText(context.getString(R.string.ty_scene) + ":" + context.getString(R.string.ty_exe));
            } else if (TextUtils.equals(task.getActionExecutor(), "ruleEnable")) {
                //自动化 触发启用
                taskViewHolder.subtitle.setText(context.getString(R.string.ty_automatic) + ":" + context.getString(R.string.ty_touch));
            } else if (TextUtils.equals(task.getActionExecutor(), "ruleDisable")) {
                //自动化 触发禁用
                taskViewHolder.subtitle.setText(context.getString(R.string.ty_automatic) + ":" + context.getString(R.string.ty_disable));
            }
        } else if (TextUtils.equals("appPushTrigger", task.getActionExecutor())
                || TextUtils.equals("mobileVoiceSend", task.getActionExecutor())
                || TextUtils.equals("smsSend", task.getActionExecutor())) {
            //手机推送  提示语 短信
            if (TextUtils.equals("appPushTrigger", task.getActionExecutor())) {
                // The icon is picked per executor: push message, phone call or SMS.
                taskViewHolder.icon.setImageResource(R.drawable.scene_action_message);
            } else if (TextUtils.equals("mobileVoiceSend", task.getActionExecutor())) {
                taskViewHolder.icon.setImageResource(R.drawable.scene_action_phone);
            } else {
                taskViewHolder.icon.setImageResource(R.drawable.scene_action_sms);
            }
            // CENTER scaling shows the small action drawable at its own size instead of scaling it
            // to fit.
            taskViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER);
            if (TextUtils.equals(task.getActionExecutor(), "appPushTrigger")) {
                taskViewHolder.title.setText(context.getString(R.string.scene_push_message_phone));
                taskViewHolder.subtitle.setText(context.getString(R.string.scene_push_message_open));
            } else if (TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend")) {
                String title = null;
                if (task.getActionDisplayNew() != null && !task.getActionDisplayNew().isEmpty()) {
                    // The first value under "package_has_expired" replaces the default subtitle; a
                    // missing or empty list falls back to the default text.
                    List<String> value = task.getActionDisplayNew().get("package_has_expired");
                    if (value != null && value.size() > 0) {
                        title = value.get(0);
                        taskViewHolder.subtitle.setText(title);
                    } else {
                        taskViewHolder.subtitle.setText(context.getString(R.string.scene_push_message_open));
                    }
                } else {
                    taskViewHolder.subtitle.setText(context.getString(R.string.scene_push_message_open));
                }
                taskViewHolder.title.setText(context.getString(R.string.scene_phone_notice));

            } else {
                // smsSend actions get a blank title and subtitle.
                taskViewHolder.title.setText("");
                taskViewHolder.subtitle.setText("");
            }
        } else if (TextUtils.equals("delay", task.getActionExecutor())) {
            //延时
            taskViewHolder.icon.setImageResource(R.drawable.scene_delay_big);
            taskViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER);
            taskViewHolder.title.setText(context.getString(R.string.scene_delay));
            Map<String, Object> map = task.getExecutorProperty();
            if (map != null) {
                // Both values are cast to String, so a non-String value in the map throws
                // ClassCastException.
                String minute = (String) map.get("minutes");
                String second = (String) map.get("seconds");
                // TimeParser.parseTime fills t from the minutes string; here t[0] is shown with
                // the hour unit and t[1] with the minute unit.
                int[] t = new int[2];
                TimeParser.parseTime(minute, t);
                StringBuilder stringBuilder = new StringBuilder();
                // Zero parts are skipped; for example, t = {1, 30} with seconds "15" gives "1"
                // hour, "30" minute, "15" second text, and an all-zero delay leaves the subtitle
                // empty.
                if (t[0] != 0) {
                    stringBuilder.append(t[0]);
                    stringBuilder.append(context.getString(R.string.scene_time_unit_hour));
                }
                if (t[1] != 0) {
                    stringBuilder.append(t[1]);
                    stringBuilder.append(context.getString(R.string.scene_time_unit_minute));
                }

                // Seconds are appended as the raw string, skipped only when empty or exactly "0".
                if (!TextUtils.isEmpty(second) && !TextUtils.equals(second, "0")) {
                    stringBuilder.append(second);
                    stringBuilder.append(context.getString(R.string.scene_time_unit_second));
                }
                taskViewHolder.subtitle.setText(stringBuilder);
            }
        } else {
            // Any executor not handled above gets an empty image and empty texts, so nothing is
            // left over from a recycled row.
            taskViewHolder.icon.setImageURI("");
            taskViewHolder.title.setText("");
            taskViewHolder.subtitle.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Holds the views of one row, looked up once per inflated view so binding does not search the
     * view tree again.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public SimpleDraweeView cartIcon;
        public TextView title;
        public TextView subtitle;
        /**
         * Private, but still usable by the enclosing adapter because this is a nested class.
         */
        private RelativeLayout background;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sdv_device);
            cartIcon = itemView.findViewById(R.id.sdv_cart);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
            background = itemView.findViewById(R.id.rl_sdv_back);
        }
    }

    /**
     * Adds the same bottom gap under every item, including the last one.
     */
    public static class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        Context context;
        private int bottomSpace;

        public ItemSpaceDecoration(Context context, int bottomSpace) {
            this.context = context;
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Rect offsets are in pixels, so bottomSpace must already be in pixels.
            outRect.bottom = bottomSpace;
        }
    }

    /**
     * May be null; cart taps are then ignored because the click handler checks for a listener.
     */
    public void setListener(RecommandListener listener){
        this.listener = listener;
    }

    public interface RecommandListener{
        /**
         * Receives the task's product id.
         */
        void onCartClick(String gid);
    }

    /**
     * Reports whether any bind so far used the product picture or the bundled image for a device
     * that was not found locally.
     */
    public boolean isPlaceholderShown() {
        return placeholderShown;
    }
}
