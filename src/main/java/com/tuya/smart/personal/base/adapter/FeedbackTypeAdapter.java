package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calverex.smart.personal.R;
import com.syteno.stencil.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

import unnamed.ViewFinder;

/**
 * Grouped list of feedback types: type 0 beans render as section titles, all others as selectable
 * entries with a divider.
 */
public class FeedbackTypeAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<FeedbackTypeViewBean> mFeedbackTypeViewList;

    public FeedbackTypeAdapter(Context context, ArrayList<FeedbackTypeViewBean> feedbackTypeViewBeans) {
        mContext = context;
        mFeedbackTypeViewList = feedbackTypeViewBeans;

        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears the previous list before replacing it, unless the same list instance is passed again.
     * A null argument throws on size().
     */
    public void setData(ArrayList<FeedbackTypeViewBean> arrayList) {
        if (mFeedbackTypeViewList != null && mFeedbackTypeViewList != arrayList) {
            mFeedbackTypeViewList.clear();
        }
        mFeedbackTypeViewList = arrayList;
        int len = mFeedbackTypeViewList.size();
    }

    /**
     * Returns the number of items in the Adapter
     *
     * @return number of items
     */
    @Override
    public int getCount() {
        return mFeedbackTypeViewList.size();
    }

    /**
     * Returns the item in the Adapter's underlying data set at the specified index.
     *
     * @param position Index of the item whose data we want from this Adapter.
     * @return The data at the specified index.
     */
    @Override
    public FeedbackTypeViewBean getItem(int position) {
        return mFeedbackTypeViewList.get(position);
    }

    /**
     * Returns the id of the specified item.
     *
     * @param position Index of the item whose data we want from this Adapter.
     * @return An ID for the item at the given position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view
     *                         we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_feedback_type, parent, false);
        }

        ViewFinder.find(convertView, R.id.tv_title).setVisibility(View.GONE);
        ViewFinder.find(convertView, R.id.rl_feedback_type).setVisibility(View.GONE);
        ViewFinder.find(convertView, R.id.line_long_medium).setVisibility(View.GONE);
        ViewFinder.find(convertView, R.id.line_long).setVisibility(View.GONE);
        ViewFinder.find(convertView, R.id.tv_feedback_type_title).setVisibility(View.GONE);
        FeedbackTypeViewBean bean = getItem(position);
        return bean.getType() == 0 ? bindTitleView(convertView, bean) : bindContentView(convertView, bean);

    }

    /**
     * Entry row: place 1 uses the medium-length divider, any other place uses the long divider.
     */
    private View bindContentView(View convertView, FeedbackTypeViewBean bean) {
        View view = ViewFinder .find(convertView, R.id.rl_feedback_type);
        view.setVisibility(View.VISIBLE);
        if (bean.getPlace() == 1) {
            ViewFinder.find(convertView, R.id.line_long_medium).setVisibility(View.VISIBLE);
        } else {
            ViewFinder.find(convertView, R.id.line_long).setVisibility(View.VISIBLE);
        }
        TextView title = (TextView) ViewFinder .find(convertView, R.id.tv_feedback_type_title);
        title.setVisibility(View.VISIBLE);

        title.setText(bean.getTitle());
        return convertView;
    }

    /**
     * Section title row: title text with the long divider.
     */
    private View bindTitleView(View convertView, FeedbackTypeViewBean bean) {
        TextView title = (TextView) ViewFinder.find(convertView, R.id.tv_title);
        View view = ViewFinder .find(convertView, R.id.line_long);
        view.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        title.setText(bean.getTitle());
        return convertView;
    }

}
