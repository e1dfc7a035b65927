package com.calverex.smart.ipc.camera.panel.ui.cloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.uispecs.component.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI detection events of CameraCloudAIDetectConfigActivity (written from its callers): one row
 * per event, its description and a switch that shows its config state (1 is on). A tap on a row
 * reports the event; the rows can be tapped only while detection as a whole is on. An event
 * without a code (the list's trailing placeholder) shows no switch.
 */
public class CloudAITagConfigListAdapter extends RecyclerView.Adapter<CloudAITagConfigListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(AIDetectEventBean tag);
    }

    private final LayoutInflater inflater;
    private final OnItemClickListener listener;
    private final List<AIDetectEventBean> items = new ArrayList<>();
    private boolean detectEnabled;

    public CloudAITagConfigListAdapter(Context context, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setDetectEnabled(boolean detectEnabled) {
        this.detectEnabled = detectEnabled;
    }

    public void setData(List<AIDetectEventBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.camera_ai_tag_config_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIDetectEventBean item = items.get(position);
        holder.nameView.setText(item.getAiCodeDesc());
        boolean hasCode = !TextUtils.isEmpty(item.getAiCode());
        holder.switchButton.setVisibility(hasCode ? View.VISIBLE : View.GONE);
        holder.switchButton.setCheckedNoEvent(1 == item.getConfigState());
        holder.switchButton.setClickable(false);
        holder.itemView.setEnabled(detectEnabled);
        holder.itemView.setAlpha(detectEnabled ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            if (detectEnabled && listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final SwitchButton switchButton;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_ai_tag_name);
            switchButton = itemView.findViewById(R.id.sb_ai_tag_switch);
        }
    }
}
