/*
 * Chainable configuration of the shared loading dialog: the setters return the controller so
 * options can be set before show, and dismiss closes it.
 */
package com.calverex.smart.widget.loading.api;

import android.content.Context;

public interface IThingLoadingToastController {
    IThingLoadingToastController setDismissTime(int dismissTime);

    IThingLoadingToastController setDimBehind(boolean dimBehind);

    IThingLoadingToastController setTips(String tips);

    IThingLoadingToastController setCancelable(boolean cancelable);

    void dismiss();

    void show(Context context);
}
