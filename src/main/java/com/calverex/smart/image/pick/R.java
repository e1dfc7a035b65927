package com.calverex.smart.image.pick;

public final class R {

    private R() {
    }


    public static final class style {

        public static int pickerTheme = 2132017431;


        private style() {
        }
    }

}
