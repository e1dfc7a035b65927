/*
 * A themed loading dialog that shows an indeterminate progress bar with an optional message. The
 * constructors only store the message, the cancelable flag and the context. Window sizing, text
 * and spinner tint are applied in setupViews, which runs from onCreate when the dialog is first
 * created. The window is a square one third of the screen width, and the message color and spinner
 * tint both come from ThingTheme.INSTANCE.B1().N5().getN1().
 */
package com.calverex.smart.uispecs.component.loading.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class LoadingStyleDialog extends Dialog {

    private Context context;
    private boolean cancelable;
    private String message;

    /**
     * Uses R.style.LoadingDialogStyle and makes the dialog non-cancelable; a null or empty message
     * hides the text view.
     */
    public LoadingStyleDialog(@NonNull Context context,  String message) {
        this(context, R.style.LoadingDialogStyle, message, false);
    }

    public LoadingStyleDialog(@NonNull Context context, int theme,  String message, boolean cancelable) {
        super(context, theme);
        this.message = message;
        this.cancelable = cancelable;
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // The back key dismisses the dialog even when it was built non-cancelable, and the event
        // is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupViews() {
        setContentView(R.layout.uispecs_dialog_loading_style);
        Point outSize = new Point();
        // The context must be an Activity, because the screen width is read from its
        // WindowManager; any other context fails this cast.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        windowManager.getDefaultDisplay().getSize(outSize);
        int screenWidth = outSize.x;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha 0.5 makes the whole dialog half transparent.
        lp.alpha = 0.5f;
        // square dialog, a third of the screen width
        int dialogLen = screenWidth / 3;
        // For a 1080 px wide screen both sides become 360 px; integer division drops any
        // remainder.
        lp.width = lp.height = dialogLen;
        getWindow().setAttributes(lp);

        setCancelable(cancelable);
        TextView tvLoading = findViewById(R.id.tv_loading_message);
        ProgressBar progressBar = findViewById(R.id.loading_progress_bar);
        tvLoading.setTextColor(ThingTheme.INSTANCE.B1().N5().getN1());
        tvLoading.setText(message);
        progressBar.setIndeterminateTintList(createTintList());

        // Null and empty messages are both treated as empty, so the dialog then shows only the
        // spinner.
        if (TextUtils.isEmpty(message)) {
            ViewUtil.hide(tvLoading);
        } else {
            ViewUtil.show(tvLoading);
        }

    }

    private ColorStateList createTintList() {
        return ColorStateList.valueOf(ThingTheme.INSTANCE.B1().N5().getN1());
    }

}
