/*
 * Holds the chat messages shown in the RecyclerView, newest at index 0. addMessage inserts at the
 * front, and removeFirstMessage drops the last index, which is the oldest. Messages are identified
 * by timestamp for updates and lookups, and by exact text in getPosition. Each item view is itself
 * a TextView, bound with black text at the normal size.
 */
package com.tuya.smart.speech.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calverex.smart.speech.R;
import com.tuya.smart.speech.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<MessageBean> mDataList;
    private Context mContext;
    private final float mNormalMessageFontSize;
    private final float mOldMessageFontSize;

    public ChatAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
        mContext = context;
        // setTextSize(float) interprets these values as sp.
        mNormalMessageFontSize = 18;
        mOldMessageFontSize = 16;
    }

    public void clearMessage() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void addMessage(MessageBean messageBean) {
        mDataList.add(0, messageBean);
        notifyItemInserted(0);
    }

    /**
     * Only the text of the first message with an equal timestamp changes. An unknown timestamp is
     * ignored and triggers no refresh.
     */
    public void updateMessage(MessageBean messageBean) {
        int index = -1;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getTimeStamp() == messageBean.getTimeStamp()) {
                index = i;
                mDataList.get(i).setText(messageBean.getText());
                break;
            }
        }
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
     * Returns the index of the first message whose text equals content exactly, or -1 when none
     * does.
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
        // No-op on an empty list.
        if (!mDataList.isEmpty()) {
            int index = mDataList.size() - 1;
            mDataList.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatViewHolder(mLayoutInflater.inflate(R.layout.speech_item_chat, parent, false));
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
            // The cast requires the item layout's root view to be a TextView.
            mTv = (TextView) itemView;
        }

        public void update(int position) {
            // The tag records the adapter position the view was last bound to.
            mTv.setTag(position);
            MessageBean data = mDataList.get(position);

            mTv.setTextColor(mContext.getResources().getColor(R.color.black));
            mTv.setTextSize(mNormalMessageFontSize);
            mTv.setText(data.getText());
        }
    }
}
