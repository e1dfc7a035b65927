/*
 * Shows a bottom-anchored, full-width dialog whose number picker is filled from an AlertPickBean,
 * and reports the outcome to an AlertPickCallBack. Confirm passes the range key at the picker's
 * current index and cancel calls cancel(); both then dismiss the dialog. A tap outside closes it
 * without calling either callback method.
 */
package com.tuya.smart.panel_webview.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.syteno.stencil.bean.AlertPickBean;

import unnamed.PickerIds;
import unnamed.PickerLayouts;
import unnamed.PickerStyles;

public class AlertPickDialog {


    public interface AlertPickCallBack {
        void onItemConfirmed(String result);

        void cancel();
    }


    public static void showAlertPick(Activity activity, final AlertPickBean pickBean, final AlertPickCallBack callBack) {

        final AlertDialog dialog = new AlertDialog.Builder(activity, PickerStyles.dialog_alert).create();
        dialog.setCanceledOnTouchOutside(true);
        // show() runs before setContentView and the view lookups because AlertDialog installs its
        // own layout when first shown; the picker layout set afterwards replaces it, and its views
        // can then be found.
        dialog.show();
        Window window = dialog.getWindow();

        if (window != null) {
            window.setContentView(PickerLayouts.panel_dialog_action_item);
            window.setGravity(Gravity.BOTTOM);  //设置弹出位置
            window.setWindowAnimations(PickerStyles.dialog_style);
            // 设置宽度为屏宽, 位置靠近屏幕底部
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
            window.setAttributes(lp);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }

        final NumberPicker picker = dialog.findViewById(PickerIds.np_choose);
        TextView sureText = dialog.findViewById(PickerIds.tv_sure);
        TextView cancel = dialog.findViewById(PickerIds.tv_cancel);
        TextView titleText = dialog.findViewById(PickerIds.tv_title);

        // The picker value is an index, so the same index picks the display text from rangeValues
        // and the returned key from rangeKeys. Both lists must line up: values [Low, High] with
        // keys [1, 2] return 2 when High is chosen.
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                //do confirm
                callBack.onItemConfirmed(pickBean.getRangeKeys().get(picker.getValue()));
                dialog.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                //do canncel
                callBack.cancel();
                dialog.cancel();
            }
        });
        sureText.setText(pickBean.getConfirmText());
        cancel.setText(pickBean.getCancelText());
        titleText.setText(pickBean.getTitle());
        setupPicker(picker, pickBean);
    }

    /**
     * 用 bean 的显示值、选中项和循环设置初始化选择器
     * @param picker
     * @param bean
     */
    public static void setupPicker(NumberPicker picker, AlertPickBean bean) {
        // The highest index is the list size minus one, so the picker covers exactly the displayed
        // values; getSelected must be an index in that range.
        String[] values = new String[bean.getRangeValues().size()];
        values = bean.getRangeValues().toArray(values);
        picker.setDisplayedValues(values);
        picker.setMaxValue(values.length - 1);
        picker.setValue(bean.getSelected());
        picker.setWrapSelectorWheel(bean.isLoop());
    }
}
