package com.calverex.smart.personal.customer.service;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int drawableResourceOne = 2131232040;
        public static int drawableResourceTwo = 2131232041;
    }

    public static final class id{
        private id() {
        }
        public static int idResource = 2131368331;
    }

    public static final class layout{
        private layout(){}

        public static int layoutResource = 2131558529;
    }

    public static final class string{
        private string(){}

        public static int stringResource = 2131957556;
    }



}
