/*
 * Renders icon choices grouped under category titles, and each ChooseIconGridData item's type
 * decides its row. Type 1 is a title showing the value text. Type 2 is an icon loaded from the
 * value as a URI, with a mark when selected. getItemViewType passes the item type straight to
 * onCreateViewHolder, and tapping an icon hands its value string to the listener.
 */
package com.tuya.smart.panel.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.panel.R;
import com.calverex.device.base.info.bean.ChooseIconGridData;

import java.util.List;

public class IconChooseAdapter  extends RecyclerView.Adapter{

    /**
     * Each item's type must be 1 or 2, since onCreateViewHolder has a holder only for those two
     * values.
     */
    private List<ChooseIconGridData> chooseIcons;
    private Context context;
    private ItemClickListener listener;

    public class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_icon_category);
        }
    }

    public class IconViewHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView iconView;
        private ImageView selectedMarkView;

        public IconViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.sd_panel_choose_icon);
            selectedMarkView = (ImageView) itemView.findViewById(R.id.iv_choose_icon);
        }
    }

    public interface ItemClickListener{
        void onItemClick(String iconUrl);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == 1){
            // With a null parent, the layout_ attributes on the inflated root are not applied from
            // any parent.
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.panel_recycle_item_icons_title, null));
        }else if (viewType == 2){
            return new IconViewHolder((LayoutInflater.from(context).inflate(R.layout.panel_recycle_item_choose_item, null)));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ChooseIconGridData data = chooseIcons.get(i);
        // The holder cast relies on getItemViewType having returned this same type for position i.
        if (data.getType() == 1){
            TitleViewHolder holder = (TitleViewHolder)viewHolder;
            holder.titleView.setText(data.getValue());
            L.i("tvCategory", data.getValue());
        }else if (data.getType() == 2){
            final IconViewHolder holder = (IconViewHolder)viewHolder;
            Uri uri = Uri.parse(data.getValue());
            holder.iconView.setImageURI(uri);
            // A new listener is set on each bind, so a recycled holder reports the value of the
            // item it now shows.
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    if (listener != null){
                        listener.onItemClick(data.getValue());
                    }
                }
            });

            // Both branches set visibility, so a recycled holder never keeps a stale selection
            // mark.
            if (data.isSelected()){
                holder.selectedMarkView.setVisibility(View.VISIBLE);
            }else {
                holder.selectedMarkView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return chooseIcons.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return chooseIcons.size();
    }
}
