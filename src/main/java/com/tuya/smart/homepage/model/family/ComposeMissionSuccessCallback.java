/*
 * Callback that receives the composed home data once composition succeeds.
 */
package com.tuya.smart.homepage.model.family;

import com.tuya.smart.homepage.model.family.bean.HomeComplexBean;

public interface ComposeMissionSuccessCallback {
    void onComposeSuccess(HomeComplexBean dashBoard);
}
