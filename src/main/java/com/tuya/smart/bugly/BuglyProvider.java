/*
 * Router provider that forwards named actions to the crash reporter: setting the user id,
 * reporting a throwable, or reporting an error string. It initialises that reporter when the
 * application-created event arrives on the main thread. Action or event names it does not
 * recognise are passed to the superclass and otherwise ignored.
 */
package com.tuya.smart.bugly;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.router.Provider;
import com.syteno.stencil.app.StencilApp;

import unnamed.BuglyReporter;
import unnamed.RouterActionParams;
import unnamed.RouterEventParams;

public class BuglyProvider extends Provider {

    private static final String TAG = "BuglyProvider";
    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    public void invokeAction(RouterActionParams actionParams) {
        super.invokeAction(actionParams);
        // Each parameter is cast to the type its action expects, so a value of another type raises
        // ClassCastException.
        switch (actionParams.getAction()){
            case "set_userid":
                BuglyReporter.setUserId((String) actionParams.getParam("userid"));
                break;
            case "error_throwable":
                BuglyReporter.reportThrowable((Throwable) actionParams.getParam("throwable"));
                break;
            case "error_string":
                BuglyReporter.reportError("error_string",(String) actionParams.getParam("error"));
                break;
        }
    }

    @Override
    public void invokeEvent(RouterEventParams eventParams) {
        super.invokeEvent(eventParams);
        switch (eventParams.getEventName()){
            case "event_application_on_create_in_main_thread":
                StencilApp.context.getPackageName();
                L.i(TAG,"initBugly");
                BuglyReporter.init();
                break;
        }
    }
}
