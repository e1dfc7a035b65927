package com.tuya.smart.shortcuts;

import android.content.Context;

import unnamed.BaseService;

public abstract class AbsShortcutsService extends BaseService {

    public abstract void createShortcuts(Context context);
}
