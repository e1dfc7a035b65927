/*
 * Binds a list of SceneCondition objects to recommendation rows that reuse
 * RecommendTaskViewHolder, and picks the icon, title and subtitle by the condition's entity type.
 * Callers fill the list with setConditions, and onBindViewHolder then formats each row: timer text
 * from the first expr map, geofence text from the first expr list, and display strings for the
 * other types. For the device-backed types it looks each entity id up in the SDK's device data.
 * When no device is found it switches the row to a shop state and records that in a flag read
 * through isDeviceMissing. Row and shop-button taps go to the listener set with setListener.
 */
package com.tuya.smart.scene.recommend.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.scene.model.condition.ConditionExtraInfo;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.HomeIdHolder;
import unnamed.SceneDateUtils;
import unnamed.TimeParser;

/**
 * The holder type comes from RecommendTaskAdapter, so this adapter relies on that holder exposing
 * icon, title, subtitle, arrow, goShoppingView and deviceStatus.
 */
public class RecommendConditionAdapter extends RecyclerView.Adapter<RecommendTaskAdapter.RecommendTaskViewHolder> {

    private Context context;
    private RecommendConditionListener listener;
    /**
     * Created once in the constructor and never replaced; setConditions only clears and refills
     * it, so getItemCount and binding always read this same instance.
     */
    private List<SceneCondition> conditions;
    /**
     * This flag is set to true when a bound row's device is missing, and is reset by
     * setConditions.
     */
    private boolean deviceMissing = false;

    public RecommendConditionAdapter(Context context) {
        this.context = context;
        conditions = new ArrayList<>();
    }

    /**
     * Copies the given items into the owned list instead of keeping the caller's list, so null or
     * empty input leaves an empty adapter. It does not notify the RecyclerView, so refreshing the
     * rows is left to the caller.
     */
    public void setConditions(List<SceneCondition> conditions) {
        this.conditions.clear();
        deviceMissing = false;
        if (conditions != null && !conditions.isEmpty()) {
            this.conditions.addAll(conditions);
        }
    }

