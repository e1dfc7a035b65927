/*
 * Wraps one string two levels deep: PanelInfoBean holds a ThemeImage, which holds a Value, which
 * holds initialize. Reaching that string needs a null check at each of the three levels.
 */
package com.calverex.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

@Keep
public class PanelInfoBean {
    private ThemeImage themeImage;

    public ThemeImage getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(ThemeImage themeImage) {
        this.themeImage = themeImage;
    }

    @Keep
    public static class ThemeImage {
        private Value value;

        public Value getValue() {
            return value;
        }

        public void setValue(Value value) {
            this.value = value;
        }
    }

    @Keep
    public static class Value {
        /**
         * The only leaf value in the tree; it has no default, so it stays null until set.
         */
        private String initialize;

        public String getInitialize() {
            return initialize;
        }

        public void setInitialize(String initialize) {
            this.initialize = initialize;
        }
    }
}
