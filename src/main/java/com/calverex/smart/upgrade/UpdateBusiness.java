package com.calverex.smart.upgrade;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.upgrade.bean.UpdateBean;

/**
 * The app-update check against the cloud: the newest version that it offers for this app.
 */
public class UpdateBusiness extends Business {

    private static final String API_CHECK_UPGRADE = "thing.m.app.version.upgrade";

    /** Blocks until the cloud answers; call it off the main thread. */
    public BusinessResult<UpdateBean> checkVersionUpgrade() {
        return syncRequest(new ApiParams(API_CHECK_UPGRADE, "1.0"), UpdateBean.class);
    }
}
