/*
 * Wraps one inflated view and finds its children by id. getView caches what it finds in a sparse
 * array, while the setter helpers search the view tree on every call. Callers build it around a
 * layout root, then fetch children or set text, checked state, listeners and NumberPicker ranges
 * and labels through it.
 */
package com.tuya.smart.camera.uiview.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

public class ViewHolder {

    private SparseArray<View> views;
    private View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<View>();
    }

    public static ViewHolder create(View convertView) {
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A cached null cannot be told apart from a miss, so an id absent from convertView is
        // searched again on every call. The unchecked cast fails at the caller's assignment if the
        // found view is not a T.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Unlike the other setters, this one does nothing when the id is missing. The view it finds
     * must still be a CompoundButton.
     */
    public void setChecked(int viewId, boolean isChecked) {
        CompoundButton chkbx = (CompoundButton) convertView
                .findViewById(viewId);
        if (chkbx != null) {
            chkbx.setChecked(isChecked);
        }
    }

    /**
     * NumberPicker needs the labels array to hold at least max - min + 1 entries. With a range of
     * 0 to 23 set through setNumberPickStartAndEndValue, hours needs 24 strings.
     */
    public void setNumberPickDisplay(int viewId, String[] hours) {
        NumberPicker numberPicker = (NumberPicker) convertView
                .findViewById(viewId);
        // 设置EditText不可以点击
        numberPicker
                .setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // 显示内容
        numberPicker.setDisplayedValues(hours);
    }

    public void setNumberPickStartAndEndValue(int viewId, int M, int N) {
        NumberPicker numberPicker = (NumberPicker) convertView
                .findViewById(viewId);

        numberPicker.setMinValue(M);
        numberPicker.setMaxValue(N);
    }

    public void setNumberPickerCurValue(int viewId, int cv) {
        NumberPicker numberPicker = (NumberPicker) convertView
                .findViewById(viewId);
        numberPicker.setValue(cv);
    }

    /**
     * These remaining setters cast and dereference the lookup result without a null check. The id
     * must therefore exist under convertView with the matching widget type.
     */
    public void setOnClickListener(int viewId, android.view.View.OnClickListener listener) {
        View view = convertView.findViewById(viewId);
        view.setOnClickListener(listener);
    }

    public void setOnValueChangeListener(int viewId, NumberPicker.OnValueChangeListener listener) {
        NumberPicker numberPicker = (NumberPicker) convertView
                .findViewById(viewId);
        numberPicker.setOnValueChangedListener(listener);
    }

    /**
     * The view must be a RadioButton, a narrower cast than the CompoundButton that setChecked
     * accepts.
     */
    public void setOncheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        RadioButton radioButton = (RadioButton) convertView
                .findViewById(viewId);
        radioButton.setOnCheckedChangeListener(listener);
    }

    public void setText(int viewId, String value) {
        TextView view = (TextView) convertView.findViewById(viewId);
        view.setText(value);
    }
}
