/*
 * Renders a chat-style feedback conversation in a list, one row per FeedbackMsgBean, shown as a
 * user bubble or an admin bubble depending on its type. getView inflates or reuses a row, looks up
 * its child views each time, and asks isShowTime whether a time header belongs above the message.
 * A header appears on the first row and wherever the gap to the previous message exceeds
 * intervalTime. The adapter works on the list the caller passed in, and setData refills that same
 * list.
 */
package com.calverex.smart.feedback.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.personal.R;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

import unnamed.FullScreenUtils;

public class FeedbackAdapter extends BaseAdapter {

    /**
     * Type value for a message sent by the user; any other type is drawn as an admin reply.
     */
    public static final int USER_MSG_TYPE = 0;
    private LayoutInflater mInflater;
    private ArrayList<FeedbackMsgBean> mFeedbackMsgs;
    private int lastTime = 0;
    /**
     * Threshold for gaps between getCtime values; those values are multiplied by 1000 before
     * formatting, so they are in seconds and 300 is a five-minute gap.
     */
    private int intervalTime = 300;

    public FeedbackAdapter(Context context, ArrayList<FeedbackMsgBean> feedbackMsgs) {
        mFeedbackMsgs = feedbackMsgs;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mFeedbackMsgs == null ? 0 : mFeedbackMsgs.size();
    }

    /**
     * An existing list is emptied and refilled in place, so a list shared with the caller changes
     * too; a null argument throws from addAll. No change notification is sent here.
     */
    public void setData(ArrayList<FeedbackMsgBean> feedbackMsgs) {
        if (mFeedbackMsgs != null) {
            mFeedbackMsgs.clear();
        } else {
            mFeedbackMsgs = new ArrayList<>();
        }
        mFeedbackMsgs.addAll(feedbackMsgs);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.listview_feedback_msg, parent, false);
        }
        TextView currTvTime = (TextView) convertView.findViewById(R.id.time);
        RelativeLayout userRLayout = (RelativeLayout) convertView.findViewById(R.id.user);
        RelativeLayout adminRLayout = (RelativeLayout) convertView.findViewById(R.id.admin);
        TextView tvUserContent = (TextView) convertView.findViewById(R.id.user_text);
        TextView tvAdminContent = (TextView) convertView.findViewById(R.id.admin_text);
        ImageView userRImgHeadpic = (ImageView) convertView.findViewById(R.id.user_headpic);
        ImageView ivAdminHeadpic = (ImageView) convertView.findViewById(R.id.admin_headpic);
        FeedbackMsgBean feedbackMsgBean = mFeedbackMsgs.get(position);
        String showTime = null;
        // Example with intervalTime 300: ctime 1000 followed by 1250 gives a gap of 250 and no
        // header, while 1000 followed by 1400 gives 400 and shows one.
        if (isShowTime(position)) {
            showTime = FullScreenUtils.format(feedbackMsgBean.getCtime() * 1000L, "MM-dd HH:mm");
            if (showTime != null) {
                currTvTime.setText(showTime);
            }
        }
        // Visibility is set on every bind because a recycled row may still carry the header state
        // of another message.
        currTvTime.setVisibility((showTime != null) ? View.VISIBLE : View.GONE);
        if (feedbackMsgBean.getType() == USER_MSG_TYPE) {
            adminRLayout.setVisibility(View.GONE);
            userRLayout.setVisibility(View.VISIBLE);
            tvUserContent.setText(feedbackMsgBean.getContent());
        } else {
            userRLayout.setVisibility(View.GONE);
            adminRLayout.setVisibility(View.VISIBLE);
            tvAdminContent.setText(feedbackMsgBean.getContent());
        }
        return convertView;
    }

    private boolean isShowTime(int pos) {
        return pos == 0 || intervalTime < (mFeedbackMsgs.get(pos).getCtime() - mFeedbackMsgs.get(pos - 1).getCtime());
    }
}
