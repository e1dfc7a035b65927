/*
 * Assembles a dialog from optional title, content and footer managers held by a Builder, stacking
 * their views top to bottom in a new Dialog on each show call. The Builder's flags decide back and
 * outside-tap cancelling, whether the footer appears and, for a FooterConfirmManager footer only,
 * auto-dismiss. The dialog keeps the Builder itself rather than a copy, so setters called after
 * build change what later show calls produce.
 */
package com.calverex.smart.login.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.dialog.ITitleManager;

/**
 * The guide's "try the experience account" prompt: title, content and (optional) footer, top to
 * bottom, put up by {@link #show(Context)}.
 */
public class ExperienceConfirmDialog {
    private final Builder builder;

    private ExperienceConfirmDialog(Builder builder) {
        this.builder = builder;
    }

    public Dialog show(Context context) {
        // With no context nothing is built and the caller gets null, so callers must check the
        // returned dialog.
        if (context == null) {
            return null;
        }
        Dialog dialog = new Dialog(context);
        // The no-title feature is requested before setContentView, as Android requires for window
        // features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.titleManager != null) {
            add(root, builder.titleManager.getView());
        }
        if (builder.contentManager != null) {
            add(root, builder.contentManager.getView());
        }
        // The footer is added only when one is set and showFooter is true; it is given the content
        // manager, which is null when none was set.
        if (builder.footerManager != null && builder.showFooter) {
            builder.footerManager.bindContent(builder.contentManager);
            // Only FooterConfirmManager footers are told the auto-dismiss flag; other footer types
            // never receive it.
            if (builder.footerManager instanceof FooterConfirmManager) {
                ((FooterConfirmManager) builder.footerManager).setAutoDismiss(builder.autoDismiss);
            }
            add(root, builder.footerManager.getView(dialog));
        }
        dialog.setContentView(root);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // The width is 80% of the screen width, rounded: 1080px gives 864px, while the height
            // wraps the content.
            int width = Math.round(context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * Null parts are skipped, and a view still inside an earlier dialog's layout is detached
     * first, since Android throws when adding a view that already has a parent; this lets the same
     * managers be shown again.
     */
    private static void add(LinearLayout root, View part) {
        if (part == null) {
            return;
        }
        if (part.getParent() instanceof ViewGroup) {
            ((ViewGroup) part.getParent()).removeView(part);
        }
        root.addView(part, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static class Builder {
        private ITitleManager titleManager;
        private IContentManager contentManager;
        private IFooterManager footerManager;
        /**
         * Defaults: cancelable by back and by an outside tap, auto-dismissing, and with the footer
         * shown.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean autoDismiss = true;
        private boolean showFooter = true;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setTitleManager(ITitleManager titleManager) {
            this.titleManager = titleManager;
            return this;
        }

        public Builder setContentManager(IContentManager contentManager) {
            this.contentManager = contentManager;
            return this;
        }

        public Builder setFooterManager(IFooterManager footerManager) {
            this.footerManager = footerManager;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setShowFooter(boolean showFooter) {
            this.showFooter = showFooter;
            return this;
        }

        public ExperienceConfirmDialog build() {
            return new ExperienceConfirmDialog(this);
        }
    }
}
