/*
 * A module route entry that ignores the action and request code and hands the context and bundle
 * to the shared GoogleCommentRouter.
 */
package com.tuya.smart.google.comment;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import unnamed.GoogleCommentRouter;

public class GoogleCommentApp extends ModuleApp {
    @Override
    public void route(Context context, String s, Bundle bundle, int i) {
        GoogleCommentRouter.getInstance().open(context, bundle);
    }
}
