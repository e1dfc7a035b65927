package com.calverex.smart.splash.custompipeline;

import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;

/**
 * The user-agreement scenario as the cube (hybrid cloud) start path runs it: the splash starts it
 * once with the cube feature and reports the user's consent to it. Both go through the app's
 * UserAgreeScenarioType, which holds the agreement state for the process.
 */
public class CubeUserAgreeScenarioType {

    /**
     * Starts the scenario: a signed-in user has agreed before, so it runs at once; otherwise the
     * network stays blocked until consent.
     */
    public static void execute() {
        UserAgreeScenarioType.checkLoginAndStart();
    }

    /**
     * The user has accepted the privacy terms: lift the block and run the scenario.
     */
    public static void startUserAgree() {
        UserAgreeScenarioType.startUserAgree();
    }
}
