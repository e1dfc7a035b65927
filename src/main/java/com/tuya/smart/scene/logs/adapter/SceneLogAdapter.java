/*
 * Lists the action results of one scene execution log, one row per SceneLogDetail with the action
 * name, its error message and an icon. The error message is made clickable; when the detail has
 * exception entries and a listener is set, a tap reports the action id through
 * ExecptionClickListener. The icon comes from the detail's action URL, otherwise from the device
 * matching the action entity id, otherwise from a drawable chosen by the action executor.
 */
package com.tuya.smart.scene.logs.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.scene.biz.ui.R;
import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SceneLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * This is an owned, final list that setLogDetails refills in place.
     */
    private final List<SceneLogDetail> logDetails;


    public void bindDetailViewHolder(final DetailViewHolder holder, int position) {
        final SceneLogDetail bean = logDetails.get(position);
        holder.nameText.setText(bean.getActionEntityName());
        final List<ExecExceptionDetail> datas = bean.getExecExceptionDetailList();
        // Only details with at least one exception entry are underlined and respond to taps.
        final boolean clickable = (datas != null && datas.size() > 0);
        String errorMsg = bean.getErrorMsg();
        if (TextUtils.isEmpty(errorMsg)) {
            // An empty message becomes a single space, so the span below always covers at least
            // one character.
            errorMsg = " ";
        }
        SpannableString span = new SpannableString(errorMsg);
        // The span always uses the theme color, whether or not it is clickable.
        final int color = context.getResources().getColor(R.c.ty_theme_color_m2);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(clickable);
            }

            @Override
            public void onClick(View widget) {
                if (!clickable || clickListener == null) {
                    return;
                }
                clickListener.onActionClick(bean.getActionId());
            }
        };
        // The start is always 0, because the span and errorMsg have the same length, so the whole
        // message is the link.
        span.setSpan(clickableSpan, span.length() - errorMsg.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.resultText.setText(span);
        // LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpan.
        holder.resultText.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(bean.getActionUrl())) {
            holder.iconView.setImageURI(bean.getActionUrl());
        } else {
            String id = bean.getActionEntityId();
            // Looks up the device in the home SDK's data cache by the action entity id.
            DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(id);
            if (deviceBean != null) {
                String url = deviceBean.getIconUrl();
                holder.iconView.setImageURI(Uri.parse(url));
            } else {
                if (TextUtils.equals(bean.getActionExecutor(), "ruleTrigger")) {
                    holder.iconView.setImageURI(Uri.parse("res:///" + R.drawable.scene_manual));
                } else if (TextUtils.equals(bean.getActionExecutor(), "ruleEnable")) {
                    holder.iconView.setImageURI(Uri.parse("res:///" + R.drawable.scene_smart));
                } else if (TextUtils.equals(bean.getActionExecutor(), "ruleDisable")) {
                    holder.iconView.setImageURI(Uri.parse("res:///" + R.drawable.scene_smart));
                } else if (TextUtils.equals(bean.getActionExecutor(), "appPushTrigger")) {
                    holder.iconView.setImageURI(Uri.parse("res:///" + R.drawable.scene_action_message));
                } else if (TextUtils.equals(bean.getActionExecutor(), "mobileVoiceSend")) {
                    holder.iconView.setImageURI(Uri.parse("res:///" + R.drawable.scene_action_phone));
                } else if (TextUtils.equals(bean.getActionExecutor(), "smsSend")) {
                    holder.iconView.setImageURI(Uri.parse("res:///" + R.drawable.scene_action_sms));
                } else {
                    holder.iconView.setImageURI(Uri.parse("res:///" + R.drawable.scene_mist_icon_qt));
                }
            }
        }
    }

    public DetailViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.f.scene_recycler_item_log_detail, parent, false);
        DetailViewHolder vh = new DetailViewHolder(item);
        return vh;
    }

    public SceneLogAdapter(Context context) {
        this.context = context;
        logDetails = new ArrayList<>();
    }

    public void setLogDetails(List<SceneLogDetail> details) {
        // Copies the given details into the owned list. The argument must be non-null, and no
        // observers are notified here.
        this.logDetails.clear();
        logDetails.addAll(details);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetailViewHolder((DetailViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return logDetails.size();
    }


    static class DetailViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView resultText;
        final SimpleDraweeView iconView;

        DetailViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.e.tv_action_name);
            resultText = (TextView) itemView.findViewById(R.e.tv_exec_result);
            iconView = (SimpleDraweeView) itemView.findViewById(R.e.iv_action_icon);
        }
    }

    public void setExecptionClickListener(ExecptionClickListener clickListener) {
        this.clickListener = clickListener;

    }

    /**
     * Optional. It is checked for null on every tap, so it can be set after rows are bound.
     */
    private ExecptionClickListener clickListener;

    public interface ExecptionClickListener {
        void onActionClick(String actionId);
    }
}
