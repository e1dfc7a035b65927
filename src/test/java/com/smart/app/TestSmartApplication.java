package com.smart.app;

import android.app.ActivityThread;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: the app as Robolectric starts it (Robolectric takes the Application named Test +
 * the manifest's name). On a device the process's ActivityThread sets
 * ActivityThread.sCurrentActivityThread before it makes the Application; Robolectric makes its
 * ActivityThread and answers currentActivityThread() from it but leaves that field null. Matrix's
 * trace start (the first AppMethodBeat.i, through ActivityThreadHacker) reads the field, so it is
 * set here to Robolectric's thread, as the platform's start sets it.
 */
public class TestSmartApplication extends SmartApplication {

    @Override
    protected void attachBaseContext(Context base) {
        ReflectionHelpers.setStaticField(ActivityThread.class, "sCurrentActivityThread",
                RuntimeEnvironment.getActivityThread());
        super.attachBaseContext(base);
    }
}
