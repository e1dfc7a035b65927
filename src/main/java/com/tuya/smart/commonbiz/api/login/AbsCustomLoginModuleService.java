package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseService;

public abstract class AbsCustomLoginModuleService extends BaseService {
    public abstract void initLoginModule(Context context, Bundle bundle);
}
