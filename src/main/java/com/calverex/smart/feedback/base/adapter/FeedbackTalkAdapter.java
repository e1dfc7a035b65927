/*
 * Lists feedback conversations, one row per FeedbackTalkBean showing a title, message text, a date
 * string and a divider line. getView reuses rows through a ViewHolder2 kept in the view tag, so
 * child lookups happen once per inflated row. getItem and getItemId index straight into the bean
 * list.
 */
package com.calverex.smart.feedback.base.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.personal.R;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

public class FeedbackTalkAdapter extends BaseAdapter {
    public static final String TAG = FeedbackTalkAdapter.class.getSimpleName();
    private final Context mContext;
    private ArrayList<FeedbackTalkBean> feedbackTalkBeans;
    private LayoutInflater mInflater;

    public FeedbackTalkAdapter(Context avtivity, ArrayList<FeedbackTalkBean> messageArrayList) {
        mContext = avtivity;
        feedbackTalkBeans = messageArrayList;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The old list is cleared before the reference is swapped, so the list given to the
     * constructor or to an earlier setData call is emptied. No change notification is sent here.
     */
    public void setData(ArrayList<FeedbackTalkBean> beans) {
        if (feedbackTalkBeans != null) {
            feedbackTalkBeans.clear();
        }
        feedbackTalkBeans = beans;
    }

    @Override
    public int getCount() {
        return feedbackTalkBeans.size();
    }

    @Override
    public FeedbackTalkBean getItem(int position) {
        return feedbackTalkBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to a bean only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 viewHolder = null;


        // A freshly inflated row gets a new holder set as its tag; a recycled row's tag already
        // holds the holder made when it was inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_feedback_type_item, parent, false);

            viewHolder = new ViewHolder2(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        FeedbackTalkBean feedbackTalkBean = getItem(position);

        viewHolder.messageView.setText(feedbackTalkBean.getContent());
        viewHolder.titleView.setText(feedbackTalkBean.getTitle());
        String time = feedbackTalkBean.getDateTime();
        Log.d(TAG, "time--->" + time);
        // 最后一项不显示分隔线
        if (position == feedbackTalkBeans.size() - 1)
            viewHolder.lineView.setVisibility(View.GONE);
        else//避免错乱
            viewHolder.lineView.setVisibility(View.VISIBLE);
        viewHolder.timeView.setText(time);
        return convertView;
    }

    /**
     * Holds the four child views of one row so a rebind does not repeat the findViewById calls.
     */
    public class ViewHolder2 {
        TextView timeView;
        TextView titleView;
        TextView messageView;
        View lineView;

        public ViewHolder2(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            titleView = (TextView) view.findViewById(R.id.tv_message_title);
            messageView = (TextView) view.findViewById(R.id.tv_message);
            lineView = (View) view.findViewById(R.id.line_long);
        }
    }
}
