/*
 * Binds each PaidCloudOrderItem row to text fields for name, amount, id, creation and end times,
 * payment provider and status. It sets no click handlers and keeps no state beyond the views
 * looked up once in the holder constructor; each bind rewrites the fields from the item.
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
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.camera.adapter.item.PaidCloudOrderItem;
import com.tuya.smart.easypay.pay.PayProvider;

import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class PaiedOrderItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {

    private LayoutInflater mInflater;

    public PaiedOrderItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof PaidCloudOrderItem;
    }
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ViewHolder(mInflater.inflate(R.layout.item_paid_cloud_order, viewGroup, false));
    }

    /**
     * Payloads are ignored, so partial-update notifications redraw the whole row.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {

        ((ViewHolder) viewHolder).update((PaidCloudOrderItem) items.get(position));

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCloudOrderName;
        TextView tvCloudOrderId;
        TextView tvCloudTradeAmount;
        TextView tvCloudOrderCreate;
        TextView tvCloudOrderEnd;
        TextView tvCloudStatus;
        TextView tvCloudPaidProvider;

        public ViewHolder(View view) {
            super(view);

            tvCloudOrderName = (TextView) view.findViewById(R.id.tv_item_cloud_order_name);
            tvCloudTradeAmount = (TextView) view.findViewById(R.id.tv_cloud_order_trade_amount);
            tvCloudOrderCreate = (TextView) view.findViewById(R.id.tv_cloud_order_create);
            tvCloudOrderId = (TextView) view.findViewById(R.id.tv_cloud_order_id);
            tvCloudPaidProvider = (TextView) view.findViewById(R.id.tv_cloud_paid_provider);
            tvCloudOrderEnd = (TextView) view.findViewById(R.id.tv_cloud_order_end);
            tvCloudStatus = (TextView) view.findViewById(R.id.tv_cloud_status);
        }

        public void update(PaidCloudOrderItem cloudOrderBean) {

            tvCloudOrderName.setText(cloudOrderBean.getOrderName());
            // The amount is shown as returned, after a fixed prefix character, with no rounding or
            // number formatting here.
            tvCloudTradeAmount.setText("\uffe5" + cloudOrderBean.getTradeAmount());
            // ISO_DATETIME_FORMAT renders the full date and time in the yyyy-MM-dd'T'HH:mm:ss
            // pattern using the formatter's default time zone; the end time below uses the same
            // pattern.
            tvCloudOrderCreate.setText(DateFormatUtils.ISO_DATETIME_FORMAT.format(cloudOrderBean.getGmtOrderCreate()));
            tvCloudOrderId.setText(cloudOrderBean.getOrderId());
            tvCloudOrderEnd.setText(DateFormatUtils.ISO_DATETIME_FORMAT.format(cloudOrderBean.getGmtOrderEnd()));

            String paidProvider = cloudOrderBean.getPaidProvider();

            // The provider name is compared with two PayProvider names, and the matching
            // provider's value is shown. A null or unmatched name leaves this field untouched, so
            // a recycled holder keeps the text from its previous row.
            if (PayProvider.ALIPAY.getName().equals(paidProvider)) {
                tvCloudPaidProvider.setText(PayProvider.ALIPAY.getValue());
            } else if (PayProvider.WECHAT_PAY.getName().equals(paidProvider)) {
                tvCloudPaidProvider.setText(PayProvider.WECHAT_PAY.getValue());
            }

            // Every row bound here gets the same fixed status label, because only paid items are
            // routed to this delegate.
            tvCloudStatus.setText("支付成功");

        }

    }

}
