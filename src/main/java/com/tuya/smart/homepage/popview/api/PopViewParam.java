/*
 * Holds the settings for one pop view, built through the nested Builder. Only popView and level
 * can be set on the builder; autoDismiss, tag and forceShow keep the builder's defaults.
 * cancelable is not taken from the builder, so it starts false until setCancelable is called.
 */
package com.tuya.smart.homepage.popview.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PopViewParam {
    private boolean autoDismiss;
    private boolean cancelable;
    private boolean forceShow;
    private int level;
    private IPopView popView;
    private String tag;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PopViewLevel {
    }

    /**
     * Copies the builder's values; with no builder calls this gives autoDismiss true, forceShow
     * false, level 0 and a null popView.
     */
    private PopViewParam(Builder builder) {
        this.popView = builder.popView;
        this.level = builder.level;
        this.autoDismiss = builder.autoDismiss;
        this.tag = builder.tag;
        this.forceShow = builder.forceShow;
    }

    public IPopView getPopView() {
        return this.popView;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isAutoDismiss() {
        return this.autoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isForceShow() {
        return this.forceShow;
    }

    public static class Builder {
        private boolean autoDismiss = true;
        private int level;
        private IPopView popView;
        private boolean forceShow = false;
        /**
         * The default tag is the creation time in milliseconds as text, so two builders made in
         * the same millisecond get equal tags.
         */
        private String tag = String.valueOf(System.currentTimeMillis());

        public Builder setPopView(IPopView popView) {
            this.popView = popView;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public PopViewParam build() {
            return new PopViewParam(this);
        }
    }
}
