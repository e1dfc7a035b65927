package com.calverex.smart.camera.base.callback;

/**
 * The answer to "a recording is running, leave it?": go on with the recording or stop it first.
 * A caller overrides the step it acts on; both do nothing by default.
 */
public class RecordCallback {

    public void onContinue() {
    }

    public void onStop() {
    }
}
