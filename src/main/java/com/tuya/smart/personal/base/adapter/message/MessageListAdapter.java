/*
 * Drives a message list that mixes an optional header, date separators, messages and footers, with
 * an edit mode for per-item and select-all checking. Callers load raw beans into sourceList
 * through setDataWithHeader or appendData, and buildDisplayList derives displayList from it;
 * positions and view types index into displayList. Marking read and removal change the lists in
 * place and notify only the rows they touch. Check changes update checkedCount, report it through
 * the selection listener and post their redraw on the given Handler. View types are the bean
 * types: 1 date, 2 and 3 message, 4 footer, 5 no data, 6 header.
 */
package com.tuya.smart.personal.base.adapter.message;

import android.os.Handler;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.calverex.smart.message.base.adapter.message.MessageBaseViewHolder;
import unnamed.MessageDateViewHolder;
import unnamed.MessageFooterViewHolder;
import unnamed.MessageHeaderAlertViewHolder;
import unnamed.MessageNoDataViewHolder;
import com.calverex.smart.message.base.adapter.message.MessageViewHolder;

public class MessageListAdapter extends RecyclerView.Adapter {
    /**
     * Public and overwritten by setEditMode, enableEditMode and refreshItemEdit; its current value
     * is passed to each holder on bind.
     */
    public boolean editMode = false;
    /**
     * Running count of checked messages; buildDisplayList adds to it, while setDataWithHeader,
     * resetChecked and setAllChecked set it outright.
     */
    private int checkedCount;
    private OnItemClickListener itemClickListener;
    private onItemSelectedListener itemSelectedListener;
    private OnBindViewListener bindViewListener;
    /**
     * Derived from sourceList: its message beans are the same objects as in sourceList, but header
     * and date items exist only here.
     */
    private List<MessageStatusBean> displayList = new ArrayList();
    private List<MessageStatusBean> sourceList = new ArrayList();
    private CharSequence headerTitle;
    /**
     * Receives the redraws posted by setItemChecked and setAllChecked, so they run on a later turn
     * of the handler's looper rather than inside the click that caused them.
     */
    private Handler handler;

    public MessageListAdapter(Handler handler) {
        this.handler = handler;
    }

    public void setOnBindViewListener(OnBindViewListener listener) {
        this.bindViewListener = listener;
    }

    /**
     * A null headerTitle means no header item; this rebuilds without notifying, so the caller must
     * notify.
     */
    public void setDataWithHeader(List<MessageStatusBean> dataArray, CharSequence headerTitle) {
        sourceList = dataArray;
        this.headerTitle = headerTitle;
        checkedCount = 0;
        displayList = buildDisplayList(false);
    }

    public void appendData(List<MessageStatusBean> dataArray, boolean editMode) {
        // Adds into the list passed to setDataWithHeader, so that caller-owned list grows too.
        sourceList.addAll(dataArray);
        displayList = buildDisplayList(editMode);
    }

    // Optional header first, then messages grouped under a date item whenever day or month changes
    private List<MessageStatusBean> buildDisplayList(boolean editMode) {
        List<MessageStatusBean> resultList = new ArrayList();
        if (headerTitle != null) {
            MessageStatusBean headerBean = new MessageStatusBean();
            headerBean.setType(6);
            headerBean.setTitle(headerTitle);
            headerBean.setEdit(editMode);
            resultList.add(headerBean);
        }
        // Example: with a header and messages dated 3 May, 3 May, 4 May the result is header,
        // date(3 May), msg, msg, date(4 May), msg, then the trailing item; only day and month are
        // compared.
        MessageStatusBean lastBean = null;
        for (int i = 0; i < sourceList.size(); i++) {
            MessageStatusBean messageBean = sourceList.get(i);
            if (lastBean == null || !TextUtils.equals(messageBean.getDay(), lastBean.getDay())
                    || !TextUtils.equals(messageBean.getMonth(), lastBean.getMonth())) {
                // A new separator copies the message's data, day and month and becomes lastBean,
                // so the following messages are compared against it.
                lastBean = new MessageStatusBean();
                lastBean.setType(1);
                lastBean.setData(messageBean.getData());
                lastBean.setDay(messageBean.getDay());
                lastBean.setMonth(messageBean.getMonth());
                lastBean.setEdit(editMode);
                resultList.add(lastBean);
            }
            messageBean.setEdit(editMode);
            resultList.add(messageBean);
            // Adds each checked message on top of the current checkedCount.
            checkedCount += messageBean.isChecked() ? 1 : 0;
        }

        // Appended after all messages even when sourceList is empty, so displayList always has at
        // least one row.
        resultList.add(new MessageStatusBean(1));
        return resultList;
    }

