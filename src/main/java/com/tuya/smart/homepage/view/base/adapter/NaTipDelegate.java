/*
 * Base for the tip-row delegates. For binding it narrows the untyped item to a list of home items,
 * and it inflates the subclass's layout into a plain holder. Subclasses supply the layout and the
 * type check; both subclasses shown replace the holder creation with their own.
 */
package com.tuya.smart.homepage.view.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

import java.util.List;

import unnamed.BaseItemDelegate;

public abstract class NaTipDelegate extends BaseItemDelegate {

    public NaTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        // Casts the untyped item to the item list and forwards to onBindItem, which does nothing
        // in this class.
        onBindItem((List<IHomeUIItem>) item, position, holder, payloads);
    }

    protected void onBindItem(@NonNull List<IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder,
                              @NonNull List<Object> payloads) {

    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(getLayoutRes(), parent, false);
        return new ViewHolder(view);
    }


    /**
     * Layout resource each subclass supplies; onCreateViewHolder inflates it for the row.
     */
    protected abstract int getLayoutRes();



    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
