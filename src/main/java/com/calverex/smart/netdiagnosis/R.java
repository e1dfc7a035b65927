package com.calverex.smart.netdiagnosis;

public final class R {

    public static final class id {
        public static int checkButton;
        public static int toolbar;

        private id() {
        }

        static {
            checkButton = 2131365386;
            toolbar = 2131366808;
        }
    }

    public static final class layout {
        public static int netDiagnosisLayout;

        private layout() {
        }

        static {
            netDiagnosisLayout = 2131560017;
        }
    }

    public static final class bool {
        public static int sendEmailSupported;

        private bool() {
        }

        static {
            sendEmailSupported = 2131034257;
        }
    }

    public static final class string {
        public static int dialogConfirmText;
        public static int dialogMessage;
        public static int dialogTitle;
        public static int toolbarTitle;

        private string() {
        }

        static {
            toolbarTitle = 2131956499;
            dialogTitle = 2131956524;
            dialogConfirmText = 2131958087;
            dialogMessage = 2131958599;
        }
    }

    private R() {
    }

}
