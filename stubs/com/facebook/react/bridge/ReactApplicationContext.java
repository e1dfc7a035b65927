// Stand-in for React Native's ReactApplicationContext as a customised build of React Native has it
// (no registry serves that build): react-android 0.74's class, plus the extras of the page that the
// context serves (its launch arguments: device id, fragment hash code ...), which the app's native
// modules read through getExtra(). This copy takes the served class's place in the build output.
package com.facebook.react.bridge;

import android.content.Context;
import android.os.Bundle;

public class ReactApplicationContext extends ReactContext {
    private Bundle extra;

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }
}
