package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A dialog put together from a title, a content and a footer part, top to bottom; each part is
 * optional. {@link Builder#build()} keeps the parts, {@link #show(Context)} puts them up.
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
            add(root, mBuilder.content.getView());
        }
        if (mBuilder.footer != null) {
            mBuilder.footer.bindContent(mBuilder.content);
            add(root, mBuilder.footer.getView(dialog));
        }
        dialog.setContentView(root);
        dialog.setCancelable(mBuilder.cancelable);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            int width = Math.round(context.getResources().getDisplayMetrics().widthPixels * mBuilder.widthRatio);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public Dialog c(Context context) {
        return show(context);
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

        public static Builder newBuilder() {
            return new Builder();
        }

        public static Builder g() {
            return newBuilder();
        }

        public Builder setTitleManager(ITitleManager titleManager) {
            title = titleManager;
            return this;
        }

        public Builder e(ITitleManager titleManager) {
            return setTitleManager(titleManager);
        }

        public Builder setContentManager(IContentManager contentManager) {
            content = contentManager;
            return this;
        }

        public Builder c(IContentManager contentManager) {
            return setContentManager(contentManager);
        }

        public Builder setFooterManager(IFooterManager footerManager) {
            footer = footerManager;
            return this;
        }

        public Builder d(IFooterManager footerManager) {
            return setFooterManager(footerManager);
        }

        public Builder setCancelable(boolean isCancelable) {
            cancelable = isCancelable;
            return this;
        }

        public Builder b(boolean isCancelable) {
            return setCancelable(isCancelable);
        }

        /** The dialog's width as a share of the screen's. */
        public Builder setWidthRatio(float ratio) {
            widthRatio = ratio;
            return this;
        }

        public FamilyDialog build() {
            return new FamilyDialog(this);
        }

        public FamilyDialog f() {
            return build();
        }
    }
}
