/*
 * A dialog in the loading style whose only content is an indeterminate progress bar tinted with
 * the theme's N1 color.
 */
package com.calverex.smart.splash.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.calverex.smart.splash.R;
import com.calverex.smart.theme.ThingTheme;

public class LoadingDialog extends Dialog {
    private ProgressBar mProgressBar;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog_style);
        setContentView(R.layout.loading_dialog);
        mProgressBar = findViewById(R.id.progress_bar);

        // 设置 loading 菊花颜色
        mProgressBar.setIndeterminateTintList(createTintColorList());
    }

    /**
     * A single-color state list tints the spinner the same in every state; the color is read from
     * the theme each time a dialog is constructed.
     */
    private static ColorStateList createTintColorList() {
        int color = ThingTheme.INSTANCE.getThemeConfig().getColors().getN1();
        return ColorStateList.valueOf(color);
    }
}
