// Stand-in for a mobile carrier's one-tap sign-in SDK (no registry serves it): no carrier sign-in page is shown.
package com.cmic.sso.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** How the carrier sign-in page looks; the builder keeps each setting under its setter's name. */
public class AuthThemeConfig {
    /** Stands in the privacy text where the page puts the carrier's own terms. */
    public static final String PLACEHOLDER = "$$运营商条款$$";

    final Map<String, Object[]> settings;

    /** Told when the sign-in button of the carrier page is pressed and when its sign-in ends. */
    public interface LoginClickListener extends com.cmic.sso.sdk.auth.LoginClickListener {
        void onLoginClickStart(Context context, JSONObject jsonObject);

        void onLoginClickComplete(Context context, JSONObject jsonObject);
    }

    /** Told when the sign-in button is pressed while the terms box is unchecked. */
    public interface CheckBoxListener extends com.cmic.sso.sdk.auth.CheckBoxListener {
        void onLoginClick(Context context, JSONObject jsonObject);
    }

    private AuthThemeConfig(Builder builder) {
        settings = builder.settings;
    }

    public static class Builder {
        private final Map<String, Object[]> settings = new LinkedHashMap<>();

        private Builder put(String name, Object... values) {
            settings.put(name, values);
            return this;
        }

        public Builder setStatusBar(int color, boolean darkText) {
            return put("setStatusBar", color, darkText);
        }

        public Builder setNavTextColor(int color) {
            return put("setNavTextColor", color);
        }

        public Builder setClauseLayoutResID(int layoutId, String backButtonId) {
            return put("setClauseLayoutResID", layoutId, backButtonId);
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return put("setAuthPageActIn", enterAnim, exitAnim);
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return put("setAuthPageActOut", enterAnim, exitAnim);
        }

        public Builder setAuthContentView(android.view.View view) {
            return put("setAuthContentView", view);
        }

        public Builder setNumberSize(int size, boolean bold) {
            return put("setNumberSize", size, bold);
        }

        public Builder setNumFieldOffsetY_B(int offset) {
            return put("setNumFieldOffsetY_B", offset);
        }

        public Builder setNumberColor(int color) {
            return put("setNumberColor", color);
        }

        public Builder setLogBtnText(String text) {
            return put("setLogBtnText", text);
        }

        public Builder setLogBtnImgPath(String path) {
            return put("setLogBtnImgPath", path);
        }

        public Builder setLogBtnMargin(int left, int right) {
            return put("setLogBtnMargin", left, right);
        }

        public Builder setLogBtnOffsetY_B(int offset) {
            return put("setLogBtnOffsetY_B", offset);
        }

        public Builder setLogBtn(int width, int height) {
            return put("setLogBtn", width, height);
        }

        public Builder setLogBtnClickListener(com.cmic.sso.sdk.auth.LoginClickListener listener) {
            return put("setLogBtnClickListener", listener);
        }

        public Builder setPrivacyAlignment(String text, String clause1, String url1, String clause2, String url2, String clause3, String url3, String clause4, String url4) {
            return put("setPrivacyAlignment", text, clause1, url1, clause2, url2, clause3, url3, clause4, url4);
        }

        public Builder setPrivacyText(int size, int textColor, int clauseColor, boolean gravityCenter, boolean bold) {
            return put("setPrivacyText", size, textColor, clauseColor, gravityCenter, bold);
        }

        public Builder setPrivacyMargin(int left, int right) {
            return put("setPrivacyMargin", left, right);
        }

        public Builder setPrivacyOffsetY_B(int offset) {
            return put("setPrivacyOffsetY_B", offset);
        }

        public Builder setPrivacyBookSymbol(boolean withBookSymbol) {
            return put("setPrivacyBookSymbol", withBookSymbol);
        }

        public Builder setCheckBoxListener(com.cmic.sso.sdk.auth.CheckBoxListener listener) {
            return put("setCheckBoxListener", listener);
        }

        public Builder setCheckTipText(String text) {
            return put("setCheckTipText", text);
        }

        public Builder setCheckBoxLocation(int location) {
            return put("setCheckBoxLocation", location);
        }

        public Builder setPrivacyState(boolean checked) {
            return put("setPrivacyState", checked);
        }

        public Builder setWindowBottom(int bottom) {
            return put("setWindowBottom", bottom);
        }

        public Builder setCheckBoxImgPath(String checkedPath, String uncheckedPath, int width, int height) {
            return put("setCheckBoxImgPath", checkedPath, uncheckedPath, width, height);
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig(this);
        }
    }
}
