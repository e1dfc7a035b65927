/*
 * Turns a flat list of messages into a sectioned RecyclerView list and tracks multi-selection over
 * it. sourceItems holds the message beans. displayItems is derived from it by buildDisplayItems:
 * an optional header (type 6), a date separator (type 1) each time the day or month changes, the
 * messages themselves, and a bottom entry. Selection is stored on each bean's checked flag, and
 * checkedCount is reported through selectedListener. The header's checked flag stands for
 * "everything selected" and is pushed to bindViewListener. Message beans in displayItems are the
 * same objects as in sourceItems, so flag changes made through either list show in both.
 */
package com.tuya.smart.message.base.adapter.message;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DateViewHolder;
import unnamed.EmptyViewHolder;
import unnamed.FooterViewHolder;
import unnamed.HeaderViewHolder;
import unnamed.ItemViewHolder;

/**
 * 消息中心列表适配器，负责处理消息列表的选中的所有状态的处理
 */
public class MessageListAdapter extends RecyclerView.Adapter {
    /**
     * Rows actually bound, including header, separators and the bottom entry; positions passed to
     * notify* calls index into this list.
     */
    public List<MessageStatusBean> displayItems = new ArrayList<>();
    /**
     * Message beans only, in display order; this is the list that selection counts and deletions
     * work on.
     */
    public List<MessageStatusBean> sourceItems = new ArrayList<>();
    public Handler handler;
    public CharSequence title;
    public OnItemClickListener itemClickListener;
    /**
     * Number of checked messages, recomputed on rebuild and adjusted by one per toggle.
     */
    public int checkedCount;
    public MessageListAdapter.onItemSelectedListener selectedListener;
    public boolean editMode = false;

    public MessageListAdapter(Handler handler) {
        this.handler = handler;
    }

    public void setData(List<MessageStatusBean> sourceData, CharSequence t) {
        // Keeps the caller's list by reference, so a later appendData also grows that list. No
        // notify call is made here; the caller has to refresh the view.
        this.sourceItems = sourceData;
        this.title = t;
        this.checkedCount = 0;
        // Resets the count before building, although buildDisplayItems recounts from the beans'
        // checked flags anyway.
        this.displayItems = buildDisplayItems(false);
    }

    public OnBindViewListener bindViewListener;

    public void setOnBindViewListener(OnBindViewListener onBindViewListener) {
        this.bindViewListener = onBindViewListener;
    }

