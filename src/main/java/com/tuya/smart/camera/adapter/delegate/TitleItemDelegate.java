/*
 * Renders TitleItem rows as section headings in the list. The delegate claims TitleItem positions,
 * inflates the title layout and binds by copying the item's title into the row, which takes no
 * input and reports nothing.
 */
package com.tuya.smart.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.adapter.item.TitleItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class TitleItemDelegate extends AdapterDelegate<List<IDisplayableItem>>{
    private LayoutInflater mInflater;

    public TitleItemDelegate(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IDisplayableItem> items, int position) {
        // A true result routes this position to this delegate for creation and binding.
        return items.get(position) instanceof TitleItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.camera_recycle_item_title,viewGroup,false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<IDisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ((ViewHolder)viewHolder).update((TitleItem) items.get(position));
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            // The layout's root must be a TextView, because the holder casts the whole row to one.
            tvTitle = (TextView)itemView;
        }

        public void update(TitleItem titleItem){
            // Only the text changes per bind; styling comes from the layout.
            tvTitle.setText(titleItem.getTitle());
        }
    }
}
