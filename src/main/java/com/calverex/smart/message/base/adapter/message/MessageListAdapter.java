/*
 * Turns a flat list of messages into RecyclerView rows. items holds only the messages, while
 * build() rebuilds data and viewTypes together, so index i of one always matches index i of the
 * other. Every call that changes items (setData, setEditMode, removeSelected, removeMessage) ends
 * in build(), which adds the optional header row, inserts a date row whenever day or month
 * changes, and stamps each message with the current edit flag. Binding picks a holder by the
 * stored view type. A tap toggles the bean's own checked flag in edit mode and reports the count;
 * outside edit mode it goes to the click listener.
 */
package com.calverex.smart.message.base.adapter.message;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.video.bean.MediaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The message centre's list: an optional title row, then a date row before each day's messages.
 * A type 5 (alarm, which SecurityMessageModel maps from origin type 1) message is a source's
 * group row, types 2 and 3 a message row, any other a report row. In edit mode a tap checks a
 * message; the selected count goes to the listener.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes kept in viewTypes; build() produces only these five, and onCreateViewHolder
     * sends any code it doesn't know to the report holder.
     */
    private static final int VIEW_DAY = 101;
    private static final int VIEW_HEADER = 106;
    private static final int VIEW_GROUP = 1;
    private static final int VIEW_MESSAGE = 2;
    private static final int VIEW_REPORT = 4;

    /** True while the list is flung: rows then change state without animation. */
    public boolean scrolling;

    private final Handler handler;
    /**
     * Messages only, in arrival order; each later page is appended here, and data is derived from
     * it.
     */
    private final List<MessageStatusBean> items = new ArrayList<>();
    /**
     * Rows as shown, rebuilt by build(); its positions are the adapter positions, and viewTypes
     * holds the matching type at the same index.
     */
    private final List<MessageStatusBean> data = new ArrayList<>();
    private final List<Integer> viewTypes = new ArrayList<>();
    /**
     * When non-null, build() puts a header row at position 0, ahead of every date row.
     */
    private CharSequence title;
    private boolean editMode;
    private OnItemClickListener itemClickListener;
    private onItemSelectedListener selectedListener;
    private OnBindViewListener bindViewListener;

    public MessageListAdapter(Handler handler) {
        this.handler = handler;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemSelectedListener(onItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setOnBindViewListener(OnBindViewListener listener) {
        this.bindViewListener = listener;
    }

    /** The messages shown, without title and date rows. */
    public List<MessageStatusBean> getItems() {
        return items;
    }

    /** Every row shown, title and date rows included. */
    public List<MessageStatusBean> getData() {
        return data;
    }

    /**
     * Scans items rather than data, so header and date rows never count, even after setAllSelected
     * has checked them too.
     */
    public List<MessageStatusBean> getSelectedData() {
        List<MessageStatusBean> selected = new ArrayList<>();
        for (MessageStatusBean item : items) {
            if (item.isChecked()) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** The first page: these messages in place of the ones before. */
    public void setData(List<MessageStatusBean> messages, CharSequence title) {
        this.title = title;
        // Clearing first makes this a replacement; with null messages the list becomes empty but
        // the header row still appears if title is non-null.
        items.clear();
        if (messages != null) {
            items.addAll(messages);
        }
        build();
    }

    /** A next page, added below, in edit mode when the list is in it. */
    public void setEditMode(List<MessageStatusBean> messages, boolean edit) {
        // Appends without clearing, so earlier pages stay; null messages only change the edit
        // flag.
        if (messages != null) {
            items.addAll(messages);
        }
        // Set before build() so the new page's beans get the same edit flag as the rows already
        // shown.
        editMode = edit;
        build();
    }

    public void enterEditMode() {
        // Only the adapter flag changes here; the beans' own edit flags, which the click handler
        // reads, are set on the next build().
        editMode = true;
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean selected) {
        // Walks data, so header and date beans are checked as well. Example: a header, two date
        // rows and five messages give eight checked beans, but the listener receives 5.
        for (MessageStatusBean row : data) {
            row.setChecked(selected);
        }
        updateSelectedCount();
        notifyDataSetChanged();
    }

    public void updateSelectedCount() {
        if (selectedListener != null) {
            selectedListener.onSelected(getSelectedData().size());
        }
    }

    /** Takes out the deleted messages (the checked ones) and leaves edit mode. */
    public void removeSelected(int msgType) {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // list; leaveEditMode then rebuilds, so a date row whose day lost all its messages
        // disappears.
        Iterator<MessageStatusBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isChecked()) {
                iterator.remove();
            }
        }
        leaveEditMode();
    }

    /** Takes out the messages of the source whose page deleted them. */
    public void removeMessage(String msgSrcId) {
        // Messages with null data are never matched and stay; build() then drops date rows left
        // without messages.
        Iterator<MessageStatusBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            MessageStatusBean item = iterator.next();
            if (item.getData() != null && TextUtils.equals(item.getData().getMsgSrcId(), msgSrcId)) {
                iterator.remove();
            }
        }
        build();
    }

    /** The source's messages were read on its page. */
    public void refreshMessage(String msgSrcId) {
        // No rows are added or removed here, so the view types stay valid and a plain redraw is
        // enough.
        for (MessageStatusBean item : items) {
            if (item.getData() != null && TextUtils.equals(item.getData().getMsgSrcId(), msgSrcId)) {
                item.getData().setHasNotRead(false);
            }
        }
        notifyDataSetChanged();
    }

    /** Every message was marked read. */
    public void onReadDone() {
        for (MessageStatusBean item : items) {
            if (item.getData() != null) {
                item.getData().setHasNotRead(false);
            }
        }
        leaveEditMode();
    }

    /** The checked messages were marked read. */
    public void onBatchDone() {
        for (MessageStatusBean item : items) {
            if (item.isChecked() && item.getData() != null) {
                item.getData().setHasNotRead(false);
            }
        }
        leaveEditMode();
    }

    /**
     * Clears check and edit on every message before rebuilding. The count reported afterwards is
     * therefore 0.
     */
    private void leaveEditMode() {
        editMode = false;
        for (MessageStatusBean item : items) {
            item.setChecked(false);
            item.setEdit(false);
        }
        build();
        updateSelectedCount();
    }

    private void build() {
        data.clear();
        viewTypes.clear();
        if (title != null) {
            // The header row is a bean of type 6 carrying the title; its edit flag lets its holder
            // show the edit state.
            MessageStatusBean header = new MessageStatusBean(6);
            header.setTitle(title);
            header.setEdit(editMode);
            data.add(header);
            viewTypes.add(VIEW_HEADER);
        }
        // day is the last date row added; a new one starts whenever the day or month string
        // differs from it. Example: messages dated 05-03, 05-03, 06-03 give date, message,
        // message, date, message. Only day and month are compared.
        MessageStatusBean day = null;
        for (MessageStatusBean item : items) {
            if (day == null || !TextUtils.equals(item.getDay(), day.getDay())
                    || !TextUtils.equals(item.getMonth(), day.getMonth())) {
                // The date row is a bean of type 1 that borrows the first message of its day for
                // its data.
                day = new MessageStatusBean(1);
                day.setData(item.getData());
                day.setDay(item.getDay());
                day.setMonth(item.getMonth());
                data.add(day);
                viewTypes.add(VIEW_DAY);
            }
            item.setEdit(editMode);
            data.add(item);
            int type = item.getType();
            // Type 5 becomes a group row, 2 or 3 a message row, and any other type (1, 4, 6
            // included) a report row.
            viewTypes.add(type == 5 ? VIEW_GROUP : type == 2 || type == 3 ? VIEW_MESSAGE : VIEW_REPORT);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Valid only because build() adds to data and viewTypes in step.
        return viewTypes.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_DAY:
                return DayViewHolder.create(parent);
            case VIEW_HEADER:
                return HeaderViewHolder.create(parent);
            case VIEW_GROUP:
                return MessageGroupViewHolder.create(parent);
            case VIEW_MESSAGE:
                return MessageViewHolder.create(parent);
            default:
                return MessageReportViewHolder.create(parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Captured as final so the click listeners below act on this bean.
        final MessageStatusBean item = data.get(position);
        int viewType = getItemViewType(position);
        // Date and header rows return before any click listener is set, so tapping them never
        // checks them or reaches the item listener.
        if (viewType == VIEW_DAY) {
            ((DayViewHolder) holder).bind(item, position, editMode);
            return;
        }
        if (viewType == VIEW_HEADER) {
            ((HeaderViewHolder) holder).bind(item, editMode);
            // The bind listener is told only about the header row, together with the adapter's
            // edit flag.
            if (bindViewListener != null) {
                bindViewListener.onBind(item, editMode);
            }
            return;
        }
        // Group and message rows share the MessageBaseViewHolder binding; only report rows need to
        // know whether they close their day.
        if (viewType == VIEW_REPORT) {
            // A report row closes its day when it is the last row or the next row is a date row.
            // In [date, r, r, date, r], positions 2 and 4 are last.
            boolean lastOfDay = position == data.size() - 1 || getItemViewType(position + 1) == VIEW_DAY;
            ((MessageReportViewHolder) holder).bindReport(item, position, lastOfDay, scrolling, itemClickListener);
        } else {
            ((MessageBaseViewHolder) holder).bindEditState(item, position, scrolling, itemClickListener);
        }
        // Set on every bind, replacing the listener from the holder's previous row, so the
        // captured item and position always belong to the row as it is now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isEdit()) {
                    item.setChecked(!item.isChecked());
                    updateSelectedCount();
                    // The row redraw is queued on the given handler rather than run inside the
                    // click callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyItemChanged(position);
                        }
                    });
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed in edit mode or when no
                // listener is set.
                if (item.isEdit() || itemClickListener == null) {
                    return false;
                }
                itemClickListener.onItemLongClick(v, position, item);
                return true;
            }
        });
    }

    /**
     * Receives the number of checked messages after each toggle, after setAllSelected, and 0 when
     * edit mode ends.
     */
    public interface onItemSelectedListener {
        void onSelected(int count);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MessageStatusBean item);

        void onItemLongClick(View view, int position, MessageStatusBean item);

        void onMediaClick(View view, MediaType type, int position, String url, MessageStatusBean item);

        /** The "details" link after a message's text: it follows the message's link, as a long press does. */
        default void onDetailClick(View view, int position, MessageStatusBean item) {
            onItemLongClick(view, position, item);
        }
    }

    /**
     * Called while the header row binds.
     */
    public interface OnBindViewListener {
        void onBind(MessageStatusBean item, boolean edit);
    }
}
