/*
 * Binds each UnPaidCloudOrderItem row to fields for name, amount, id, creation date, pricing cycle
 * and status, plus cancel and pay buttons. Each update rewrites the fields and replaces both
 * button listeners. The listeners pass the button's view id together with the bound item to an
 * OnItemOperateListener1, so one callback serves both actions and tells them apart by id.
 */
package com.tuya.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.smart.camera.adapter.OnItemOperateListener1;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.UnPaidCloudOrderItem;

import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class UnPaiedOrderItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;
    private OnItemOperateListener1 mOnItemOperateListener;

    public UnPaiedOrderItemDelegate(Context context, OnItemOperateListener1 onItemOperateListener) {
        mInflater = LayoutInflater.from(context);
        mOnItemOperateListener = onItemOperateListener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof UnPaidCloudOrderItem;
    }
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.item_unpaid_cloud_order, viewGroup, false), mOnItemOperateListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder) viewHolder).update((UnPaidCloudOrderItem) items.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCloudOrderName;
        TextView tvCloudOrderId;
        TextView tvCloudPriceType;
        TextView tvCloudQuantity;
        TextView tvCloudTradeAmount;
        TextView tvCloudOrderCreate;
        TextView tvCloudStatus;
        Button btnCancel;
        Button btngotoPay;

        /**
         * One listener is shared by both buttons; it is set when the holder is created and reused
         * on every bind.
         */
        OnItemOperateListener1 onItemOperateListener;

        public ViewHolder(View view, OnItemOperateListener1 onItemOperateListener) {
            super(view);

            this.onItemOperateListener = onItemOperateListener;

            tvCloudOrderName = (TextView) view.findViewById(R.id.tv_item_cloud_order_name);
            tvCloudTradeAmount = (TextView) view.findViewById(R.id.tv_cloud_order_trade_amount);
            tvCloudOrderCreate = (TextView) view.findViewById(R.id.tv_cloud_order_create);
            tvCloudOrderId = (TextView) view.findViewById(R.id.tv_cloud_order_id);
            tvCloudPriceType = (TextView) view.findViewById(R.id.tv_cloud_price_type);
            tvCloudQuantity = (TextView) view.findViewById(R.id.tv_cloud_quantity);
            tvCloudStatus = (TextView) view.findViewById(R.id.tv_cloud_status);
            btnCancel = (Button) view.findViewById(R.id.btn_cancel_pay);
            btngotoPay = (Button) view.findViewById(R.id.btn_listorder_item_goto_pay);
        }

        public void update(final UnPaidCloudOrderItem cloudOrderBean) {

            tvCloudOrderName.setText(cloudOrderBean.getOrderName());
            tvCloudTradeAmount.setText("\uffe5" + cloudOrderBean.getTradeAmount());
            // ISO_DATE_FORMAT keeps only the date, in the yyyy-MM-dd pattern, whereas the paid
            // rows also show the time.
            tvCloudOrderCreate.setText(DateFormatUtils.ISO_DATE_FORMAT.format(cloudOrderBean.getGmtOrderCreate()));
            tvCloudOrderId.setText(cloudOrderBean.getOrderId());

            String pricingCycle = cloudOrderBean.getPricingCycle();

            // Only the exact strings month and year are mapped to string resources. Any other or
            // null cycle leaves the field unchanged, so a recycled holder shows the previous row's
            // label.
            if ("month".equals(pricingCycle)) {
                tvCloudPriceType.setText(R.string.ipc_cloudstorage_monthly);
            } else if ("year".equals(pricingCycle)) {
                tvCloudPriceType.setText(R.string.ipc_cloudstorage_annually);
            }

            // Every unpaid row gets the same fixed status label.
            tvCloudStatus.setText("未支付");

            // Listeners are set on every bind, not in the constructor, because they capture the
            // item passed to update. Replacing them makes a recycled holder report its current
            // order, not an earlier one.
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // v.getId() is the cancel button's view id, which lets the listener tell this
                    // action from the pay button's.
                    onItemOperateListener.onClick(v.getId(), cloudOrderBean);
                }
            });

            btngotoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemOperateListener.onClick(v.getId(), cloudOrderBean);
                }
            });
        }

    }

}
