package com.calverex.smart.camera.uiview.scan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown while a snapshot is identified: the picture being scanned with a cancel button under it.
 * Cancelling tells the listener, which stops the identification.
 */
public class BirdIdentificationScanDialog extends Dialog {

    public interface OnDialogClickListener {
        void onCancelClick();
    }

    private final ImageView imageView;
    private OnDialogClickListener listener;

    public BirdIdentificationScanDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        content.addView(imageView);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, 36, 0, 36);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        content.addView(cancel);
        setContentView(content);
        setCancelable(false);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /** Frames the picture being scanned in the given colour. */
    public void setScanFrameColor(int color) {
        imageView.setBackgroundColor(color);
        imageView.setPadding(6, 6, 6, 6);
    }

    /** Shows the picture at {@code imagePath} as the one being scanned. */
    public void startScan(String imagePath) {
        imageView.setImageBitmap(imagePath == null ? null : BitmapFactory.decodeFile(imagePath));
        if (!isShowing()) {
            show();
        }
    }
}
