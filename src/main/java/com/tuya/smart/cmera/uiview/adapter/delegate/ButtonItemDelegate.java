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
import unnamed.ButtonItem;

/**
 * Renders ButtonItem rows as a plain clickable text button. isForViewType claims ButtonItem
 * positions, onCreateViewHolder inflates a layout whose root is the TextView, and each bind stores
 * the item. The single click listener created with the holder then reports the current item's key
 * through OnItemOperateListener.onClick.
 */
public class ButtonItemDelegate extends AdapterDelegate {
    private LayoutInflater inflater;
    private OnItemOperateListener listener;

    public ButtonItemDelegate(Context context, OnItemOperateListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // The raw cast assumes the adapter's List of IDisplayableItem. The instanceof check
        // selects this delegate's rows.
        return isButtonItem((List) items, position);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.camera_newui_recycle_item_button, parent, false),listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindButtonItem((List) items, position, holder, payloads);
    }

    protected boolean isButtonItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof ButtonItem;
    }

    protected void bindButtonItem(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update((ButtonItem) items.get(position));
    }

    /**
     * The click listener is set once per holder and reads curItem when clicked, so after recycling
     * it reports the most recently bound item's key.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvButton;
        ButtonItem curItem;
        OnItemOperateListener mListener;

        public ViewHolder(View itemView,OnItemOperateListener listener) {
            super(itemView);
            mListener = listener;
            // The layout's root view must be a TextView for this cast to succeed.
            tvButton = (TextView) itemView;
            tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null){
                        mListener.onClick(curItem.getKey());
                    }
                }
            });
        }

        public void update(ButtonItem item) {
            // Only the text changes on bind. Colour and other styling come from the layout.
            curItem = item;
            tvButton.setText(item.getText());
        }
    }
}