    public List<MessageStatusBean> getDisplayList() {
        return displayList;
    }

    public List<MessageStatusBean> getSourceList() {
        return sourceList;
    }

    /**
     * Scans sourceList, so header and date items never appear in the result.
     */
    public List<MessageStatusBean> getCheckedItems() {
        List<MessageStatusBean> selectedItems = new ArrayList();
        for (MessageStatusBean messageStatusBean : sourceList) {
            if (messageStatusBean.isChecked()) {
                selectedItems.add(messageStatusBean);
            }
        }
        return selectedItems;
    }

    public void removeCheckedItems() {
        Iterator<MessageStatusBean> iterator = sourceList.iterator();
        while (iterator.hasNext()) {
            MessageStatusBean msg = iterator.next();
            if (msg.isChecked() && msg.getType() != 1) {
                iterator.remove();
            }
        }
        // Rebuilds with edit mode off without notifying; removeCheckedAndRefresh does the full
        // notify.
        displayList = buildDisplayList(false);
    }

    public void removeCheckedAndRefresh() {
        removeCheckedItems();
        setEditMode(false);
    }

    public void markRead(String msgSrcId) {
        for (int i = 0; i < sourceList.size(); i++) {
            // Matches the first message whose id equals msgSrcId, with null matching null; only
            // that one is changed.
            if ((TextUtils.equals(sourceList.get(i).getData().getMsgSrcId(), msgSrcId)
                    || msgSrcId == null && sourceList.get(i).getData().getMsgSrcId() == null)
                    && sourceList.get(i).getType() != 1 && sourceList.get(i).getType() != 6) {
                sourceList.get(i).getData().setHasNotRead(false);
                break;
            }
        }

        // Searches the display list separately because its indices differ from sourceList's by the
        // header and date rows; the found index is the row to redraw.
        int refreshIndex = -1;
        for (int i = 0; i < displayList.size(); i++) {
            MessageBean messageBean = displayList.get(i).getData();
            if (displayList.get(i).getType() != 1 && displayList.get(i).getType() != 6
                    && (TextUtils.equals(messageBean.getMsgSrcId(), msgSrcId)
                    || msgSrcId == null && messageBean.getMsgSrcId() == null)) {
                displayList.get(i).getData().setHasNotRead(false);
                refreshIndex = i;
                break;
            }
        }

        if (refreshIndex != -1) {
            // refreshItemEdit also sets the adapter-wide editMode to false.
            refreshItemEdit(refreshIndex, false);
        }
    }

    /**
     * Notifies each checked message row on its own; header and date rows are skipped even when
     * select-all checked them.
     */
    public void markCheckedRead() {
        for (int i = 0; i < displayList.size(); i++) {
            MessageStatusBean messageStatusBean = displayList.get(i);
            if (messageStatusBean.isChecked() && messageStatusBean.getType() != 1
                    && messageStatusBean.getType() != 6) {
                displayList.get(i).getData().setHasNotRead(false);
                refreshItemEdit(i, false);
            }
        }
    }

