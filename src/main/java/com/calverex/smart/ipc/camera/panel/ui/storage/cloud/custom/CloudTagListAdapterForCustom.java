/*
 * A RecyclerView adapter that lists detect events as tags, each with a selection state. items
 * holds the shown events and checkedMap holds each one's checked flag; setItems and resetSelection
 * rebuild the map from each item's isSelected value. A click does not change the map here: the
 * holder passes the row's current state, the item and the live map to the OnItemClickListener,
 * then redraws every row, so whatever the listener changes shows on rebind. The map is keyed by
 * DetectEventBean, so lookups depend on that class's equals and hashCode.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.panel.api.storage.bean.DetectEventBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudTagListAdapterForCustom extends RecyclerView.Adapter<CloudTagListAdapterForCustom.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<DetectEventBean> items = new ArrayList<>();
    /**
     * Handed out as this same instance through getCheckedMap and onItemClick, so changes made by
     * callers are what bindStyle reads.
     */
    private HashMap<DetectEventBean, Boolean> checkedMap = new HashMap<>();
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener{
        void onItemClick(boolean selected, DetectEventBean item, HashMap<DetectEventBean, Boolean> checkedMap);
    }

    public CloudTagListAdapterForCustom(Context context, OnItemClickListener listener){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the live map, which the tag assist passes to the presenter on confirm.
     */
    public HashMap<DetectEventBean, Boolean> getCheckedMap() {
        return checkedMap;
    }

    @Override
    public void onBindViewHolder(@NonNull CloudTagListAdapterForCustom.ViewHolder holder, int position) {
        DetectEventBean item = items.get(position);
        // The background depends on the row's place so the list reads as one group: a lone row has
        // its own shape, otherwise first, last and middle rows differ; with three items, position
        // 0 takes the first shape, 2 the last and 1 the middle.
        if(items.size()==1){
            holder.tagLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.p));
        }else if(position==0){
            holder.tagLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.q));
        }else if(position==items.size()-1){
            holder.tagLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.n));
        }else{
            holder.tagLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.o));
        }
        holder.bind(item);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.q, parent, false));
        return holder;
    }

    /**
     * Drops pending choices and restores each item's own isSelected value; the tag assist uses it
     * as the cancel action, which undoes unconfirmed clicks.
     */
    public void resetSelection(){
        checkedMap.clear();
        for(DetectEventBean item: items){
            checkedMap.put(item, Boolean.valueOf(item.isSelected()));
        }
        notifyDataSetChanged();
    }

    /**
     * A null list keeps the current items and map and only redraws; a non-null list is copied into
     * the adapter's own list, so later changes to the caller's list do not reach it.
     */
    public void setItems(List<DetectEventBean> items){
        if(items!=null){
            this.items.clear();
            this.items.addAll(items);
            resetSelection();
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout tagLayout;
        SimpleDraweeView iconView;
        TextView labelView, descText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(R.id.k1);
            iconView = itemView.findViewById(R.id.W0);
            descText = itemView.findViewById(R.id.h3);
            labelView = itemView.findViewById(R.id.g3);
        }

        private void bindStyle(DetectEventBean item){
            // Reads the state from checkedMap, not item.isSelected(), so the row shows choices
            // that are not yet confirmed.
            Boolean selected = checkedMap.get(item);
            // The "all" entry uses a bundled icon with no background; any other code loads its
            // icon from getCodeIconUrl over a framed background.
            if("all".equals(item.getCode())){
                iconView.setImageResource(R.drawable.l);
                labelView.setSelected(selected);
                iconView.setBackground(null);
            }else{
                iconView.setImageURI(item.getCodeIconUrl());
                iconView.setBackgroundResource(R.drawable.d);
                labelView.setSelected(selected);
            }
            // Selected labels get a fixed drawable; unselected ones get the drawable that the
            // current theme resolves for its attribute.
            if(selected){
                labelView.setBackgroundResource(R.drawable.m);
            }else{
                labelView.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(context, com.calverex.smart.ipc.camera.ui.R.attr.C).resourceId);
            }
            // tint the icon to match the current theme
            String hexColor = CameraUIThemeUtils.getCurrentThemeResId()
                    == com.calverex.smart.ipc.camera.ui.R.style.l
                    ? "#000000" : "#FFFFFF";
            iconView.setColorFilter(Color.parseColor(hexColor));
        }

        private void bindDesc(DetectEventBean item){
            descText.setText(item.getCodeDesc());
        }

        public void bind(DetectEventBean item){
            bindStyle(item);
            bindDesc(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This flag was set from checkedMap in bindStyle, so the listener gets the
                    // state from before this click.
                    boolean selected = labelView.isSelected();
                    itemClickListener.onItemClick(selected, item, checkedMap);
                    // Redraws every row rather than this one, so a change the listener made to any
                    // entry of checkedMap is shown.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
