package com.zenlanex.smart.gzlminiapp.performance;

/**
 * 小程序性能模块资源类
 */
@SuppressWarnings({"all"})
public final class R {
    private R() {
    }

    /**
     * class {@code color}.
     */
    public static final class color {

        private color() {
        }
    }

    /**
     * class {@code drawable}.
     */
    public static final class drawable {

        private drawable() {
        }
    }

    /**
     * class {@code id}.
     */
    public static final class id {

        /**
         * id {@code pageView}.
         */
        public static int pageView = 2131363466;

        /**
         * id {@code titleView}.
         */
        public static int titleView = 2131364093;

        /**
         * id {@code contentView}.
         */
        public static int contentView = 2131367082;

        /**
         * id {@code footerView}.
         */
        public static int footerView = 2131367101;

        /**
         * id {@code progressView}.
         */
        public static int progressView = 2131367227;

        /**
         * id {@code errorView}.
         */
        public static int errorView = 2131367229;

        private id() {
        }
    }

    /**
     * class {@code layout}.
     */
    public static final class layout {

        /**
         * layout {@code pageLayout}.
         */
        public static int pageLayout = 2131559225;

        private layout() {
        }
    }

    /**
     * class {@code string}.
     */
    public static final class string {

        /**
         * string {@code promptText}.
         */
        public static int promptText = 2131956350;

        /**
         * string {@code titleText}.
         */
        public static int titleText = 2131956351;

        /**
         * string {@code confirmText}.
         */
        public static int confirmText = 2131956355;

        /**
         * string {@code cancelText}.
         */
        public static int cancelText = 2131956358;

        /**
         * string {@code retryText}.
         */
        public static int retryText = 2131956361;

        /**
         * string {@code loadingText}.
         */
        public static int loadingText = 2131956362;

        /**
         * string {@code emptyText}.
         */
        public static int emptyText = 2131956363;

        /**
         * string {@code errorText}.
         */
        public static int errorText = 2131956364;

        private string() {
        }
    }
}
