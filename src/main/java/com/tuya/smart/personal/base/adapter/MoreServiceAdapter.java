/*
 * Shows a list of service groups, each row being a titled card that holds its own nested grid of
 * services. The outer adapter keeps the ServiceBean list and one click listener, and each
 * ServiceViewHolder builds an inner ServiceItemAdapter once in its constructor. On each rebind,
 * bind copies the group's title and item list into that inner adapter. The listener is passed down
 * to every inner adapter, so a click reports the inner SingleServiceBean, not the outer group.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.personal.core.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.SingleServiceBean;
import com.tuya.smart.personal.weiget.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ServiceItemAdapter;
import unnamed.ServiceItemDecoration;
import unnamed.ShadowDrawableHelper;
import androidx.core.content.ContextCompat;

public class MoreServiceAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty so getItemCount returns 0 before any list is set.
     */
    private List<ServiceBean> serviceList = new ArrayList();
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Keeps the caller's list reference and does not notify, so rows redraw only once the caller
     * calls a notify method; later edits to that list are read through this reference.
     */
    public void setServiceList(List<ServiceBean> allServiceList) {
        this.serviceList = allServiceList;
    }

    @NonNull
    public ServiceViewHolder createServiceHolder(@NonNull ViewGroup parent, int viewType) {
        return ServiceViewHolder.create(parent);
    }

    public void bindServiceHolder(@NonNull ServiceViewHolder holder, int position) {
        holder.bind(position, serviceList.get(position), itemClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createServiceHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createServiceHolder, so this cast holds at any position.
        bindServiceHolder((ServiceViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    public interface OnItemClickListener {
        void onServiceClick(int position, SingleServiceBean bean);
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView serviceRecycler;
        ServiceItemAdapter serviceAdapter;
        View contentView;

        public ServiceViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            serviceRecycler = view.findViewById(R.id.recycler_service);
            contentView = view.findViewById(R.id.fl_content);
            Context context = view.getContext();
            // card background with drop shadow
            ShadowDrawableHelper.setShadowBackground(contentView, -1, context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                    ContextCompat.getColor(context, R.color.personal_card_shadows),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
            // Lays the group's services out three per row.
            serviceRecycler.setLayoutManager(new FullyGridLayoutManager(view.getContext(), 3));
            serviceAdapter = new ServiceItemAdapter();
            serviceRecycler.setAdapter(serviceAdapter);
            serviceRecycler.addItemDecoration(new ServiceItemDecoration(view.getContext()));
        }

        /**
         * position is unused; the listener is set again on each bind because a recycled holder may
         * now show another group, and the full notify redraws the inner grid for the new items.
         */
        void bind(int position, ServiceBean bean, OnItemClickListener listener) {
            titleView.setText(bean.getTitle());
            serviceAdapter.setOnItemClickListener(listener);
            serviceAdapter.setData(bean.getList());
            serviceAdapter.notifyDataSetChanged();
        }

        /**
         * Inflates with attachToRoot false so the RecyclerView attaches the view itself while the
         * parent's layout params still apply.
         */
        static ServiceViewHolder create(ViewGroup parent) {
            return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.personal_recycler_item_servcie, parent, false));
        }
    }

}
