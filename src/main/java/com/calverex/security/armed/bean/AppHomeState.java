package com.calverex.security.armed.bean;

/**
 * Posted on the app's event bus when the app comes back to the front ({@code appResume} true) or goes to the
 * back; the armed home page reads its home's arm state again on a resume.
 */
public class AppHomeState {
    private final boolean appResume;

    public AppHomeState(boolean appResume) {
        this.appResume = appResume;
    }

    public boolean getAppResume() {
        return appResume;
    }
}
