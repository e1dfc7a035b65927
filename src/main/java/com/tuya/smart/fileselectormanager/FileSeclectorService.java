/*
 * File path service whose one addition is a factory that builds a FileSelectorListenerManager for
 * the given context, returned as an IFileSelectorListenerManager.
 */
package com.tuya.smart.fileselectormanager;

import android.content.Context;

import com.tuya.smart.fileselectormanager.api.AbsFilePathService;
import com.tuya.smart.fileselectormanager.api.IFileSelectorListenerManager;

import unnamed.FileSelectorListenerManager;

public class FileSeclectorService extends AbsFilePathService {

    @Override
    public IFileSelectorListenerManager createListenerManager(Context context) {
        return new FileSelectorListenerManager(context);
    }
}
