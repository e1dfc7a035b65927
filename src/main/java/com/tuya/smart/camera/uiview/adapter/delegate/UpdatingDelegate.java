/*
 * Renders UpdatingItem rows as a title with a progress bar. isForViewType claims positions holding
 * an UpdatingItem, onCreateViewHolder inflates the updating layout, and onBindViewHolder passes
 * the item to ViewHolder.update, which copies its title and progress into the views.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.UpdatingItem;

import java.util.List;

import unnamed.IdRes2;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.LayoutRes4;

public class UpdatingDelegate extends AdapterDelegate<List<IDisplayableItem>> {
  private LayoutInflater mInflater;

  public UpdatingDelegate(Context context) {
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View view = mInflater.inflate(LayoutRes4.camera_newui_recycle_item_updating_btn, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public boolean isForViewType(List<IDisplayableItem> dataSource, int position) {
    return dataSource.get(position) instanceof UpdatingItem;
  }

  @Override
  public void onBindViewHolder(List<IDisplayableItem> camNormalSettingItem, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
    // The cast relies on isForViewType having sent this position here. Payloads are not used, so
    // each bind rewrites both views.
    UpdatingItem item = (UpdatingItem) camNormalSettingItem.get(position);
    ((ViewHolder) viewHolder).update(item);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvTitle;
    public ProgressBar mProgressBar;

    public ViewHolder(View view) {
      super(view);
      // Views are looked up once per holder, so each bind only sets values. Both ids have to exist
      // in the inflated layout for update to reach the views.
      mTvTitle=view.findViewById(IdRes2.menu_list_title);
      mProgressBar=view.findViewById(IdRes2.progressBar1);
    }

    public void update(UpdatingItem item) {
      mTvTitle.setText(item.getTitle());
      // ProgressBar clamps a value below zero or above its maximum into that range.
      mProgressBar.setProgress(item.getProgress());
    }
  }
}
