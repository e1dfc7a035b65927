/*
 * Adapter delegate that claims list positions holding a TextItem, inflates a one-TextView row for
 * them and shows the item's text. The delegate manager asks isForViewType at each position, then
 * calls onCreateViewHolder and onBindViewHolder on the delegate that claimed it. Both raw
 * overrides cast the items to a list of IDisplayableItem and forward to the typed helpers. A tap
 * on a row passes the bound item's key to the shared OnItemOperateListener.
 */
package com.tuya.smart.cmera.uiview.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;
import com.tuya.smart.cmera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.TextItem;

public class TextItemDelegate extends AdapterDelegate {
    private LayoutInflater inflater;
    private OnItemOperateListener listener;

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        return isTextItem((List<IDisplayableItem>) items, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List payloads) {
        bindTextItem((List<IDisplayableItem>) items, position, holder, payloads);
    }

    /**
     * The inflater is built once from the context and reused for every row this delegate creates.
     */
    public TextItemDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    protected boolean isTextItem(@NonNull List<IDisplayableItem> items, int position) {
        return (items.get(position) instanceof TextItem);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The false flag lets the parent supply layout params without attaching the view, because
        // RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_text, parent, false), listener);
    }

    /**
     * Payloads are ignored, so every bind, partial or not, replaces the whole item.
     */
    protected void bindTextItem(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((TextItem) items.get(position));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvButton;
        OnItemOperateListener mListener;
        TextItem curItem;

        public ViewHolder(View view, OnItemOperateListener listener) {
            super(view);
            mListener = listener;
            // The inflated layout's root must itself be a TextView, or this cast throws.
            tvButton = (TextView) view;
            // The handler is installed once per holder and reads curItem only when tapped, so a
            // rebind only has to swap the item.
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClick(curItem.getKey());
                    }
                }
            });
        }

        public void update(TextItem item) {
            curItem = item;
            tvButton.setText(curItem.getText());
        }
    }

}