    /**
     * Beans without data are skipped; setEditMode(false) then redraws every row and leaves edit
     * mode off.
     */
    public void markAllRead() {
        for (int i = 0; i < displayList.size(); i++) {
            MessageStatusBean messageStatusBean = displayList.get(i);
            if (messageStatusBean == null || messageStatusBean.getData() == null) {
                continue;
            }
            if (messageStatusBean.getData().isHasNotRead()
                    && messageStatusBean.getType() != 1 && messageStatusBean.getType() != 6) {
                messageStatusBean.getData().setHasNotRead(false);
            }
        }
        setEditMode(false);
    }

    // Also drops the date item when the removed message was the only one under it
    public void removeByMsgSrcId(String forceRemoveId) {
        // Removes only the first source entry with that id.
        for (int i = 0; i < sourceList.size(); i++) {
            if (TextUtils.equals(sourceList.get(i).getData().getMsgSrcId(), forceRemoveId)) {
                sourceList.remove(i);
                break;
            }
        }

        int pos = -1;
        int posSize = -1;
        for (int i = 0; i < displayList.size(); i++) {
            MessageBean messageBean = displayList.get(i).getData();
            if (displayList.get(i).getType() != 6 && displayList.get(i).getType() != 1
                    && TextUtils.equals(messageBean.getMsgSrcId(), forceRemoveId)) {
                // Keeps the separator when a non-date row follows the message or the row before it
                // is not a date. Otherwise the message was alone under its date, so both go.
                // Example: date, msg(x), date gives i=1; rows 1 and 0 are removed, and range (0,
                // 2) is notified. Removing i before i-1 keeps i-1 valid.
                if (i != displayList.size() - 1 && displayList.get(i + 1).getType() != 1
                        || displayList.get(i - 1).getType() != 1) {
                    pos = i;
                    posSize = 1;
                    displayList.remove(i);
                } else {
                    pos = i - 1;
                    posSize = 2;
                    displayList.remove(i);
                    displayList.remove(i - 1);
                }
                break;
            }
        }

        if (pos != -1) {
            // Range notify so only the removed rows animate and the rest are not rebound.
            notifyItemRangeRemoved(pos, posSize);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemSelectedListener(onItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Types 2 and 3 share one holder, and unknown types fall back to the no-data holder.
        switch (viewType) {
            case 1:
                viewHolder = MessageDateViewHolder.create(parent);
                break;
            case 2:
            case 3:
                viewHolder = MessageViewHolder.create(parent);
                break;
            case 4:
                viewHolder = MessageFooterViewHolder.create(parent);
                break;
            case 5:
                viewHolder = MessageNoDataViewHolder.create(parent);
                break;
            case 6:
                viewHolder = MessageHeaderAlertViewHolder.create(parent);
                break;
            default:
                viewHolder = MessageNoDataViewHolder.create(parent);
        }
        return viewHolder;
    }

    public void enableEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void refreshItemEdit(int index, boolean editMode) {
        // Overwrites the adapter-wide editMode, so every later bind sees this value, not just the
        // refreshed row.
        this.editMode = editMode;
        notifyItemChanged(index);
    }

    public void resetChecked() {
        checkedCount = 0;
        notifySelectionChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MessageStatusBean bean = displayList.get(position);
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case 1:
                MessageDateViewHolder dateViewHolder = (MessageDateViewHolder) holder;
                dateViewHolder.bind(bean, position, editMode);
                // Only the date row at position 1 toggles select-all, and it does so only while
                // its bean is in edit mode. Every other date row clears the listener because
                // holders are reused.
                if (position == 1) {
                    final MessageStatusBean finalBean = bean;
                    dateViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewTrackerAgent.onClick(v);
                            if (finalBean.isEdit()) {
                                setAllChecked(!displayList.get(position).isChecked());
                            }
                        }
                    });
                } else {
                    dateViewHolder.itemView.setOnClickListener(null);
                }
                break;
            case 2:
            case 3:
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                messageViewHolder.bind(bean, position, editMode, itemClickListener);
                break;
            case 6:
                MessageHeaderAlertViewHolder headerAlertViewHolder = (MessageHeaderAlertViewHolder) holder;
                headerAlertViewHolder.bind(bean, editMode);
                notifyBindView(bean, editMode);
                break;
            case 5:
                MessageNoDataViewHolder noDataViewHolder = (MessageNoDataViewHolder) holder;
                noDataViewHolder.bind(bean, position, editMode, itemClickListener);
                break;
            case 4:
                MessageFooterViewHolder messageFooterViewHolder = (MessageFooterViewHolder) holder;
                // The footer marks a section end when it is the last row or the next row is a date
                // separator.
                boolean isListEnd = getItemCount() - 1 == position;
                if (!isListEnd && position + 1 < getItemCount() && displayList.get(position + 1).getType() == 1) {
                    isListEnd = true;
                }
                messageFooterViewHolder.bind(bean, position, isListEnd, editMode, itemClickListener);
                break;
        }

        // Header and date rows are handled above; every other type gets a row click here.
        if (viewType != 1 && viewType != 6) {
            final MessageStatusBean finalBean = bean;
            ((MessageBaseViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Reads the live position because range removals shift rows without rebinding,
                    // leaving the bound position stale.
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (itemClickListener != null) {
                        // With no item click listener set, clicks do nothing, including check
                        // toggling in edit mode.
                        if (finalBean.isEdit()) {
                            setItemChecked(!displayList.get(current).isChecked(), current);
                        } else {
                            itemClickListener.onItemClick(v, current, finalBean);
                        }
                    }
                }
            });
        }
    }

    private void notifyBindView(MessageStatusBean data, boolean edit) {
        if (bindViewListener != null) {
            bindViewListener.onBind(data, edit);
        }
    }

    /**
     * Example: checking a row while checkedCount is 2 makes it 3 and reports 3 to the selection
     * listener.
     */
    private void setItemChecked(boolean checked, final int startIndex) {
        displayList.get(startIndex).setChecked(checked);
        checkedCount += checked ? 1 : -1;
        notifySelectionChanged();

        // first item reflects whether every message is checked
        displayList.get(0).setChecked(true);
        // Header and date rows are ignored, so their own check state does not change the outcome.
        for (MessageStatusBean messageStatusBean : displayList) {
            if (messageStatusBean.getType() != 1 && messageStatusBean.getType() != 6
                    && !messageStatusBean.isChecked()) {
                displayList.get(0).setChecked(false);
                break;
            }
        }

        // Posted so the row redraw and header callback run after the current click returns;
        // refreshItemEdit also turns edit mode off.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshItemEdit(startIndex, false);
                notifyBindView(displayList.get(0), false);
            }
        });
    }

    /**
     * Header and date rows are checked too, while the count uses sourceList's size, so only
     * messages are counted.
     */
    public void setAllChecked(boolean checked) {
        for (MessageStatusBean messageStatusBean : displayList) {
            messageStatusBean.setChecked(checked);
        }

        checkedCount = checked ? sourceList.size() : 0;
        notifySelectionChanged();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Full redraw with edit mode off, after the current click has returned.
                setEditMode(false);
                notifyBindView(displayList.get(0), false);
            }
        });
    }

    /**
     * No-op without a listener; checkedCount has already been updated by the caller.
     */
    private void notifySelectionChanged() {
        if (itemSelectedListener != null) {
            itemSelectedListener.onSelectionChanged(checkedCount);
        }
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type doubles as the view type that onCreateViewHolder and onBindViewHolder
        // switch on.
        return displayList.get(position).getType();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MessageStatusBean bean);

        void onItemLongClick(View view, int position, MessageStatusBean bean);

        void onItemAction(View view, MediaType type, int position, String name, MessageStatusBean bean);
    }

    public interface onItemSelectedListener {
        void onSelectionChanged(int checkedCount);
    }

    public interface OnBindViewListener {
        void onBind(MessageStatusBean data, boolean edit);
    }
}
