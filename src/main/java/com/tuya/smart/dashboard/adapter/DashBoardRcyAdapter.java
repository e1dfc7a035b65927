/*
 * Lists dashboard readings, each as a name, a value and a unit, and reports taps on an item to an
 * optional listener with the item's current layout position. On each bind the holder measures the
 * item's natural width and converts it to dp. Any item wider than a third of the usable screen
 * width is capped at that third; a narrower one gets its layout's default width back.
 */
package com.tuya.smart.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.dashboard.R;
import com.tuya.smart.dashboard.bean.DashBoardBean;

import java.util.ArrayList;

import unnamed.DimensionUtils;
import unnamed.LayoutPadding;
import unnamed.UnitUtils;

public class DashBoardRcyAdapter extends RecyclerView.Adapter<DashBoardRcyAdapter.DashBoardViewHolder> {
    private ArrayList<DashBoardBean> items;
    private LayoutInflater inflater;
    private Context context;
    private int layoutId;

    public interface OnRecyclerViewListener {
        void onItemClick(View view, int position);
    }
    private OnRecyclerViewListener listener;

    @Override
    public DashBoardRcyAdapter.DashBoardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return new DashBoardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DashBoardViewHolder holder, int position) {
        holder.bind(items.get(position));
        if (listener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The position is read at click time, not bind time, so the reported position
                    // stays correct after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemLayout, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DashBoardViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView valueView;
        TextView unitView;
        LinearLayout itemLayout;
        /**
         * This is the width from the layout XML, captured once so that bind can restore it after a
         * recycled holder was capped for an earlier, wider item.
         */
        int defaultWidth;

        public DashBoardViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_dashboard_name);
            unitView = itemView.findViewById(R.id.tv_dashboard_unit);
            valueView = itemView.findViewById(R.id.tv_dashboard_value);
            itemLayout = itemView.findViewById(R.id.ll_dashboard_item);
            defaultWidth = itemLayout.getLayoutParams().width;
        }

        public void bind(DashBoardBean dashBoardBean) {
            nameView.setText(dashBoardBean.getRoomName() + dashBoardBean.getName());//设备名=房间名+设备名
            // Concatenating with an empty string turns the value into text, whatever its type.
            valueView.setText(dashBoardBean.getValue() + "");
            String unit = dashBoardBean.getUnit();
            unitView.setText(unit);
            UnitUtils.checkUnit(unit);
            // 测量子item不受限制时的宽度
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            itemLayout.measure(widthSpec, heightSpec);
            int measuredWidth = itemLayout.getMeasuredWidth();//获得子item 宽度
            // itemWidth is in dp here, and the cap is turned back into pixels with toPx below, so
            // the comparison is made in dp.
            int itemWidth = DimensionUtils.toDp(context, measuredWidth);//转成dp
            ViewGroup.LayoutParams params = itemLayout.getLayoutParams();
            int screenWidth = DimensionUtils.getScreenWidth(context);
            int padding = new LayoutPadding(context).getPadding();
            // For example, a screen width of 360 and a padding of 36 give (360 - 36) / 3 = 108. A
            // 120 dp item is then capped at 108 dp, and a 90 dp item gets the default width.
            int maxItemWidth = (screenWidth - padding) / 3;//1行显示3个子item
            if (itemWidth > maxItemWidth) {//item width 不能超过屏宽的 1/3
                params.width = DimensionUtils.toPx(context, maxItemWidth);//设置成屏宽的1/3
            } else {
                params.width = defaultWidth;
            }
            itemLayout.setLayoutParams(params);
        }
    }

}
