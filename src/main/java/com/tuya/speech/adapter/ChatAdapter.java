/*
 * RecyclerView adapter that keeps chat messages in a list with the newest at index 0. addMessage
 * inserts at the front, and removeFirstMessage drops the entry at the end, which is the oldest.
 * Messages are found by timestamp for updates and containment checks, and by text for position
 * lookups. Each row is a TextView drawn in black at the normal size.
 */
package com.tuya.speech.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.speech.R;
import com.calverex.smart.speech.api.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private List<MessageBean> mDataList;
    /**
     * Passed to TextView.setTextSize, which reads the value as sp.
     */
    private final float mNormalMessageFontSize;
    private final float mOldMessageFontSize;
    private Context mContext;


    public ChatAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
        mContext = context;
        mNormalMessageFontSize = 18;
        mOldMessageFontSize = 16;
    }

    public void clearMessage() {
        mDataList.clear();
        // A full refresh, since every row goes away.
        notifyDataSetChanged();
    }

    public void addMessage(MessageBean messageBean) {
        int index = 0;
        mDataList.add(index, messageBean);
        // Inserting at 0 with notifyItemInserted lets the item animator animate the new row, which
        // the reversed layout places at the bottom.
        notifyItemInserted(index);
    }

    public void updateMessage(MessageBean messageBean) {
        int index = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            // Only the first message with a matching timestamp changes, and only its text is
            // copied over.
            if (mDataList.get(i).getTimeStamp() == messageBean.getTimeStamp()) {
                index = i;
                mDataList.get(i).setText(messageBean.getText());
                break;
            }
        }
        // No refresh when the timestamp is not in the list.
        if (index != -1) {
            notifyDataSetChanged();
        }
    }

    public boolean isContain(long timeStamp) {
        int index = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getTimeStamp() == timeStamp) {
                index = i;
                break;
            }
        }
        return index != -1;
    }

    /**
     * Returns the index of the first message whose text equals content, or -1 if there is none.
     */
    public int getPosition(String content) {
        int index = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getText().equals(content)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void removeFirstMessage() {
        if (!mDataList.isEmpty()) {
            // Removes the last index, the oldest message since new ones go to index 0; an empty
            // list is left as it is.
            int index = mDataList.size() - 1;
            mDataList.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(mLayoutInflater.inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView mTv;

        public ChatViewHolder(View itemView) {
            super(itemView);
            // The root of item_chat is cast to a TextView.
            mTv = (TextView) itemView;
        }

        public void update(int position) {
            // Tags the view with its bound position; color and size are set on every bind because
            // holders are reused.
            mTv.setTag(position);
            MessageBean data = mDataList.get(position);
            mTv.setTextColor(mContext.getResources().getColor(R.color.black));
            mTv.setTextSize(mNormalMessageFontSize);
            mTv.setText(data.getText());
        }
    }
}
