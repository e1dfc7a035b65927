package com.tuya.smart.tuyamall;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import unnamed.MallManager;
import unnamed.ServiceLocator;

public class AppStartPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {

        // Both checks must pass: a logged-in state with no user object yet skips the mall login
        // hook.
        if (TuyaHomeSdk.getUserInstance().isLogin() && TuyaHomeSdk.getUserInstance().getUser() != null) {
            MallManager.instance.onUserLogin(ServiceLocator.getContext());
        }
    }
}
