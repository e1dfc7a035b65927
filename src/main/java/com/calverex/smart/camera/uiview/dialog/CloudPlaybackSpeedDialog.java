/*
 * Bottom sheet of speed labels. setData copies the labels, and builder then makes one clickable
 * row per label in a new full-width dialog pinned to the bottom of the window. A tap passes that
 * row's label to the listener and closes the sheet. setCancelable and setCanceledOnTouchOutside
 * act on the built dialog, so they must come after builder. show, dismiss and isShow do nothing,
 * or return false, before builder has run.
 */
package com.calverex.smart.camera.uiview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud playback's speed sheet: one row per speed label at the bottom of the screen, the last
 * chosen one marked; a tap hands the label to the listener and closes the sheet.
 */
public class CloudPlaybackSpeedDialog {

    public interface OnSheetItemClickListener {
        void onSheetItemClick(String item);
    }

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private final List<TextView> rows = new ArrayList<>();
    private Dialog dialog;
    private OnSheetItemClickListener listener;

    public CloudPlaybackSpeedDialog(Context context) {
        this.context = context;
    }

    public CloudPlaybackSpeedDialog setData(List<String> items) {
        // The labels are copied, so later changes to the caller's list do not affect the sheet. A
        // null list leaves the sheet with no rows.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        return this;
    }

    public CloudPlaybackSpeedDialog builder() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Rebuilding replaces the old rows and dialog, so setLastMultiple only colours rows of the
        // latest build.
        rows.clear();
        for (String item : items) {
            TextView row = new TextView(context);
            row.setText(item);
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 36, 0, 36);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener runs before the dismiss, with the label captured for this row.
                    listener.onSheetItemClick(item);
                }
                dismiss();
            });
            content.addView(row);
            rows.add(row);
        }
        dialog = new Dialog(context);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public CloudPlaybackSpeedDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CloudPlaybackSpeedDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CloudPlaybackSpeedDialog setItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Marks the row whose label is {@code item}. */
    public void setLastMultiple(String item) {
        for (TextView row : rows) {
            // The match ignores case, so "1X" marks a row labelled "1x". A null item matches no
            // row, which leaves every row black.
            boolean chosen = row.getText().toString().equalsIgnoreCase(item);
            row.setTextColor(chosen ? Color.rgb(255, 89, 42) : Color.BLACK);
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
