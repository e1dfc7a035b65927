/*
 * Draws a CheckItem as a titled row with a check mark and one of three divider arrangements, and
 * turns a tap into a request to flip the check. The delegate claims CheckItem positions and
 * inflates item_checkable. The holder keeps the bound item so its click handler can report the
 * item id with the opposite of its current checked state. The holder does not change the mark
 * itself; the mark changes only when the item is rebound with a new state.
 */
package com.tuya.camera.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.smart.camera.adapter.OnItemOperateListener;
import com.tuya.smart.camera.adapter.item.CheckItem;
import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.calverex.smart.utils.ViewUtils;

public class CheckItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
  private OnItemOperateListener mOnItemOperateListener;
  LayoutInflater mInflater;

  public CheckItemDelegate(Context context,OnItemOperateListener onItemOperateListener){
    mInflater = LayoutInflater.from(context);
    mOnItemOperateListener = onItemOperateListener;
  }
  @Override
  protected boolean isForViewType(@NonNull List<IDisplayableItem> iDisplayableItems, int i) {
    return iDisplayableItems.get(i) instanceof CheckItem;
  }

  @NonNull
  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    return new ViewHolder(mInflater.inflate(R.layout.item_checkable,viewGroup,false),mOnItemOperateListener);
  }

  @Override
  protected void onBindViewHolder(@NonNull List<IDisplayableItem> iDisplayableItems, int i, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
    ((ViewHolder) viewHolder).update((CheckItem)iDisplayableItems.get(i));
  }


  static class ViewHolder extends RecyclerView.ViewHolder{
    View dividerStart;
    View dividerMid;
    View dividerEnd;
    TextView mTvTitle;
    ImageView mIvChecked;
    OnItemOperateListener  mOnItemOperateListener;
    /**
     * Null until the first bind; the click handler tests it so a tap before binding is ignored.
     */
    CheckItem mCheckItem;

    public ViewHolder(View itemView,OnItemOperateListener onItemOperateListener) {
      super(itemView);
      mOnItemOperateListener = onItemOperateListener;
      dividerStart = itemView.findViewById(R.id.menu_list_divider_start);
      dividerMid = itemView.findViewById(R.id.menu_list_divider_mid);
      dividerEnd = itemView.findViewById(R.id.menu_list_divider_end);

      mTvTitle = (TextView) itemView.findViewById(R.id.menu_list_title);
      mIvChecked = (ImageView) itemView.findViewById(R.id.iv_checked);
      itemView.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View view) {
          if(mOnItemOperateListener != null && mCheckItem != null){
            // The requested state is the negation of the bound item's, so a checked row asks for
            // false.
            mOnItemOperateListener.onChecked(mCheckItem.getId(),!mCheckItem.isChecked());
          }
        }
      });
    }

    public void update(CheckItem item){
      mCheckItem = item;
      // All dividers are hidden first because the holder may be recycled from a row with another
      // position in its group.
      dividerStart.setVisibility(View.GONE);
      dividerMid.setVisibility(View.GONE);
      dividerEnd.setVisibility(View.GONE);

      switch (item.getLocate()){
        case START:
          dividerStart.setVisibility(View.VISIBLE);
          break;
        case MIDDLE:
          dividerMid.setVisibility(View.VISIBLE);
          break;
        // An END row shows both the mid and end dividers, while a locate outside the three cases
        // leaves all of them hidden.
        case END:
          dividerMid.setVisibility(View.VISIBLE);
          dividerEnd.setVisibility(View.VISIBLE);
          break;
          default:break;
      }

      // Check mark visibility is set in both branches so a recycled holder never keeps the
      // previous row's mark.
      if(item.isChecked()){
        ViewUtils.show(mIvChecked);
      }else {
        ViewUtils.hide(mIvChecked);
      }
      mTvTitle.setText(item.getTitle());
    }
  }
}