    public final void dispatchCheckChanged(MessageStatusBean statusBean, boolean isSelected) {
        if (this.bindViewListener != null) {
            this.bindViewListener.onViewBound(statusBean, isSelected);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemSelectedListener(onItemSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).getType();
    }

    public void appendData(List<MessageStatusBean> moreData, boolean editMode) {
        sourceItems.addAll(moreData);
        // Rebuilds the whole display list without notifying the RecyclerView.
        this.displayItems = buildDisplayItems(editMode);
    }

    /**
     * 初始数据后的显示数据的生成，includeBottomLoader
     */
    public final List<MessageStatusBean> buildDisplayItems(boolean editMode) {
        // Example: with a title and messages on 3 May, 3 May and 4 May, the result is header,
        // separator(3 May), m1, m2, separator(4 May), m3, bottom entry, which is 7 rows.
        List<MessageStatusBean> items = new ArrayList<>();
        if (title != null) {
            MessageStatusBean headerBean = new MessageStatusBean();
            headerBean.setType(6);
            headerBean.setTitle(title);
            headerBean.setEdit(editMode);
            items.add(headerBean);
        }
        MessageStatusBean dateBean = null;
        checkedCount = 0;
        for (int i = 0; i < sourceItems.size(); i++) {
            // listitem
            MessageStatusBean msgBean = sourceItems.get(i);
            // A new separator starts whenever day or month differs from the current group; the
            // year is not compared.
            if (dateBean == null || !TextUtils.equals(msgBean.getDay(), dateBean.getDay())
                    || !TextUtils.equals(msgBean.getMonth(), dateBean.getMonth())) {
                dateBean = new MessageStatusBean();
                dateBean.setType(1);
                // The separator reuses the first message's data of its group.
                dateBean.setData(msgBean.getData());
                dateBean.setDay(msgBean.getDay());
                dateBean.setMonth(msgBean.getMonth());
                dateBean.setEdit(editMode);
                items.add(dateBean);
            }
            // Writes the edit flag onto the source beans themselves, so it persists after this
            // rebuild.
            msgBean.setEdit(editMode);
            items.add(msgBean);
            // The count comes from checked flags already on the beans, so selection survives
            // appends and rebuilds.
            checkedCount += msgBean.isChecked() ? 1 : 0;
        }
        // 底层
        items.add(new MessageStatusBean(1));
        return items;
    }

    public void clearSelection() {
        // Also unchecks the header and separators, which clears the select-all state.
        for (MessageStatusBean item : displayItems) {
            item.setChecked(false);
        }
        checkedCount = 0;
        notifySelectionChanged();
    }

    /**
     * 删除源列表中的选中项
     */
    public void removeCheckedItems() {
        Iterator<MessageStatusBean> iterator = sourceItems.iterator();
        while (iterator.hasNext()) {
            MessageStatusBean bean = iterator.next();
            // Entries of type 1 are never removed, even if checked.
            if (bean.isChecked() && bean.getType() != 1) {
                iterator.remove();
            }
        }
        // Rebuilds without notifying; deleteSelected relies on setEditMode for the full refresh.
        this.displayItems = buildDisplayItems(false);
    }


    public void deleteSelected() {
        removeCheckedItems();
        setEditMode(false);
    }

    /**
     * 根据删除的msgSrcId,逻辑是msgSrcId和data相同，如果msgList数量不为1就直接删除，否则删除msgList和separator
     */
    public void removeByMsgSrcId(String msgSrcId) {
        int index = -1;
        int length = -1;
        for (int i = 0; i < sourceItems.size(); i++) {
            // Only the first matching source message is removed.
            if (TextUtils.equals(sourceItems.get(i).getData().getMsgSrcId(), msgSrcId)) {
                sourceItems.remove(i);
                break;
            }
        }
        for (int i = 0; i < displayItems.size(); i++) {
            // Header and separator rows are skipped because they are not individual messages.
            if (displayItems.get(i).getType() != 1 && displayItems.get(i).getType() != 6 && TextUtils.equals(displayItems.get(i).getData().getMsgSrcId(), msgSrcId)) {
                // When the message is alone in its group, meaning the previous row is a separator
                // and the next row is a separator or the end, both rows go. Example: [header, sep,
                // m, sep, ...] with m at index 2 removes indexes 2 and 1 and notifies the range
                // (1, 2).
                if ((i == displayItems.size() - 1 || displayItems.get(i + 1).getType() == 1) && (displayItems.get(i - 1).getType() == 1)) {
                    displayItems.remove(i);
                    displayItems.remove(i - 1);
                    index = i - 1;
                    length = 2;
                } else {
                    displayItems.remove(i);
                    index = i;
                    length = 1;
                }
                break;
            }
        }

        if (index != -1) {
            notifyItemRangeRemoved(index, length);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MessageStatusBean item = displayItems.get(position);
        final int type = getItemViewType(position);
        switch (type) {
            case 1:
                final DateViewHolder dateViewHolder = (DateViewHolder) holder;
                dateViewHolder.bind(item, position, editMode);
                // Position 1 is the first separator when a header sits at 0; only that row gets a
                // toggle-all click.
                if (position == 1) {
                    dateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            // Acts only in edit mode and flips all rows based on this separator's
                            // current checked flag.
                            if (item.isEdit())
                                setAllChecked(!displayItems.get(position).isChecked());
                        }
                    });
                } else {
                    dateViewHolder.itemView.setOnClickListener(null);
                }
                break;
            case 2:
            case 3: {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.bind(item, position, editMode, itemClickListener);
                break;
            }
            case 4: {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                boolean isLastItem = (getItemCount() - 1) == position;
                // A footer ends its group when it is the last row or when the next row is a
                // separator.
                boolean isLastItemInGroup = isLastItem || (!isLastItem && (position + 1 < getItemCount()) && displayItems.get(position + 1).getType() == 1);
                footerViewHolder.bind(item, position, isLastItemInGroup, editMode, itemClickListener);
                break;
            }

            case 5: {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.bind(item, position, editMode, itemClickListener);
                break;
            }

            case 6: {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bind(item, editMode);
                // Reports the header and the current edit mode to the bind listener on every bind.
                this.dispatchCheckChanged(item, editMode);
                break;
            }

            default:
                break;
        }
        // Header and separator rows keep their own click handling set above.
        if (type != 1 && type != 6) {
            ((RecyclerView.ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);

                    // Reads the live position because the bound position can be stale after
                    // removals notified with notifyItemRangeRemoved.
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // With no click listener set, clicks do nothing, not even toggling selection
                    // in edit mode.
                    if (itemClickListener != null) {
                        if (item.isEdit()) {
                            setItemChecked(!displayItems.get(current).isChecked(), current);
                        } else {
                            itemClickListener.onItemChildClick(v, current, item);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1:
                viewHolder = DateViewHolder.create(parent);
                break;
            case 6:
                viewHolder = HeaderViewHolder.create(parent);
                break;
            case 2:
            case 3:
                viewHolder = ItemViewHolder.create(parent);
                break;
            case 4:
                viewHolder = FooterViewHolder.create(parent);
                break;
            case 5:
                viewHolder = EmptyViewHolder.create(parent);
                break;
            default:
                // Unknown types fall back to the empty holder so a holder is always returned.
                viewHolder = EmptyViewHolder.create(parent);
        }
        return viewHolder;
    }


    /**
     * Reads from sourceItems, so header and separators are never included.
     */
    public List<MessageStatusBean> getCheckedItems() {
        ArrayList<MessageStatusBean> checked = new ArrayList<>();
        for (MessageStatusBean statusBean : sourceItems) {
            if (statusBean.isChecked()) {
                checked.add(statusBean);
            }
        }
        return checked;
    }

    public List<MessageStatusBean> getDisplayList() {
        return displayItems;
    }

    public List<MessageStatusBean> getSourceItems() {
        return sourceItems;
    }

    public void markAllRead() {
        for (int i = 0; i < displayItems.size(); i++) {
            MessageStatusBean item = displayItems.get(i);
            if (item != null && item.getData() != null && item.getData().isHasNotRead() && item.getType() != 1 && item.getType() != 6) {//没有未读消息不需要全标为已读
                item.getData().setHasNotRead(false);
            }
        }
        // Leaves edit mode and triggers a full rebind.
        setEditMode(false);
    }

    public void markCheckedRead() {

        for (int i = 0; i < displayItems.size(); i++) {
            MessageStatusBean statusBean = displayItems.get(i);
            if (statusBean.isChecked() && statusBean.getType() != 1 && statusBean.getType() != 6) {
                displayItems.get(i).getData().setHasNotRead(false);
                // Refreshes each row separately, and every call also sets editMode to false.
                refreshItem(i, false);
            }
        }
    }

    public void markReadByMsgSrcId(String msgSrcId) {
        int index = -1;

        for (int i = 0; i < sourceItems.size(); i++) {
            if ((TextUtils.equals(sourceItems.get(i).getData().getMsgSrcId(), msgSrcId) || (msgSrcId == null && sourceItems.get(i).getData().getMsgSrcId() == null))
                    && sourceItems.get(i).getType() != 1 && sourceItems.get(i).getType() != 6) {
                // The display beans are the same objects, so the loop below mainly finds the row
                // index to refresh.
                sourceItems.get(i).getData().setHasNotRead(false);
                break;
            }
        }
        for (int i = 0; i < displayItems.size(); i++) {
            MessageBean msgBean = displayItems.get(i).getData();

            if (displayItems.get(i).getType() != 1 && displayItems.get(i).getType() != 6 && (TextUtils.equals(msgBean.getMsgSrcId(), msgSrcId) || (msgSrcId == null && msgBean.getMsgSrcId() == null))) {
                displayItems.get(i).getData().setHasNotRead(false);
                index = i;
                break;
            }
        }

        if (index != -1) {
            refreshItem(index, false);
        }

    }

    /**
     * 切换成编辑模式
     */
    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }

    public void refreshItem(int position, boolean editMode) {
        this.editMode = editMode;
        notifyItemChanged(position);
    }

    public final void notifySelectionChanged() {
        if (selectedListener != null) {
            selectedListener.onSelected(checkedCount);
        }
    }

    public void setAllChecked(boolean selected) {
        for (MessageStatusBean item : displayItems) {
            item.setChecked(selected);
        }
        // Counts every source message as checked when selecting, since all display rows were
        // flagged.
        checkedCount = selected ? sourceItems.size() : 0;
        notifySelectionChanged();
        // The full rebind and header dispatch run later on the handler's thread, after this call
        // returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setEditMode(false);
                dispatchCheckChanged(displayItems.get(0), false);
            }
        });

    }

    public final void setItemChecked(boolean isChecked, final int position) {
        displayItems.get(position).setChecked(isChecked);
        checkedCount += isChecked ? 1 : -1;
        notifySelectionChanged();
        // Assumes index 0 is the header. It ends up checked only if no message row is unchecked;
        // for example, checking the last of 3 unchecked rows marks it checked.
        displayItems.get(0).setChecked(true);
        for (MessageStatusBean bean : displayItems) {
            if (bean.getType() != 1 && bean.getType() != 6 && !bean.isChecked()) {
                displayItems.get(0).setChecked(false);
                break;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshItem(position, false);
                dispatchCheckChanged(displayItems.get(0), false);
            }
        });
    }

    /**
     * Receives the current checkedCount after each selection change.
     */
    public interface onItemSelectedListener {
        void onSelected(int selectedItemSize);
    }

    public interface OnItemClickListener {
        void onItemChildClick(View v, int index, MessageStatusBean item);

        void onItemChildLongClick(View v, int index, MessageStatusBean item);

        void onItemClick(View v, MediaType mediaType, int index, String cameraId, MessageStatusBean item);

    }

    public interface OnBindViewListener {
        void onViewBound(MessageStatusBean item, boolean isEditMode);
    }

}
