package com.calverex.smart.plugin.tuniaistreammanager;

@SuppressWarnings({"unused", "RedundantSuppression", "SpellCheckingInspection"})
public final class R {


    private R() { /* no instance */ }

    public static final class string {
        private string() { /* no instance */ }


    }

}
