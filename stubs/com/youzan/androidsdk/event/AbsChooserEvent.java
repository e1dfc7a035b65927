// Stand-in for the web-shop SDK (no registry serves it): a plain web view; no shop account is reached.
package com.youzan.androidsdk.event;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** A shop page asks the app to pick a file. */
public abstract class AbsChooserEvent implements Event {
    public abstract void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException;
}
