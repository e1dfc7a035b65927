/*
 * Shows a supplied web view in a plain dialog configured from a Builder. show(manager, builder)
 * stores the builder and shows the fragment under the popup id as its tag; onCreateDialog later
 * reads that builder. The web view is detached from any previous parent before it becomes the
 * content, and detached again on dismiss, so the same view can be placed elsewhere. After the base
 * dismissal runs, an optional dismiss listener is told.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calverex.smart.jsbridge.view.ThingWebview;

/**
 * A web container popup: the popup's web view in a dialog of the asked size, at the asked
 * position (top, bottom, left, right, else the centre), over a dimmed page where it has a mask,
 * closed by a tap on the mask where that is allowed, with a clear background where it is
 * transparent. Shown under its popup id as its tag.
 */
@SuppressWarnings("deprecation")
public class PopupDialog extends DialogFragment {
    /**
     * A default builder lets onCreateDialog run even when the plain show is used; that gives a
     * full-size, masked dialog with no content.
     */
    private Builder builder = new Builder();
    private DialogInterface.OnDismissListener onDismissListener;

    public static class Builder {
        String position;
        /**
         * MATCH_PARENT by default; any other value is passed to setLayout as a pixel size.
         */
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        boolean mask = true;
        boolean maskClosable = true;
        boolean transparent;
        String popupId;
        /**
         * The web view is moved into the dialog as it is, not copied; the dialog takes the view
         * out of its current parent.
         */
        ThingWebview webView;

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMask(boolean mask) {
            this.mask = mask;
            return this;
        }

        public Builder setMaskClosable(boolean maskClosable) {
            this.maskClosable = maskClosable;
            return this;
        }

        public Builder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public Builder setPopupId(String popupId) {
            this.popupId = popupId;
            return this;
        }

        public Builder setWebView(ThingWebview webView) {
            this.webView = webView;
            return this;
        }
    }

    public void show(FragmentManager manager, Builder popup) {
        // The builder is assigned before show, because onCreateDialog runs afterwards and reads
        // it.
        builder = popup;
        show(manager, popup.popupId);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (builder.webView != null) {
            // A view can have only one parent, and adding it while it is still attached elsewhere
            // throws IllegalStateException.
            if (builder.webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.webView.getParent()).removeView(builder.webView);
            }
            if (builder.transparent) {
                builder.webView.setBackgroundColor(Color.TRANSPARENT);
            }
            dialog.setContentView(builder.webView);
        }
        // maskClosable alone decides whether outside taps close the dialog, even when no dim mask
        // is drawn.
        dialog.setCanceledOnTouchOutside(builder.maskClosable);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window itself is clear, so only the web view's content shows; the transparent
            // option also clears the web view's own background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(builder.width, builder.height);
            window.setGravity(gravity(builder.position));
            if (builder.mask) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Half-strength dimming of the page behind, used only when a mask is wanted.
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return dialog;
    }

    private static int gravity(String position) {
        // Matching is case-sensitive, so "Top", null or any unknown position falls through to the
        // centre.
        if ("top".equals(position)) {
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if ("bottom".equals(position)) {
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if ("left".equals(position)) {
            // START and END follow the layout direction, so in a right-to-left layout "left" sits
            // on the right.
            return Gravity.START | Gravity.CENTER_VERTICAL;
        } else if ("right".equals(position)) {
            return Gravity.END | Gravity.CENTER_VERTICAL;
        }
        return Gravity.CENTER;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The web view is released from the dialog's window here, so it can be added to another
        // parent later.
        if (builder.webView != null && builder.webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) builder.webView.getParent()).removeView(builder.webView);
        }
        if (onDismissListener != null) {
            // The listener is called after the base dismissal, with the same dialog.
            onDismissListener.onDismiss(dialog);
        }
    }
}
