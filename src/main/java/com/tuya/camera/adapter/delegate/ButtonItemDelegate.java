/*
 * Draws a ButtonItem as a single tappable text and reports taps to the listener with the item's
 * id. The delegate claims positions holding a ButtonItem and inflates item_button, whose root is
 * itself the TextView. The holder keeps the bound item so a tap can name it.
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
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.ButtonItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

public class ButtonItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
  private OnItemOperateListener mOnItemOperateListener;
  private LayoutInflater mInflater;

  public ButtonItemDelegate(Context context,OnItemOperateListener onItemOperateListener){
    mInflater = LayoutInflater.from(context);
    mOnItemOperateListener = onItemOperateListener;
  }

  @Override
  protected boolean isForViewType(@NonNull List<IDisplayableItem> iDisplayableItems, int i) {
    return iDisplayableItems.get(i) instanceof ButtonItem;
  }

  @NonNull
  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    return new ViewHolder(mInflater.inflate(R.layout.item_button,viewGroup,false),mOnItemOperateListener);
  }

  @Override
  protected void onBindViewHolder(@NonNull List<IDisplayableItem> iDisplayableItems, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
    ButtonItem titleItem = (ButtonItem)iDisplayableItems.get(i);
    ((ViewHolder) viewHolder).update(titleItem);
  }

  static class ViewHolder extends RecyclerView.ViewHolder{
    TextView tvButton;
    OnItemOperateListener mListener;

    /**
     * Reassigned on each bind, so a recycled holder's tap reports the item it currently shows, not
     * one from an earlier position.
     */
    ButtonItem curItem;

    public ViewHolder(View itemView,OnItemOperateListener onItemOperateListener) {
      super(itemView);
      mListener = onItemOperateListener;
      // The cast needs the layout root to be a TextView, since no child lookup is done.
      this.tvButton = (TextView)itemView;
      tvButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // A null listener makes taps do nothing.
          if(mListener != null){
            mListener.onClick(curItem.getId());
          }
        }
      });
    }

    public void update(ButtonItem titleItem){
      curItem = titleItem;
      // Only the button text is bound here; the id is read later, at tap time, from curItem.
      tvButton.setText(titleItem.getBtText());
    }


  }

}
