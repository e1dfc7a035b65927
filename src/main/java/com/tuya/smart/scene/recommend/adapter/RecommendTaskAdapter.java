/*
 * Renders a list of recommended scene actions as RecyclerView rows, each showing an icon, a title,
 * a subtitle and a trailing arrow. setTasks fills the adapter's own list, then RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which delegate to createTaskViewHolder and
 * bindTaskItem. bindTaskItem reads the action's executor string to pick how the row is filled,
 * looking up devices, groups and scenes from the home data and scene manager. Clicks are forwarded
 * to a RecommendTaskListener registered with setListener. The productPicShown flag records whether
 * any row was shown for a device the home does not contain, and isProductPicShown reports it.
 */
package com.tuya.smart.scene.recommend.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.theme.ThingTheme;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SmartSceneManager;
import unnamed.TimeParser;

public class RecommendTaskAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter: setTasks copies elements in, so later changes to the caller's list do
     * not reach the rows.
     */
    private List<SceneAction> tasks = new ArrayList<>();
    private RecommendTaskListener listener;
    /**
     * Set to true in bindTaskItem when a device row falls back to the product picture; nothing in
     * this class sets it back to false.
     */
    private boolean productPicShown = false;

    public RecommendTaskAdapter(Context context) {
        this.context = context;
    }

    public void setTasks(List<SceneAction> tasks) {
        // Clearing first means a null or empty argument leaves the adapter with zero rows rather
        // than keeping the old ones.
        this.tasks.clear();
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        this.tasks.addAll(tasks);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Every row uses the same layout, so the view type is not used to choose one.
        return createTaskViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createTaskViewHolder is the only place holders are made and it
        // always returns a RecommendTaskViewHolder.
        bindTaskItem((RecommendTaskViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return this.tasks.size();
    }

    public RecommendTaskViewHolder createTaskViewHolder(ViewGroup parent, final int type) {
        View layout = LayoutInflater.from(context).inflate(
                R.layout.scene_ui_recommend_item, parent, false);
        return new RecommendTaskViewHolder(layout);
    }

    /**
     * Binds one task row; the executor string picks the branch. Views are recycled and only some
     * branches reset subtitle visibility, icon scale or arrow image, so a row can keep state set for an
     * earlier task in another branch.
     */
    public void bindTaskItem(final RecommendTaskViewHolder holder, final int position) {
        // The task and position are captured by the click listeners below, so a click reports the
        // values from the most recent bind of this row.
        final SceneAction task = this.tasks.get(position);
        // Resetting these three views at the start gives each recycled row the same baseline
        // before a branch changes them.
        holder.arrow.setVisibility(View.VISIBLE);
        holder.goShoppingView.setVisibility(View.GONE);
        holder.deviceStatus.setVisibility(View.GONE);

        //方案一一般设备单个dp
        if (TextUtils.equals("dpIssue", task.getActionExecutor()) || TextUtils.equals("toggle", task.getActionExecutor())
                || TextUtils.equals("irIssue", task.getActionExecutor()) || TextUtils.equals("dpStep", task.getActionExecutor())
                || TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor()) || TextUtils.equals("irIssueVii", task.getActionExecutor())) {
            holder.arrow.setImageResource(R.drawable.scene_grey_arrow);
            Map<String, Object> extraProperty = task.getExtraProperty();
            // An action with an rgba property only gets the colour label plus a colon as its
            // subtitle; subtitle visibility is left as it was.
            if (extraProperty != null && extraProperty.size() > 0 && extraProperty.containsKey("rgba")) {
                //色卡情况
                holder.subtitle.setText(MessageFormat.format("{0}: ", this.context.getResources().getString(R.string.scene_color)));
            } else {
                Map<String, List<String>> actionDisplayNew = task.getActionDisplayNew();
                if (actionDisplayNew != null && actionDisplayNew.size() > 0) {
                    // Each entry with at least two values overwrites the subtitle, so the last
                    // such entry in the map's iteration order wins. For example, ["Switch", "On"]
                    // gives "Switch:On", and ["Switch", ""] gives "Switch".
                    for (Map.Entry<String, List<String>> entry : actionDisplayNew.entrySet()) {
                        List<String> value = entry.getValue();
                        if (value != null && value.size() > 1) {
                            if (!TextUtils.isEmpty(value.get(1))) {
                                holder.subtitle.setText(MessageFormat.format("{0}:{1}", value.get(0), value.get(1)));
                            } else {
                                holder.subtitle.setText(value.get(0));
                            }
                        }
                    }
                    // Shown whenever the map is non-empty, even if no entry had two values and no
                    // text was set.
                    holder.subtitle.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitle.setVisibility(View.GONE);
                }
            }
            if (TextUtils.equals("deviceGroupDpIssue", task.getActionExecutor())) {
                // The entity id must be numeric here; Long.parseLong throws NumberFormatException
                // otherwise. A null group leaves icon and title untouched.
                GroupBean groupBean = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(task.getEntityId()));
                if (groupBean != null) {
                    if (!TextUtils.isEmpty(groupBean.getIconUrl())) {
                        holder.icon.setImageURI(groupBean.getIconUrl());
                    } else {
                        holder.icon.setImageResource(R.drawable.scene_control_device_big);
                    }
                    if (!TextUtils.isEmpty(groupBean.getName())) {
                        holder.title.setText(MessageFormat.format("{0}:{1}", this.context.getResources().getString(R.string.group_item_flag), groupBean.getName()));
                    }
                    //降级使用
                    List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                    if (deviceBeans != null && deviceBeans.size() > 0) {
                        DeviceBean deviceBean = deviceBeans.get(0);
                        //若图标为空
                        if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                            holder.icon.setImageURI(deviceBean.getIconUrl());
                        }
                        //若名字为空
                        if (TextUtils.isEmpty(groupBean.getName())) {
                            holder.title.setText(deviceBean.getName());
                        }
                    }
                }
            } else {
                // A device found in the home data gives a normal row. Otherwise, if the action
                // carries a product picture, the row becomes an item not yet in the home: shopping
                // view and status shown, subtitle and arrow hidden. If there is neither, icon and
                // title are left as they were.
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
                if (deviceBean != null) {
                    holder.icon.setImageURI(deviceBean.getIconUrl());
                    holder.title.setText(task.getEntityName());
                    holder.goShoppingView.setVisibility(View.GONE);
                    holder.subtitle.setVisibility(View.VISIBLE);
                    holder.deviceStatus.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(task.getProductPic())) {
                        holder.icon.setImageURI(task.getProductPic());
                        holder.title.setText(task.getEntityName());
                        holder.goShoppingView.setVisibility(View.VISIBLE);
                        holder.subtitle.setVisibility(View.GONE);
                        holder.arrow.setVisibility(View.GONE);
                        holder.deviceStatus.setVisibility(View.VISIBLE);
                        productPicShown = true;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(task.getActionExecutor()) && task.getActionExecutor().startsWith("rule")) {
            SmartSceneBean sceneBean = SmartSceneManager.getInstance().getSceneBean(task.getEntityId());
            holder.arrow.setImageResource(R.drawable.scene_grey_arrow);
            // The scene's background is used as its icon; without a scene, the action's own device
            // icon and entity name are used.
            if (sceneBean != null) {
                holder.icon.setImageURI(sceneBean.getBackground());
                holder.title.setText(sceneBean.getName());
            } else {
                if (!TextUtils.isEmpty(task.getDevIcon())) {
                    holder.icon.setImageURI(task.getDevIcon());
                }
                holder.title.setText(task.getEntityName());
            }
            if (TextUtils.equals(task.getActionExecutor(), "ruleTrigger")) {
                holder.subtitle.setText(MessageFormat.format("{0}:{1}", this.context.getString(R.string.ty_scene), this.context.getString(R.string.ty_exe)));
            } else if (TextUtils.equals(task.getActionExecutor(), "ruleEnable")) {
                holder.subtitle.setText(MessageFormat.format("{0}:{1}", this.context.getString(R.string.ty_automatic), this.context.getString(R.string.ty_touch)));
            } else if (TextUtils.equals(task.getActionExecutor(), "ruleDisable")) {
                holder.subtitle.setText(MessageFormat.format("{0}:{1}", this.context.getString(R.string.ty_automatic), this.context.getString(R.string.ty_disable)));
            }
        } else if (TextUtils.equals("appPushTrigger", task.getActionExecutor()) || TextUtils.equals("mobileVoiceSend", task.getActionExecutor()) || TextUtils.equals("smsSend", task.getActionExecutor())) {
            //App 通知、短信、电话通知展示
            if (TextUtils.equals("appPushTrigger", task.getActionExecutor())) {
                holder.title.setText(this.context.getString(R.string.scene_push_message_phone));
                holder.subtitle.setText(this.context.getString(R.string.scene_push_message_open));
                holder.arrow.setImageResource(R.drawable.scene_grey_arrow);
                holder.icon.setImageResource(R.drawable.scene_action_message);
            } else if (TextUtils.equals("mobileVoiceSend", task.getActionExecutor())) {
                holder.title.setText(this.context.getString(R.string.scene_phone_notice));
                holder.icon.setImageResource(R.drawable.scene_action_phone);

            } else {
                holder.title.setText(this.context.getString(R.string.scene_note_notice));
                holder.icon.setImageResource(R.drawable.scene_action_sms);

            }
            // CENTER keeps the built-in drawable at its own size instead of scaling it to the
            // view.
            holder.icon.setScaleType(ImageView.ScaleType.CENTER);
            //短信和电话通知显示购物车图标，套餐过期时追加提示
            if (TextUtils.equals(task.getActionExecutor(), "mobileVoiceSend") || TextUtils.equals(task.getActionExecutor(), "smsSend")) {
                holder.arrow.setImageResource(R.drawable.scene_shopping_cart_black_24dp);
                holder.subtitle.setText(this.context.getString(R.string.scene_push_message_open));
                Map<String, List<String>> actionDisplayNew = task.getActionDisplayNew();
                if (actionDisplayNew != null) {
                    List<String> list = actionDisplayNew.get("package_has_expired");
                    if (list != null && !list.isEmpty()) {
                        String firstStr = this.context.getString(R.string.scene_push_message_open);
                        // The first string of the "package_has_expired" list is appended after a
                        // space to the normal subtitle.
                        String secondStr = actionDisplayNew.get("package_has_expired").get(0);
                        secondStr = MessageFormat.format("{0} {1}", firstStr, secondStr);
                        SpannableString spannableString = new SpannableString(secondStr);
                        // The span runs from the end of firstStr to the end, so it colours the
                        // space and the expiry text with the theme's M2 colour. For example,
                        // "Open" and "Expired" give "Open Expired" with indices 4 to 12 coloured.
                        spannableString.setSpan(new ForegroundColorSpan(ThingTheme.INSTANCE.getM2()), firstStr.length(), secondStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.subtitle.setText(spannableString);
                    }
                }
            }

        } else if (TextUtils.equals("delay", task.getActionExecutor())) {
            //方案延迟需要做时分秒转换
            holder.arrow.setImageResource(R.drawable.scene_grey_arrow);
            holder.icon.setImageResource(R.drawable.scene_delay_big);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER);
            holder.title.setText(this.context.getString(R.string.scene_delay));
            Map<String, Object> executorProperty = task.getExecutorProperty();
            if (executorProperty != null) {
                // Both values are cast to String, so the property map must hold them as strings.
                String minutes = (String) executorProperty.get("minutes");
                String seconds = (String) executorProperty.get("seconds");
                int[] timeArr = new int[2];
                // TimeParser fills the two slots; below, slot 0 is shown with the hour unit and
                // slot 1 with the minute unit.
                TimeParser.parseTime(minutes, timeArr);
                StringBuilder delay = new StringBuilder();
                // Zero parts are skipped. For example, slots {1, 30} and seconds "15" give 1 +
                // hour unit + 30 + minute unit + 15 + second unit, while slots {0, 5} and seconds
                // "0" give only 5 + minute unit.
                if (timeArr[0] != 0) {
                    delay.append(timeArr[0]);
                    delay.append(this.context.getString(R.string.scene_time_unit_hour));
                }
                if (timeArr[1] != 0) {
                    delay.append(timeArr[1]);
                    delay.append(this.context.getString(R.string.scene_time_unit_minute));
                }
                // Seconds are appended as the raw string, so only the exact text "0" is treated as
                // zero.
                if (!TextUtils.isEmpty(seconds) && !TextUtils.equals(seconds, "0")) {
                    delay.append(seconds);
                    delay.append(this.context.getString(R.string.scene_time_unit_second));
                }
                // If all parts are zero, the subtitle becomes empty text. If executorProperty is
                // null, the subtitle keeps its old text.
                holder.subtitle.setText(delay);
            }
        } else {
            //清空图标和标题描述
            holder.icon.setImageURI("");
            // Unrecognised executors get an empty row, so a recycled row shows no text from a
            // previous task.
            holder.title.setText("");
            holder.subtitle.setText("");
        }

        // New listeners are set on every bind, replacing those from the row's previous binding.
        // The listener field is read at click time, so calling setListener after binding still
        // takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onTaskClicked(task, position);
                }
            }
        });
        // The product id is passed even when the shopping view is hidden; only rows that fell back
        // to the product picture make it visible.
        holder.goShoppingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (null != listener) {
                    listener.onProductClicked(task.getProductId());
                }
            }
        });
        holder.arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    // Arrow clicks for other executors are tracked but not reported to the
                    // listener.
                    if (TextUtils.equals("mobileVoiceSend", task.getActionExecutor()) || TextUtils.equals("smsSend", task.getActionExecutor())) {
                        listener.onMessageActionClicked(task.getActionExecutor());
                    }
                }
            }
        });
    }

    public void setListener(RecommendTaskListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen hosting the list. The adapter calls it for row taps, shopping taps
     * and cart-arrow taps.
     */
    public interface RecommendTaskListener {
        void onTaskClicked(SceneAction sceneTask, int position);

        void onProductClicked(String productId);

        void onMessageActionClicked(String actionExecutor);
    }

    public static class RecommendTaskViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView title;
        public TextView subtitle;
        public ImageView arrow;
        public TextView goShoppingView;
        public TextView deviceStatus;

        /**
         * Views are looked up once per inflated layout and then reused on each bind.
         */
        public RecommendTaskViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_device);
            arrow = itemView.findViewById(R.id.iv_arrow);
            goShoppingView = itemView.findViewById(R.id.tv_go_shopping);
            deviceStatus = itemView.findViewById(R.id.tv_device_status);
            title = itemView.findViewById(R.id.tv_title);
            subtitle = itemView.findViewById(R.id.tv_subtitle);
        }
    }

    /**
     * Adds a fixed gap below every item, the last one included.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(Context context, int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the bottom offset is set, so the top, left and right offsets stay at whatever
            // super set. For example, a space of 16 puts 16 pixels under each row.
            outRect.bottom = space;
        }
    }

    public boolean isProductPicShown() {
        // Reflects any bind since the adapter was created, including rows no longer on screen or
        // in the list.
        return productPicShown;
    }
}
