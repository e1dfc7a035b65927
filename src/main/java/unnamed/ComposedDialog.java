/*
 * Builder collects an optional content part, an optional footer part and a cancelable flag, and
 * build copies them into a ComposedDialog. Each show asks each present part for its view, stacks
 * content above footer in a vertical layout and shows a new Dialog, which getDialog and dismiss
 * then reach.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A dialog put together from parts: a content part above a footer part (a message above its
 * button, as the account page's notices are built).
 */
public class ComposedDialog {

    /** One part of the dialog: makes its view for the dialog it goes into. */
    public interface Part {
        /**
         * The dialog is passed in so that a part, such as a footer button, can call dismiss. This
         * runs before this show's Dialog is created, so getDialog still returns the earlier one,
         * or null on the first show.
         */
        View createView(Context context, ComposedDialog dialog);
    }

    private final Part content;
    private final Part footer;
    private final boolean cancelable;
    private Dialog dialog;

    /**
     * Package-private, so outside code makes one only through Builder.build.
     */
    ComposedDialog(Builder builder) {
        content = builder.content;
        footer = builder.footer;
        cancelable = builder.cancelable;
    }

    public Dialog show(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (content != null) {
            root.addView(content.createView(activity, this));
        }
        if (footer != null) {
            root.addView(footer.createView(activity, this));
        }
        // A new Dialog is made on every call and replaces the field, so dismiss reaches only the
        // latest one; an earlier dialog still showing stays open.
        dialog = new Dialog(activity);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private Part content;
        private Part footer;
        private boolean cancelable = true;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setContent(Part content) {
            this.content = content;
            return this;
        }

        public Builder setFooter(Part footer) {
            this.footer = footer;
            return this;
        }

        public Builder setCancelable(Boolean cancelable) {
            // Null counts as true and keeps the default, so only Boolean.FALSE stops back-press
            // and outside-touch cancelling.
            this.cancelable = cancelable == null || cancelable;
            return this;
        }

        public ComposedDialog build() {
            return new ComposedDialog(this);
        }
    }
}