    @Override
    public RecommendTaskAdapter.RecommendTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.scene_ui_recommend_item, parent, false);

        RecommendTaskAdapter.RecommendTaskViewHolder holder = new RecommendTaskAdapter.RecommendTaskViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecommendTaskAdapter.RecommendTaskViewHolder holder, final int position) {
        // Views are recycled but visibility is not reset for every type. The arrow, shop button and
        // device status are reset here; other views on a reused holder can carry over state.
        final SceneCondition condition = conditions.get(position);
        // These three views are the ones the device check below may change, so a row recycled from
        // a missing-device row starts again from the normal arrow state.
        holder.arrow.setVisibility(View.VISIBLE);
        holder.goShoppingView.setVisibility(View.GONE);
        holder.deviceStatus.setVisibility(View.GONE);
        // Types 6 and 99 use fixed drawables, and any other type shows its icon URL when present
        // or the default drawable otherwise. The device check further down may replace this icon
        // again.
        if (condition.getEntityType() == 6) {
            holder.icon.setImageResource(R.drawable.scene_timer_big);
        } else if (condition.getEntityType() == 99) {
            holder.arrow.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.scene_click_execute_big);
        } else {
            if (!TextUtils.isEmpty(condition.getIconUrl())) {
                holder.icon.setImageURI(Uri.parse(condition.getIconUrl()));
            } else {
                holder.icon.setImageResource(R.drawable.scene_condition_default);
            }
        }

        if (condition.getEntityType() == 6) {
            List<Object> exprs = condition.getExpr();
            if (exprs != null && exprs.size() > 0) {
                String timerTitleString;
                // Only the first expression is read, and it is cast to a map with string values
                // under time, loops and date; any other shape throws a ClassCastException here.
                Map map = (Map) exprs.get(0);
                String time = (String) map.get("time");
                String strLoops = (String) map.get("loops");
                // An empty or missing loops value gives an empty label, and an empty label blanks
                // the whole title below.
                if (!TextUtils.isEmpty(strLoops)) {
                    timerTitleString = HomeIdHolder.getLoopsText(strLoops);
                } else {
                    timerTitleString = "";
                }
                // A loops string of seven zeros with a non-empty date replaces the loop label with
                // that date. The yyyyMMdd value is parsed and shown with either the localized
                // scene_month_day pattern or MM/dd. If parsing fails, the exception is printed and
                // the loop label is kept.
                if (!TextUtils.isEmpty(timerTitleString) && TextUtils.equals(strLoops, "0000000")) {
                    try {
                        String dateStr = (String) map.get("date");
                        if (!TextUtils.isEmpty(dateStr)) {

                            Date d = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStr);
                            if (d != null) {
                                if (SceneDateUtils.useLocalizedDate()) {
                                    timerTitleString = new SimpleDateFormat(context.getString(R.string.scene_month_day), Locale.getDefault()).format(d);
                                } else {
                                    timerTitleString = new SimpleDateFormat("MM/dd", Locale.getDefault()).format(d);
                                }
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                holder.subtitle.setText(context.getString(R.string.timer));
                holder.subtitle.setVisibility(View.VISIBLE);
                // The title is the label, a space and the time, with the time passed through
                // TimeParser.convertTime when SceneDateUtils asks for conversion. An empty label
                // gives an empty title.
                if (SceneDateUtils.needsTimeConversion(context)) {
                    holder.title.setText(!TextUtils.isEmpty(timerTitleString) ? (timerTitleString + " " + TimeParser.convertTime(time)) : "");
                } else {
                    holder.title.setText(!TextUtils.isEmpty(timerTitleString) ? (timerTitleString + " " + time) : "");
                }

            }
        } else {
            if (99 == condition.getEntityType()) {
                holder.subtitle.setVisibility(View.GONE);
                holder.title.setText(R.string.scene_click_execute);
            } else if (10 == condition.getEntityType()) {
                holder.icon.setImageResource(R.drawable.scene_geofence_location_big);
                holder.subtitle.setVisibility(View.GONE);
                // Any exception while reading the expression or extra info is printed and
                // swallowed, which leaves the title as the holder last showed it.
                try {
                    String desc = "";
                    List<Object> exprs = condition.getExpr();
                    if (exprs != null && exprs.size() > 0) {
                        // The first expression must be a list, and its third element picks the
                        // text: exactly enter gives the arrive text, and any other value gives the
                        // leave text. With fewer than three elements, desc stays empty.
                        List exprList = (List) exprs.get(0);
                        if (exprList != null && exprList.size() > 2) {
                            String strGeoDesc = (String) exprList.get(2);
                            if (TextUtils.equals(strGeoDesc, "enter")) {
                                desc = context.getString(R.string.ty_geofence_arrive_desc);
                            } else {
                                desc = context.getString(R.string.ty_geofence_leave_desc);
                            }
                        }
                    }
                    String geoTitle = "";
                    ConditionExtraInfo conditionExtraInfoBean = condition.getExtraInfo();
                    if (conditionExtraInfoBean != null) {
                        if (!TextUtils.isEmpty(conditionExtraInfoBean.getGeotitle())) {
                            geoTitle = conditionExtraInfoBean.getGeotitle();
                        }
                    }
                    // MessageFormat joins the direction text and the geotitle with one space, so a
                    // missing part leaves a leading or trailing space.
                    holder.title.setText(MessageFormat.format("{0} {1}", desc, geoTitle));
                    holder.title.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (11 == condition.getEntityType()) {
                ConditionExtraInfo conditionExtraInfoBean = condition.getExtraInfo();
                if (conditionExtraInfoBean != null) {
                    // The subtitle is written only when members text is present; otherwise it
                    // keeps whatever a previously bound row set on this holder.
                    String strMemmbers = conditionExtraInfoBean.getMembers();
                    if (!TextUtils.isEmpty(strMemmbers)) {
                        holder.subtitle.setText(strMemmbers);
                    }
                }
                // The title is hidden when the display expression is empty, but its text is still
                // assigned afterwards, so old text is replaced either way.
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setVisibility(View.VISIBLE);
                }
                holder.title.setText(condition.getExprDisplay());
            } else if (9 == condition.getEntityType()) {
                // This entity name is overwritten by the display expression below, so only the
                // expression text ends up in the title.
                holder.title.setText(condition.getEntityName());
                ConditionExtraInfo conditionExtraInfoBean = condition.getExtraInfo();
                if (conditionExtraInfoBean != null) {
                    String strMemmbers = conditionExtraInfoBean.getMembers();
                    if (!TextUtils.isEmpty(strMemmbers)) {
                        holder.subtitle.setText(strMemmbers);
                    }
                }
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setVisibility(View.VISIBLE);
                }
                holder.title.setText(condition.getExprDisplay());
            } else if (1 == condition.getEntityType()) {
                // Type 1 swaps the roles: the entity name goes in the title, and the display
                // expression goes in the subtitle, which is hidden when empty.
                holder.title.setText(condition.getEntityName());
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    holder.subtitle.setVisibility(View.GONE);
                } else {
                    holder.subtitle.setVisibility(View.VISIBLE);
                }
                holder.subtitle.setText(condition.getExprDisplay());
            } else {
                // Every remaining type puts the entity name in the subtitle and the display
                // expression in the title.
                holder.subtitle.setText(condition.getEntityName());
                if (TextUtils.isEmpty(condition.getExprDisplay())) {
                    holder.title.setVisibility(View.GONE);
                } else {
                    holder.title.setVisibility(View.VISIBLE);
                }
                holder.title.setText(condition.getExprDisplay());
            }
        }

        // These five types are checked against the device data held by ThingHomeSdk's data
        // instance, using the entity id as the device id.
        if (condition.getEntityType() == 1
                || condition.getEntityType() == 11
                || condition.getEntityType() == 9
                || condition.getEntityType() == 13
                || condition.getEntityType() == 7) {

            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(condition.getEntityId());
            // The flag is only ever raised during binding, so it covers rows bound since the last
            // setConditions and not rows that were never scrolled into view.
            if (deviceBean == null) {
                deviceMissing = true;
            }
            if (deviceBean == null) {//无效标签和无效设备
                holder.arrow.setVisibility(View.GONE);
                holder.goShoppingView.setVisibility(View.VISIBLE);
                holder.deviceStatus.setVisibility(View.VISIBLE);
                holder.subtitle.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(condition.getProductPic())) {
                holder.deviceStatus.setVisibility(View.GONE);
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.arrow.setVisibility(View.VISIBLE);
                holder.goShoppingView.setVisibility(View.GONE);
            }
            // The icon is chosen in order: the device's own icon, then the condition's product
            // picture, then the generic device drawable.
            if (deviceBean != null) {//正常设备
                holder.icon.setImageURI(deviceBean.getIconUrl());
            } else if (!TextUtils.isEmpty(condition.getProductPic())) {//无效设备
                holder.icon.setImageURI(condition.getProductPic());
            } else {//无效标签
                holder.icon.setImageResource(R.drawable.scene_control_device_big);
            }
        }


        // Both listeners capture this bind's condition and position, and they log the tap with
        // ViewTrackerAgent before anything else. A row tap reports the condition and position,
        // while a shop tap reports only the product id. Taps are dropped when no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onConditionClick(condition, position);
                }
            }
        });
        holder.goShoppingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (listener != null) {
                    listener.onProductClick(condition.getProductId());
                }
            }
        });
    }

    public void setListener(RecommendConditionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    /**
     * Meaningful only after rows have been bound; right after setConditions it reads false.
     */
    public boolean isDeviceMissing() {
        return deviceMissing;
    }

    /**
     * onProductClick receives the condition's product id from the shop button. onConditionClick
     * receives the tapped condition and the position it had when bound.
     */
    public interface RecommendConditionListener {
        void onProductClick(String productID);

        void onConditionClick(SceneCondition condition, int position);
    }
}
