/*
 * Holds the list header row: create inflates its layout against the parent for layout params, and
 * bind sets nothing, so the row shows only what the layout contains.
 */
package com.calverex.smart.message.base.adapter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    static HeaderViewHolder create(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.D,
                parent, false));
    }

    public void bind(MessageStatusBean data, boolean isEdit) {
    }

}
