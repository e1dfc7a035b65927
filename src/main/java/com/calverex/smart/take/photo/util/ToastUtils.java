/*
 * Shows a toast with a custom layout and theme-colored text, placed with its top edge 120dp above
 * the vertical middle of the display.
 */
package com.calverex.smart.take.photo.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calverex.utilscore.ui.ToastNougat;
import com.calverex.smart.base.utils.ThingSizeUtils;
import com.calverex.smart.take.photo.R;
import com.calverex.smart.theme.ThingTheme;

/**
 * Toast工具类
 */
public class ToastUtils {
    public static void showToast(Context context, String message, int duration) {
        // A null context is ignored silently, so callers need not check it.
        if (context == null) {
            return;
        }
        // 加载自定义的 Toast 布局
        View toastLayout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.c, null);

        // 设置文字
        TextView textView = toastLayout.findViewById(R.id.C);
        textView.setTextColor(ThingTheme.INSTANCE.B1().N5().getN1());
        textView.setText(message);

        // 创建 Toast
        Toast toast = new Toast(context);
        ToastNougat.hook(toast);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // With Gravity.TOP the y offset is measured from the top. On a 2000px-tall display
            // where 120dp is 360px, the toast sits 640px down.
            toast.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 2 - ThingSizeUtils.dp2px(context, 120f));
            toast.setDuration(duration);
            toast.setView(toastLayout);
            // 显示 Toast
            toast.show();
        }
    }
}
