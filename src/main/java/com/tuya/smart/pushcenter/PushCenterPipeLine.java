package com.tuya.smart.pushcenter;

import com.tuya.smart.android.common.utils.L;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.tuya.smart.pushcenter.register.PCenterRegister;

import unnamed.ServiceContext;

public class PushCenterPipeLine extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        L.i("PushCenterPipeLine","run");
        // Registration happens only in the main process, whose name equals the package name; other
        // processes skip it.
        String processName = ServiceContext.getAppInfo().getProcessName();
        if (processName.equals(ServiceContext.getContext().getPackageName())) {
            RegisterLoader.registerPCenter(PCenterRegister.getInstance());
            L.i("PushCenterPipeLine","registerPCenter");
        }
    }
}
