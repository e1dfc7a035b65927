/*
 * Receives MediaManager's camera photo, its errors and a cancelled sheet; album picks return
 * through the activity instead.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniimagepickermanager.bean.ChooseMediaCB;

/** Hears what MediaManager's pick answers. */
public interface MediaPickerListener {
    void onFailure(TUNIPluginError content);

    void onSuccess(ChooseMediaCB content);
}
