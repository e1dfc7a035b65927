/*
 * Wraps one inflated view and sets text, checked state, number-picker ranges and listeners on its
 * children by resource id. Each setter looks the child up with findViewById on every call, while
 * getView keeps the children it has found in a SparseArray keyed by id.
 */
package com.tuya.smart.camera.widget.dialog;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tuya.smart.camera.uiview.view.PTZControlView;

/**
 <p>
 根据需要封装一些方法，若是通过ViewHodler找不到setXXX的方法，我们可以通过getView(viewID)，再设置各种操作

 setText //设置文本
 setListener //设置控件监听
 setChecked //设置选中和未选中
 setNumberPicker //设置时间轴控件
 setOnPTZListener //设置PTZ控件
 </p>
 */

public class ViewHolder {

    private View convertView;

    /**
     * Cache used only by getView; the setters bypass it.
     */
    private SparseArray<View> views;

    public ViewHolder(View view) {
        convertView = view;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    public void setText(@IdRes int viewId, String text) {
        // The child must exist and be a TextView. A missing id throws NullPointerException and a
        // different type throws ClassCastException, since only setChecked checks for null.
        TextView textView = convertView.findViewById(viewId);
        textView.setText(text);
    }

    public void setChecked(@IdRes int viewId, boolean check) {
        CompoundButton view = convertView.findViewById(viewId);
        if (view != null) {
            view.setChecked(check);
        }
    }

    public void setNumberPickerCurValue(@IdRes int viewId, int value) {
        NumberPicker numberPicker = convertView.findViewById(viewId);
        numberPicker.setValue(value);
    }

    public void setNumberPickStartAndEndValue(@IdRes int viewId, int min, int max) {
        NumberPicker numberPicker = convertView.findViewById(viewId);
        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(max);
    }

    public void setNumberPickDisplay(@IdRes int viewId, String[] values) {
        NumberPicker numberPicker = convertView.findViewById(viewId);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker needs at least max - min + 1 strings, so set the range first; a range of 0
        // to 23 needs 24 values.
        numberPicker.setDisplayedValues(values);
    }

    public void setOnClickListener(@IdRes int viewId, View.OnClickListener onClickListener) {
        View view = convertView.findViewById(viewId);
        view.setOnClickListener(onClickListener);
    }

    public void setOncheckedChangeListener(@IdRes int viewId, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        RadioButton view = convertView.findViewById(viewId);
        view.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setOnPTZListener(@IdRes int viewId, PTZControlView.OnPTZTouchLisenter onPTZTouchLisenter) {
        PTZControlView view = convertView.findViewById(viewId);
        view.setmOnPTZTouchLisenter(onPTZTouchLisenter);
    }

    public void setOnValueChangeListener(@IdRes int viewId, NumberPicker.OnValueChangeListener onValueChangeListener) {
        NumberPicker numberPicker = convertView.findViewById(viewId);
        numberPicker.setOnValueChangedListener(onValueChangeListener);
    }

    public View getConvertView() {
        return convertView;
    }


    /**
     * The cast is unchecked, so the caller's target type decides T. A null lookup is stored too,
     * but get then returns null again, so a missing id is searched on every call.
     */
    public <T extends View> T getView(int viewID) {

        View view = views.get(viewID);
        if (view == null) {
            view = convertView.findViewById(viewID);
            views.put(viewID, view);
        }
        return (T) view;
    }
}
