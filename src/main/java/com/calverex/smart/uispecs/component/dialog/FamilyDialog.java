package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog put together from a title, a content and a footer part, top to bottom; each part is
 * optional, and a cancel row may close the list. {@link Builder#build()} keeps the parts,
 * {@link #show(Context)} puts them up.
 */
public class FamilyDialog {

    private final Builder mBuilder;

    private FamilyDialog(Builder builder) {
        mBuilder = builder;
    }

    public Dialog show(Context context) {
        if (context == null) {
            return null;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mBuilder.title != null) {
            add(root, mBuilder.title.getView());
        }
        if (mBuilder.content != null) {
            mBuilder.content.bindDialog(dialog);
            add(root, mBuilder.content.getView());
        }
        if (mBuilder.showCancel) {
            add(root, cancelRow(context, dialog));
        }
        if (mBuilder.footer != null) {
            mBuilder.footer.bindContent(mBuilder.content);
            add(root, mBuilder.footer.getView(dialog));
            if (!mBuilder.autoDismiss) {
                // Without auto-dismiss the footer's buttons leave the dialog open.
                mBuilder.footer.setDialog(null);
            }
        }
        dialog.setContentView(root);
        boolean backCancelable = mBuilder.backCancelable != null ? mBuilder.backCancelable : mBuilder.cancelable;
        boolean outsideCancelable = mBuilder.cancelable && mBuilder.outsideCancelable;
        dialog.setCancelable(backCancelable);
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        if (!backCancelable && outsideCancelable) {
            // Closing on an outside touch makes the dialog cancelable, so the back key is held here.
            dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            int width = Math.round(context.getResources().getDisplayMetrics().widthPixels * mBuilder.widthRatio);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public Dialog createDialog(Context context) {
        return show(context);
    }

    /** Tells the content's listener of the cancel, then closes the dialog when it agrees. */
    private TextView cancelRow(Context context, Dialog dialog) {
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(android.view.Gravity.CENTER);
        int padding = Math.round(14 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(v -> {
            IContentManager content = mBuilder.content;
            if (content == null || !(content.c instanceof BooleanConfirmAndCancelListener)
                    || ((BooleanConfirmAndCancelListener) content.c).onCancel(content.d())) {
                dialog.dismiss();
            }
        });
        return cancel;
    }

    private static void add(LinearLayout root, View part) {
        if (part != null) {
            if (part.getParent() instanceof ViewGroup) {
                ((ViewGroup) part.getParent()).removeView(part);
            }
            root.addView(part, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public static class Builder {
        private ITitleManager title;
        private IContentManager content;
        private IFooterManager footer;
        private boolean cancelable = true;
        private float widthRatio = 0.8f;
        private boolean showCancel;
        private boolean outsideCancelable = true;
        private Boolean backCancelable;
        private boolean autoDismiss = true;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder builder() {
            return newBuilder();
        }

        public Builder title(ITitleManager titleManager) {
            return setTitleManager(titleManager);
        }

        public Builder content(IContentManager contentManager) {
            return setContentManager(contentManager);
        }

        public Builder buttons(IFooterManager footerManager) {
            return setFooterManager(footerManager);
        }

        public Builder setTitleManager(ITitleManager titleManager) {
            title = titleManager;
            return this;
        }

        public Builder setContentManager(IContentManager contentManager) {
            content = contentManager;
            return this;
        }

        public Builder setFooterManager(IFooterManager footerManager) {
            footer = footerManager;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            cancelable = isCancelable;
            return this;
        }

        /** The dialog's width as a share of the screen's. */
        public Builder setWidthRatio(float ratio) {
            widthRatio = ratio;
            return this;
        }

        public Builder setWidthScale(float ratio) {
            return setWidthRatio(ratio);
        }

        /** Whether a touch outside the dialog closes it (when it can be cancelled at all). */
        public Builder setOutsideCancelable(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        /** Whether a cancel row closes the dialog under its content. */
        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        /* The older dialog factory's names (uispecs.component.util.FamilyDialogUtils of the older tree). */

        public Builder start() {
            return this;
        }

        public Builder cancelable(boolean isCancelable) {
            return setCancelable(isCancelable);
        }

        /** The older names of the title and footer parts (the value-added services' header and footer). */
        public Builder header(ITitleManager titleManager) {
            return title(titleManager);
        }

        public Builder footer(IFooterManager footerManager) {
            return buttons(footerManager);
        }

        /** Whether the back key closes the dialog; unset, it follows cancelable. */
        public Builder setOnBack(boolean backCancelable) {
            this.backCancelable = backCancelable;
            return this;
        }

        /** Whether the footer's buttons close the dialog when their listener agrees (the default). */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean outsideCancelable) {
            return setOutsideCancelable(outsideCancelable);
        }

        /** The whole screen's width, else the usual share. */
        public Builder setFullWidth(boolean fullWidth) {
            return setWidthRatio(fullWidth ? 1f : 0.8f);
        }

        public FamilyDialog build() {
            return new FamilyDialog(this);
        }

        public FamilyDialog create() {
            return build();
        }
    }
}
