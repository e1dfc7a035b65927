/*
 * Draws a cancelled cloud order as a read-only row showing name, amount, creation date, order id
 * and a fixed status text. The delegate claims positions holding a CancelPaidCloudOrderItem,
 * inflates its layout and binds the item's fields. It has no listener, so the row takes no taps
 * here.
 */
package com.tuya.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.adapter.item.CancelPaidCloudOrderItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class CancelOrderItemPaiedDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    public CancelOrderItemPaiedDelegate(Context context){
        mInflater = LayoutInflater.from(context);
    }
    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> iDisplayableItems, int i) {
        return (iDisplayableItems.get(i) instanceof CancelPaidCloudOrderItem);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself while the
        // parent's layout params still apply.
        return  new ViewHolder(mInflater.inflate(R.layout.item_cancel_paid_cloud_order,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> iDisplayableItems, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        CancelPaidCloudOrderItem cloudOrderBean = (CancelPaidCloudOrderItem) iDisplayableItems.get(i);
        ((ViewHolder) viewHolder).update(cloudOrderBean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCloudOrderName;
        TextView tvCloudTradeAmount;
        TextView tvCloudOrderCreate;
        TextView tvCloudOrderId;
        TextView tvCloudStatus;

        /**
         * All five text views are looked up once here, so binding only sets text.
         */
        public ViewHolder(View view) {
            super(view);
            tvCloudOrderName = (TextView) view.findViewById(R.id.tv_item_cloud_order_name);
            tvCloudTradeAmount = (TextView) view.findViewById(R.id.tv_cloud_order_trade_amount);
            tvCloudOrderCreate = (TextView)view.findViewById(R.id.tv_cloud_order_create);
            tvCloudOrderId = (TextView)view.findViewById(R.id.tv_cloud_order_id);
            tvCloudStatus = (TextView)view.findViewById(R.id.tv_cloud_status);
        }
        public void update(CancelPaidCloudOrderItem cloudOrderBean){
            // The status text is a constant for this delegate, since every item it claims is a
            // cancelled order.
            tvCloudStatus.setText("订单取消");
            tvCloudOrderName.setText(cloudOrderBean.getOrderName());
            // The full-width currency sign is prefixed to the amount's string form, with no
            // rounding or grouping done here.
            tvCloudTradeAmount.setText("￥"+cloudOrderBean.getTradeAmount());
            // ISO_DATE_FORMAT renders with the yyyy-MM-dd pattern, so the time of day is dropped;
            // its format accepts a Date, Calendar or millisecond Long.
            tvCloudOrderCreate.setText(DateFormatUtils.ISO_DATE_FORMAT.format(cloudOrderBean.getGmtOrderCreate()));
            tvCloudOrderId.setText(cloudOrderBean.getOrderId());
        }
    }
}
