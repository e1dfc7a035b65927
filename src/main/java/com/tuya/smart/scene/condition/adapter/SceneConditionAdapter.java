/*
 * Shows a list of scene conditions. For each row it chooses the icon, title, subtitle and status
 * labels from the condition's entity type, its expression data and the device state. setConditions
 * copies the list; onCreateViewHolder and onBindViewHolder delegate to createConditionViewHolder
 * and bindItem. bindItem binds the holder and attaches click and long-click listeners that hand
 * the condition to the registered listeners. Binding can write a converted temperature text back
 * into the condition's exprDisplay.
 */
package com.tuya.smart.scene.condition.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.biz.api.R;
import com.tuya.smart.scene.widget.StatusImageView;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.HomeIdHolder;
import unnamed.SceneDateUtils;
import unnamed.SunriseSunsetHelper;
import unnamed.TempConverter;
import unnamed.TempUnitHelper;
import unnamed.DebugFlags;

/**
 * 描述：条件列表适配器
 */
public class SceneConditionAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * The adapter's own list, filled by setConditions; positions index into it directly.
     */
    private List<SceneCondition> conditions;

    private OnSceneConditionItemClickListener clickListener;
    private OnSceneConditionItemLongClickListener longClickListener;

    public SceneConditionAdapter(Context context) {
        this.context = context;
        conditions = new ArrayList<>();
    }

    /**
     * Every row uses one layout, so viewType is ignored.
     */
    public ConditionViewHolder createConditionViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.scene_recycle_itemdevice_condition, parent, false);
        return new ConditionViewHolder(view);
    }

    /**
     * The click listener captures the position at bind time and passes it on along with the
     * condition.
     */
    public void bindItem(ConditionViewHolder holder, int position) {
        final SceneCondition condition = conditions.get(position);
        holder.bind(condition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (clickListener != null) {
                    clickListener.onItemClick(condition, position);
                }
            }
        });
        // The long-click listener receives only the condition.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(condition);
                }

                ViewTrackerAgent.onLongClick(v);

                // Returning false leaves the long press unconsumed, so Android still handles it
                // further.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    public void setOnItemClickListener(OnSceneConditionItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null argument leaves the list empty. The RecyclerView is not notified here, so the caller
     * has to trigger a refresh.
     */
    public void setConditions(List<SceneCondition> conditions) {
        this.conditions.clear();
        if (conditions != null) {
            this.conditions.addAll(conditions);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ConditionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createConditionViewHolder(parent, viewType);
    }

    class ConditionViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        StatusImageView iconView;
        TextView removeView;
        TextView splitView;
        TextView offlineView;
        TextView timeView;
        TextView statusView;
        ImageView arrowView;
        View itemView;

        ConditionViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            removeView = itemView.findViewById(R.id.ty_remove);
            splitView = itemView.findViewById(R.id.tv_split);
            offlineView = itemView.findViewById(R.id.tv_offline);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
            iconView = itemView.findViewById(R.id.siv_icon);
            arrowView = itemView.findViewById(R.id.iv_grey_arrow);
        }

        public void bind(SceneCondition condition) {
            // Holders are recycled, so every visibility and alpha that a branch below may change
            // is reset first; otherwise a row would keep labels or fading from the condition it
            // showed before.
            timeView.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            removeView.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
            offlineView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.VISIBLE);
            iconView.setAlpha(1);
            itemView.setAlpha(1);
            // These entity types with a non-empty entity id take their icon from the device, and
            // may also have their temperature display rewritten.
            if ((condition.getEntityType() == 1
                    || condition.getEntityType() == 11
                    || condition.getEntityType() == 9
                    || condition.getEntityType() == 13
                    || condition.getEntityType() == 7)
                    && !TextUtils.isEmpty(condition.getEntityId())) {
                //设备图标
                String entityId = condition.getEntityId();
                // Can be null when the id matches no known device; the icon fallbacks below cover
                // that case.
                DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(entityId);
                ConditionExtraInfo extrainfo = condition.getExtraInfo();
                // Conversion only happens when the condition records its original unit and that
                // unit differs from the current unit setting.
                if (extrainfo != null && !TextUtils.isEmpty(extrainfo.getOriginTempUnit())) {
                    int scale = extrainfo.getDpScale();
                    if (!TextUtils.equals(extrainfo.getOriginTempUnit(), TempUnitHelper.getTempUnit())) {
                        String exprDisplay = condition.getExprDisplay();
                        List<Object> expr = condition.getExpr();
                        if (expr != null && expr.size() > 0) {
                            // Here the first expression element must be a three-item list; item 1
                            // is the operator and item 2 is the value that gets converted using
                            // the data-point scale.
                            List ruleData = (List) expr.get(0);
                            if (ruleData != null && ruleData.size() == 3) {
                                String value = TempConverter.convert(extrainfo.getOriginTempUnit(), TempUnitHelper.getTempUnit(), String.valueOf(ruleData.get(2)), scale);
                                // Keeps the text before the first colon, ASCII or full-width, and
                                // always joins it with an ASCII colon. For example,
                                // "Temperature：…" becomes "Temperature:" followed by the operator
                                // text, the converted value and the unit symbol. The value is
                                // rebuilt from expr each time, so repeated binds do not convert
                                // twice.
                                if (exprDisplay.contains(":")) {
                                    condition.setExprDisplay(exprDisplay.split(":")[0] + ":" + HomeIdHolder.getOperatorText(String.valueOf(ruleData.get(1))) + value + TempUnitHelper.getTempUnitSymbol());
                                } else if (exprDisplay.contains("：")) {
                                    condition.setExprDisplay(exprDisplay.split("：")[0] + ":" + HomeIdHolder.getOperatorText(String.valueOf(ruleData.get(1))) + value + TempUnitHelper.getTempUnitSymbol());
                                }
                            }

                        }
                    }
                }


                // Icon fallbacks: the live device icon, then the stored icon of a deleted device,
                // then a generic device drawable.
                if (deviceBean != null) {
                    iconView.setMainImage(deviceBean.getIconUrl());
                } else if (!TextUtils.isEmpty(condition.getDeleteDevIcon())) {
                    iconView.setMainImage(condition.getDeleteDevIcon());
                } else {
                    iconView.setMainImage(R.drawable.scene_control_device);
                }
            } else if (condition.getEntityType() == 6) {
                iconView.setMainImage(R.drawable.scene_timer);
            } else if (condition.getEntityType() == 99) {
                iconView.setMainImage(R.drawable.scene_click_execute);
                arrowView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(condition.getIconUrl())) {
                iconView.setMainImage(condition.getIconUrl());
            } else {
                iconView.setMainImage(R.drawable.scene_condition_default);
            }

            if (condition.getEntityType() == 6) {
                List<Object> expr = condition.getExpr();
                if (expr != null && expr.size() > 0) {
                    // For this type the first expression element is a map holding "time", "loops"
                    // and optionally "date" strings, not a list.
                    Map ruleData = (Map) expr.get(0);
                    String loops = (String) ruleData.get("loops");
                    String strTime = (String) ruleData.get("time");
                    if (!TextUtils.isEmpty(strTime)) {
                        //12小时制
                        if (SceneDateUtils.is12HourFormat(context)) {
                            try {
                                String[] strs = strTime.split(":");
                                int hour = Integer.valueOf(strs[0]);
                                int min = Integer.valueOf(strs[1]);
                                //PM
                                if (hour >= 12) {
                                    if (hour != 12) {
                                        hour = hour - 12;
                                    }
                                    String pm = context.getString(R.string.timer_pm);
                                    strTime = pm + " " + hour + ":" + SceneDateUtils.formatTwoDigits(min);
                                } else {
                                    //AM
                                    if (hour == 0) {
                                        hour = 12;
                                    }
                                    String am = context.getString(R.string.timer_am);
                                    strTime = am + " " + hour + ":" + SceneDateUtils.formatTwoDigits(min);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        timeView.setVisibility(View.GONE);
                    }
                    String loopsLabel = "";
                    if (!TextUtils.isEmpty(loops)) {
                        loopsLabel = HomeIdHolder.getLoopsText(loops);
                    }
                    // When loops equals "0000000" and a loops label exists, the label is replaced
                    // by the rule's "date" value. That value is parsed as yyyyMMdd and shown with
                    // the localized month-day pattern or as MM/dd. If parsing fails, the loops
                    // label stays.
                    if (!TextUtils.isEmpty(loopsLabel) && TextUtils.equals(loops, "0000000")) {

                        try {
                            String strDate = (String) ruleData.get("date");
                            if (!TextUtils.isEmpty(strDate)) {
                                Date date = new SimpleDateFormat("yyyyMMdd").parse(strDate);
                                loopsLabel = SceneDateUtils.useLocalizedMonthDay()
                                        ? new SimpleDateFormat(context.getString(R.string.scene_month_day)).format(date)
                                        : new SimpleDateFormat("MM/dd").format(date);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The subtitle always carries the timer prefix, and the title shows the loops
                    // or date label, or nothing.
                    subtitleView.setText(context.getString(R.string.timer) + ":" + (TextUtils.isEmpty(strTime) ? "" : strTime));
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(TextUtils.isEmpty(loopsLabel) ? "" : loopsLabel);

                }
            } else if (16 == condition.getEntityType()) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                timeView.setVisibility(View.GONE);
                // The subtitle is hidden when the sunrise/sunset text is empty, but its text is
                // still set.
                String hourAndMinute = SunriseSunsetHelper.getInstance().getDisplayText(context, condition.getExpr());
                if (TextUtils.isEmpty(hourAndMinute)) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                subtitleView.setText(context.getString(R.string.scene_sunsetrise) + ":" + hourAndMinute);
            } else if (99 == condition.getEntityType()) {
                titleView.setVisibility(View.GONE);
                subtitleView.setText(R.string.scene_click_execute);
            } else if (10 == condition.getEntityType()) {
                // With geofencing turned off, the row is only faded to 0.2 alpha and its text is
                // left alone.
                if (DebugFlags.isGeofenceEnabled()) {
                    iconView.setMainImage(R.drawable.scene_geofence_location);
                    titleView.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);

                    try {
                        List<Object> expr = condition.getExpr();
                        String action = "";
                        if (expr != null && expr.size() > 0) {
                            // A third item of "enter" selects the arrive text; any other value
                            // selects the leave text. With fewer than three items the action stays
                            // empty.
                            List ruleData = (List) expr.get(0);
                            if (ruleData != null && ruleData.size() > 2) {
                                if (TextUtils.equals((String) ruleData.get(2), "enter")) {
                                    action = context.getString(R.string.ty_geofence_arrive_desc);
                                } else {
                                    action = context.getString(R.string.ty_geofence_leave_desc);
                                }
                            }
                        }

                        ConditionExtraInfo extrainfo = condition.getExtraInfo();
                        String titleStr = "";
                        if (extrainfo != null && !TextUtils.isEmpty(extrainfo.getGeotitle())) {
                            titleStr = extrainfo.getGeotitle();
                        }

                        subtitleView.setText(action + " " + titleStr);
                        subtitleView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    itemView.setAlpha(0.2f);
                }
            } else if (11 == condition.getEntityType()) {
                // The title is set only when the extra info has a members string; otherwise it
                // keeps whatever text it already has.
                titleView.setVisibility(View.VISIBLE);
                ConditionExtraInfo extrainfo = condition.getExtraInfo();
                if (extrainfo != null) {
                    String membersStr = extrainfo.getMembers();
                    if (!TextUtils.isEmpty(membersStr)) {
                        titleView.setText(membersStr);
                    }
                }

                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                subtitleView.setText(condition.getExprDisplay());
            } else if (9 == condition.getEntityType()) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                // The entity name is the title unless the extra info supplies a members string,
                // which replaces it.
                ConditionExtraInfo extrainfo = condition.getExtraInfo();
                if (extrainfo != null) {
                    String membersStr = extrainfo.getMembers();
                    if (!TextUtils.isEmpty(membersStr)) {
                        titleView.setText(membersStr);
                    }
                }

                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                subtitleView.setText(condition.getExprDisplay());
            } else if (1 == condition.getEntityType()
                    || 7 == condition.getEntityType()) {
                // For these types the roles are swapped: the entity name goes in the subtitle and
                // the expression text in the title.
                subtitleView.setText(condition.getEntityName());
                timeView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                }
                titleView.setText(condition.getExprDisplay());
            } else {
                // Every other type, 13 included, shows the entity name as the title and the
                // expression text as the subtitle.
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(condition.getEntityName());
                timeView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    subtitleView.setVisibility(View.GONE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                subtitleView.setText(condition.getExprDisplay());
            }

            String entityId = condition.getEntityId();
            // This lookup runs for every condition, not just device types; a bean is found only
            // when the entity id matches a device.
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(entityId);
            // A deleted mark and an offline device each fade the icon and can show their labels
            // together. The split view appears only when a title is visible to separate it from
            // those labels.
            if (condition.isDevDelMark()) {
                iconView.setAlpha(0.4f);
                removeView.setVisibility(View.VISIBLE);
                if (titleView.getVisibility() == View.VISIBLE) {
                    splitView.setVisibility(View.VISIBLE);
                }
            }
            if (deviceBean != null && !deviceBean.getIsOnline()) {
                iconView.setAlpha(0.4f);
                offlineView.setVisibility(View.VISIBLE);
                if (titleView.getVisibility() == View.VISIBLE) {
                    splitView.setVisibility(View.VISIBLE);
                }
            }
            // The status view is hidden on every bind.
            statusView.setVisibility(View.GONE);
        }

    }


    public interface OnSceneConditionItemLongClickListener {
        void onItemLongClick(SceneCondition moreTaskBase);
    }

    public interface OnSceneConditionItemClickListener {
        void onItemClick(SceneCondition task, int position);
    }

    /**
     * Returns null for positions at or past the end of the list, not an exception.
     */
    public SceneCondition getCondition(int position) {
        if (conditions.size() > position) {
            return conditions.get(position);
        }

        return null;
    }
}
