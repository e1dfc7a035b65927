/*
 * Row delegate for the empty-home tip. It claims positions whose item is a HomeUIEmpty and
 * inflates the empty layout. Its add-device text is wired to the presenter field inherited from
 * the base delegate. Binding adds nothing, since NaTipDelegate's bind hook is empty.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.homepage.view.base.R;
import com.tuya.smart.homepage.view.base.bean.HomeUIEmpty;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

import java.util.List;

import unnamed.TipActionPresenter;

public class NaEmptyTipDelegate extends NaTipDelegate {

    @Override
    protected boolean isForViewType(@NonNull Object item, int position) {
        // The adapter hands over the whole item list, so the row is identified by its type at this
        // position in that list.
        return isEmptyItem((List<IHomeUIItem>) item, position);
    }

    public NaEmptyTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    protected boolean isEmptyItem(@NonNull List<IHomeUIItem> items, int position) {
        IHomeUIItem homeUIItem = items.get(position);
        return homeUIItem instanceof HomeUIEmpty;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.homepage_item_empty;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Replaces the base creation so the holder receives the presenter for its click handler.
        View view = inflater.inflate(getLayoutRes(), parent, false);
        return new ViewHolder(view, presenter);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAddDevice;

        public ViewHolder(View itemView, final TipActionPresenter presenter) {
            super(itemView);
            tvAddDevice = itemView.findViewById(R.id.tv_add_device);
            // The presenter is captured when the holder is created, and each tap calls its
            // onAddDeviceClick.
            tvAddDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onAddDeviceClick();
                }
            });
        }
    }
}
