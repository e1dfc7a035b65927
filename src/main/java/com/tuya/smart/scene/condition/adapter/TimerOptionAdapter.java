/*
 * Lists selectable options, one row per entry in a list of string resource ids, with each row's
 * check box set from the character at the same index of an option string.
 */
package com.tuya.smart.scene.condition.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.calverex.smart.uispecs.component.CheckBox;

import java.util.ArrayList;

public class TimerOptionAdapter extends BaseAdapter {
    private static final String TAG = "AlarmOptionAdapter";
    private ArrayList<Integer> mNameList = new ArrayList<Integer>();

    private final LayoutInflater mInflater;
    private String mOption;
    private Context mContext;

    public ArrayList<Integer> getOptionList() {
        return mNameList;
    }

    /**
     * Replaces both values together. The option string must be at least as long as the list, since
     * getView reads one character per row.
     */
    public void setOptionList(ArrayList<Integer> list, String option) {
        mNameList = list;
        mOption = option;
    }

    public TimerOptionAdapter(Activity context, String option) {
        mInflater = LayoutInflater.from(context);
        mOption = option;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public Integer getItem(int index) {
        return mNameList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int index, View view, ViewGroup group) {
        if (null == view) {
            view = mInflater.inflate(R.layout.scene_list_choose_clock_day, group, false);
        }
        TextView weekdayContent = (TextView) view.findViewById(R.id.tv_weekday);
        // The Integer unboxes to setText(int), so each list entry is used as a string resource id,
        // not shown as a number.
        weekdayContent.setText(mNameList.get(index));
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // The check box is stored as the row's tag, so code holding the row can reach it without
        // another lookup.
        view.setTag(checkBox);
        // Only '1' checks the box; for example option "0100000" checks only the row at index 1.
        checkBox.setChecked(mOption.charAt(index) == '1');
        View line = view.findViewById(com.syteno.stencil.R.id.line_long);
        line.setVisibility(View.GONE);
        return view;
    }

}
