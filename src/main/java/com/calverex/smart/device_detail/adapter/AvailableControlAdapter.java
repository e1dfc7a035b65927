/*
 * Shows a RecyclerView list of ThirdControlBean rows, each with an icon and a remark, and reports
 * taps to a listener. setItems copies the given beans into the adapter's own list and refreshes
 * every row. onCreateViewHolder inflates the item layout and binds it, and onBindViewHolder loads
 * the icon through Fresco and wires the tap for that row's bean.
 */
package com.calverex.smart.device_detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean;
import com.calverex.smart.device_detail.R;
import com.calverex.smart.device_detail.databinding.DetailAvailableControlItemBinding;

import java.util.ArrayList;
import java.util.List;

public class AvailableControlAdapter extends RecyclerView.Adapter<AvailableControlAdapter.ViewHolder> {

    /**
     * The adapter owns this list. setItems copies into it, so later changes to the caller's list
     * do not reach the adapter.
     */
    private List<ThirdControlBean> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private Context context;

    public AvailableControlAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ThirdControlBean> items) {
        // Clearing first means a null argument leaves the list empty rather than keeping old rows.
        this.items.clear();
        if (items != null)
            this.items.addAll(items);

        // A full refresh rebinds every visible row, not just the ones that changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AvailableControlAdapter.ViewHolder holder, int position) {
        // Final so the click listener below can capture this row's bean.
        final ThirdControlBean item = items.get(position);
        // A new controller is built on every bind; auto-play lets animated icons run without being
        // started.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(item.getIcon())
                .setAutoPlayAnimations(true)
                .build();
        holder.binding.tvRemark.setText(item.getRemark());
        holder.binding.ivIcon.setController(controller);
        // Setting a new listener on each bind replaces the one from the row's previous position,
        // so a recycled view reports its current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the row is tapped, not when it is bound, so it must be
                // set by then; a null listener throws NullPointerException here.
                itemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public AvailableControlAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes the parent's layout params but leaves attaching to
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.detail_available_control_item, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        DetailAvailableControlItemBinding binding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds to the already inflated view, so the holder reaches tvRemark and ivIcon
            // without lookups in onBindViewHolder.
            binding = DetailAvailableControlItemBinding.bind(itemView);
        }
    }

    /**
     * 点击监听器
     */
    public interface OnItemClickListener {
        /**
         * 点击时回调
         *
         * @param item 选项
         */
        void onItemClick(ThirdControlBean item);
    }

    /**
     * 设置监听事件
     *
     * @param itemClickListener 监听事件
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        // Replaces any earlier listener; rows already bound use the new one on their next tap.
        this.itemClickListener = itemClickListener;
    }
}
