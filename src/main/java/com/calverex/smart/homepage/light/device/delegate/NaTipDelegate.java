/*
 * Base for header and placeholder rows: a subclass supplies only a layout id, and this class
 * inflates that layout into a plain holder and binds nothing. A subclass that shows data overrides
 * onBindViewHolder.
 */
package com.calverex.smart.homepage.light.device.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;
import com.calverex.smart.device.list.api.delegate.BaseDelegate;

import java.util.List;

public abstract class NaTipDelegate extends BaseDelegate {

    public NaTipDelegate(Context context) {
        super(context);
    }

    /**
     * Empty because placeholder rows carry no per-item data; the title subclasses call super and
     * then bind their room.
     */
    @Override
    protected void onBindViewHolder(@NonNull List<? extends IHomeUIItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = getLayoutInflater().inflate(getLayoutId(), parent, false);
        return new ViewHolder(itemView);
    }

    protected abstract int getLayoutId();

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
