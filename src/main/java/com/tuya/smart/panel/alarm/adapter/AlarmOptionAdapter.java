/*
 * Backs a ListView of labelled rows, each with an optional check mark. Labels are Integer resource
 * IDs passed to TextView.setText(int). Character i of mOption decides row i's mark: '1' shows it,
 * and anything else hides it. setOptionList replaces the labels and the mask together, and getView
 * reads both on every call.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteno.stencil.R;

import java.util.ArrayList;

/**
 * option adapter
 *
 */
public class AlarmOptionAdapter extends BaseAdapter {

    private static final String TAG = "AlarmOptionAdapter";

    /**
     * Starts empty, so getCount() is 0 until setOptionList supplies labels.
     */
    private ArrayList<Integer> mNameList = new ArrayList();
    private String mOption;
    private final LayoutInflater mInflater;

    public ArrayList<Integer> getOptionList() {
        return mNameList;
    }

    /**
     * mOption must be at least as long as the list, or charAt throws
     * StringIndexOutOfBoundsException in getView. Example: labels of size 4 with option "0110" put
     * marks on rows 1 and 2 only.
     */
    public void setOptionList(ArrayList<Integer> basicStrings,String option) {
        mNameList = basicStrings;
        mOption = option;
    }


    public AlarmOptionAdapter(Activity context,String option) {
        mInflater = LayoutInflater.from(context);
        mOption = option;
    }


    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public Integer getItem(int i) {
        return mNameList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the passed-in view is never reused.
        View itemView = mInflater.inflate(R.layout.list_choose_clock_day, viewGroup, false);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_weekday);
        textView.setText(mNameList.get(i));
        View ivChoose = itemView.findViewById(R.id.iv_choose);
        // The check-mark view is stored as the row's tag, so anyone holding the row can reach it
        // through getTag().
        itemView.setTag(ivChoose);
        ivChoose.setVisibility(mOption.charAt(i) == '1' ? View.VISIBLE : View.GONE);

        // Only the last row hides its long separator line.
        if (i == getCount() - 1) {

            itemView.findViewById(R.id.line_long).setVisibility(View.GONE);
        }
        return itemView;
    }
}
