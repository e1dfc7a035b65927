/*
 * Holds the title and content TextViews of one alarm setting row. It also forwards clicks anywhere
 * on the row to a shared OnItemClickListener, along with the holder's current adapter position.
 */
package com.tuya.smart.panel.alarm.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.syteno.stencil.R;

public class AlarmDpListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnItemClickListener mListener;

    public TextView settingTitle;

    public TextView settingContent;

    public AlarmDpListViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        settingTitle = (TextView) itemView.findViewById(R.id.setting_item_title);
        settingContent = (TextView) itemView.findViewById(R.id.setting_item_content);
        // The whole item view is the click target, so the v passed on is itemView. The adapter's
        // listener relies on that when it looks up setting_item_content inside v.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while a layout pass is
            // pending. It is passed on unchanged.
            mListener.onItemClick(v, getAdapterPosition());
        }
    }

    public TextView getSettingTitle() {
        return settingTitle;
    }

    public void setSettingTitle(TextView settingTitle) {
        this.settingTitle = settingTitle;
    }

    public TextView getSettingContent() {
        return settingContent;
    }

    public void setSettingContent(TextView settingContent) {
        this.settingContent = settingContent;
    }
}
