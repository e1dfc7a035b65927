/*
 * Every getView reuses or inflates the same row layout, hides all five of its parts, and then
 * shows only the parts its bean asks for. This way a recycled view never keeps anything of the row
 * it showed before. The adapter holds the caller's list objects as given, and setData does not
 * refresh the list view by itself.
 */
package com.calverex.smart.feedback.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.personal.R;

import java.util.ArrayList;

/**
 * The feedback type list: a type 0 row is a section's title, any other a type that can be picked,
 * with a medium divider (place 1) or a long one (the section's last).
 */
public class FeedbackTypeAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Not final because setData replaces it; getCount reads it directly, so it has to be set
     * before the list view asks for a count.
     */
    private ArrayList<FeedbackTypeViewBean> mFeedbackTypeViewList;

    public FeedbackTypeAdapter(Context context, ArrayList<FeedbackTypeViewBean> feedbackTypeViewBeans) {
        mFeedbackTypeViewList = feedbackTypeViewBeans;
        mInflater = LayoutInflater.from(context);
    }

    /** Clears the list held before and shows the given one. */
    public void setData(ArrayList<FeedbackTypeViewBean> arrayList) {
        // The old list is emptied, not just dropped, so anyone else holding that list object sees
        // it empty afterwards.
        if (mFeedbackTypeViewList != null) {
            mFeedbackTypeViewList.clear();
        }
        mFeedbackTypeViewList = arrayList;
    }

    @Override
    public int getCount() {
        return mFeedbackTypeViewList.size();
    }

    @Override
    public FeedbackTypeViewBean getItem(int position) {
        return mFeedbackTypeViewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever setData changes the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_feedback_type, parent, false);
        }
        convertView.findViewById(R.id.tv_title).setVisibility(View.GONE);
        convertView.findViewById(R.id.rl_feedback_type).setVisibility(View.GONE);
        convertView.findViewById(R.id.line_long_medium).setVisibility(View.GONE);
        convertView.findViewById(R.id.line_long).setVisibility(View.GONE);
        convertView.findViewById(R.id.tv_feedback_type_title).setVisibility(View.GONE);
        FeedbackTypeViewBean bean = getItem(position);
        // Any type other than 0, such as the 1 the type model sets, binds as a type that can be
        // picked.
        return bean.getType() == 0 ? bindTitleView(convertView, bean) : bindContentView(convertView, bean);
    }

    private View bindContentView(View convertView, FeedbackTypeViewBean bean) {
        convertView.findViewById(R.id.rl_feedback_type).setVisibility(View.VISIBLE);
        // The model sets place 1 for a row that another row follows; any other value, such as 2
        // for a section's last row, gets the long divider.
        if (bean.getPlace() == 1) {
            convertView.findViewById(R.id.line_long_medium).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.line_long).setVisibility(View.VISIBLE);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_feedback_type_title);
        title.setVisibility(View.VISIBLE);
        title.setText(bean.getTitle());
        return convertView;
    }

    private View bindTitleView(View convertView, FeedbackTypeViewBean bean) {
        // A section title always gets the long divider and never shows the type row or the medium
        // divider.
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        convertView.findViewById(R.id.line_long).setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(bean.getTitle());
        return convertView;
    }
}
