/*
 * Row delegate for the share tip. It claims positions whose item is a HomeUIShareTip and inflates
 * the share layout. Its share icon is wired to the presenter field inherited from the base
 * delegate. Binding adds nothing, because the bind hook in NaTipDelegate is empty.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tuya.smart.homepage.view.base.R;
import com.tuya.smart.homepage.view.base.bean.HomeUIShareTip;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

import java.util.List;

import unnamed.TipActionPresenter;

public class NaShareTipDelegate extends NaTipDelegate {

    @Override
    protected boolean isForViewType(@NonNull Object item, int position) {
        // The whole item list is passed in, so the row is recognized by the class of the item at
        // this position.
        return isShareItem((List<IHomeUIItem>) item, position);
    }

    public NaShareTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    protected boolean isShareItem(@NonNull List<IHomeUIItem> items, int position) {
        IHomeUIItem homeUIItem = items.get(position);
        boolean isShare = homeUIItem instanceof HomeUIShareTip;
        return isShare;

    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Replaces the base creation so the holder gets the presenter for the share click.
        View view = inflater.inflate(getLayoutRes(), parent, false);
        return new ViewHolder(view, presenter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.homepage_item_share;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivShare;

        public ViewHolder(View itemView, final TipActionPresenter presenter) {
            super(itemView);
            ivShare = itemView.findViewById(R.id.iv_share);
            // The presenter captured at creation handles each tap through onShareClick.
            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onShareClick();
                }
            });
        }
    }
}
