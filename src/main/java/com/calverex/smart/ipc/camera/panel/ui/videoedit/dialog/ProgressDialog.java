/*
 * Builds its views in code in onCreate and keeps the last progress in a field. This means
 * updateProgress may be called before the dialog is first shown: the value is stored, then applied
 * once onCreate has made the bar and label. The cancel button only forwards its click to the
 * listener given at construction; the button itself does not dismiss the dialog.
 */
package com.calverex.smart.ipc.camera.panel.ui.videoedit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The video editing page's conversion dialog: the conversion's progress in percent and a cancel
 * button, whose click goes to the page.
 */
public class ProgressDialog extends Dialog {

    private final View.OnClickListener onCancelClick;
    private ProgressBar progressBar;
    private TextView progressText;
    private int progress;

    public ProgressDialog(Context context, View.OnClickListener onCancelClick) {
        super(context);
        this.onCancelClick = onCancelClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 24 dp to pixels, so a density of 2.0 gives 48 px of padding on each side.
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        // The horizontal style gives a determinate bar. With the max at 100, a progress value is
        // read directly as a percent.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        content.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        progressText = new TextView(getContext());
        content.addView(progressText);
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(onCancelClick);
        content.addView(cancel);
        setContentView(content);
        // Applies any progress stored before the views existed.
        updateProgress(progress);
    }

    /** The progress, 0 to 100. */
    public void updateProgress(int progress) {
        this.progress = progress;
        // The views are null until onCreate runs; until then the value is only stored.
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // Locale.US keeps the digits ASCII, so 42 shows as "42%".
            progressText.setText(String.format(Locale.US, "%d%%", progress));
        }
    }
}
