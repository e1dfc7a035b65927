/*
 * Renders list rows for CheckClickItem entries in an AdapterDelegates-based RecyclerView adapter.
 * Each row has a title, a subtitle and a check icon that can be hidden. The delegate claims a
 * position by type, inflates one row layout per holder and hands each bound item to the holder's
 * update method. The holder keeps the bound item in a field, and the click listeners it installs
 * once in its constructor read that field at tap time, so a tap acts on whichever item was bound
 * last and does nothing before the first bind. Check taps and row taps go to the shared
 * OnItemOperateListener by item id.
 */
package com.tuya.smart.camera.uiview.adapter.delegate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.camera.uiview.adapter.OnItemOperateListener;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.utils.ViewUtils;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StringRes5;

public class ClickStatusItemDelegate extends AdapterDelegate<List<IDisplayableItem>> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Shared by every holder this delegate creates; it may be null, and then both tap listeners
     * ignore taps.
     */
    private OnItemOperateListener mOnItemOperateListener;

    public ClickStatusItemDelegate(Context context, OnItemOperateListener onItemOperateListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnItemOperateListener = onItemOperateListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so RecyclerView attaches the row itself; parent is passed only so
        // the row's layout params are resolved.
        return new ClickStatusItemDelegate.ViewHolder(mInflater.inflate(LayoutRes4.camera_newui_recycle_item_checkable_clickable, parent, false), mOnItemOperateListener);

    }

    @Override
    public boolean isForViewType(@NonNull List<IDisplayableItem> data, int position) {
        // Matching is by instanceof, so a subclass of CheckClickItem also lands on this delegate.
        return data.get(position) instanceof CheckClickItem;
    }


    /**
     * Payloads are ignored, so every bind, partial or full, runs the whole update.
     */
    @Override
    public void onBindViewHolder(@NonNull List<IDisplayableItem> data, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ClickStatusItemDelegate.ViewHolder) holder).update(mContext, (CheckClickItem) data.get(position));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by update and read by both tap listeners; it is null until the first bind.
         */
        private CheckClickItem mCheckClickItem;
        private OnItemOperateListener mOnItemOperateListener;

        public ImageView mIvCheck;
        public TextView mTvTitle;
        public TextView mTvSubTitle;

        public ViewHolder(View itemView, final OnItemOperateListener onItemOperateListener) {
            super(itemView);
            mOnItemOperateListener = onItemOperateListener;
            mIvCheck = itemView.findViewById(IdRes2.iv_checked);
            mTvTitle = itemView.findViewById(IdRes2.menu_list_title);
            mTvSubTitle = itemView.findViewById(IdRes2.menu_list_sub_title);
            // A clickable child handles its own taps, so tapping the check icon does not also fire
            // the row listener below.
            mIvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Only an item whose status is OFF reports a change, and always with true;
                    // tapping an icon already ON, or an item with status NONE whose icon is gone,
                    // sends nothing.
                    if (mCheckClickItem != null && mOnItemOperateListener != null && CheckClickItem.CHECK_STATUS.OFF == mCheckClickItem.getCheckStatus()) {
                        mOnItemOperateListener.onChecked(mCheckClickItem.getId(), true);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (mCheckClickItem != null) {
                        // A tap on a non-clickable item is dropped, but the tracker call above has
                        // already run, since it is made for every tap.
                        if (mCheckClickItem.isClickable() && mOnItemOperateListener != null) {
                            mOnItemOperateListener.onClick(mCheckClickItem.getId());
                        }
                    }
                }
            });
        }

        public void update(Context context, CheckClickItem item) {
            mCheckClickItem = item;
            // The arrow needs both flags. A clickable item with showArrow false, or a
            // non-clickable one with it true, gets all four compound drawables cleared.
            if (item.isClickable() && item.isShowArrow()) {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getApplicationContext().getResources().getDrawable(R.drawable.camera_arrow_more), null);
            } else {
                mTvSubTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // NONE hides the icon as GONE, so it takes no space. ON and OFF show it and set its
            // selected state. The tap listener does not read that state; it checks the item's
            // status instead.
            switch (item.getCheckStatus()) {
                case NONE:
                    ViewUtils.setViewGone(mIvCheck);
                    break;
                case ON:
                    ViewUtils.setViewVisible(mIvCheck);
                    mIvCheck.setSelected(true);
                    break;
                case OFF:
                    ViewUtils.setViewVisible(mIvCheck);
                    mIvCheck.setSelected(false);
                    break;
            }
            mTvTitle.setText(item.getTitle());
            mTvSubTitle.setText(item.getSubTitle());
            // The listener is added only for selectable items and cleared otherwise, so a recycled
            // holder does not keep copying on a row that is not selectable.
            if (item.isTextIsSelectable()) {
                // Long press copies the subtitle to the clipboard
                mTvSubTitle.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (item == null) {
                            ViewTrackerAgent.onLongClick(v);
                            return false;
                        }
                        // The context is the one passed to update, which is the delegate's
                        // mContext.
                        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText(null, item.getSubTitle());
                        myClipboard.setPrimaryClip(myClip);
                        ToastUtil.showToast(context, StringRes5.ty_copied);
                        ViewTrackerAgent.onLongClick(v);

                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            } else {
                // Setting a listener, even null, makes the view long-clickable, which would take
                // taps meant for the row; that flag is turned off again.
                mTvSubTitle.setOnLongClickListener(null);
                mTvSubTitle.setLongClickable(false);
            }

        }
    }
}
