package com.calverex.smart.personal.change.service.area.ui;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener;
import com.calverex.smart.personal.change.service.area.bean.AppMultiServerConfigBean;
import com.calverex.smart.personal.change.service.area.bean.AppMultiServerConfigResult;
import com.calverex.smart.personal.change.service.area.business.SwitchServiceAreaBusiness;

/**
 * Looks a region up in the app's server list (the service areas that the app offers): its code
 * and its display name.
 */
public final class ServerAreaCodeUIUtils {

    private interface Pick {
        String from(AppMultiServerConfigBean bean);
    }

    private ServerAreaCodeUIUtils() {
    }

    /** The display name (alias) of a region code; null when the list doesn't hold the code. */
    public static void getRegionName(String regionCode, ISwitchServiceResultListener<String> listener) {
        find(regionCode, listener, bean -> bean.getRegionAlias());
    }

    /** The list's own code of a region, given by its code or name; null when the list doesn't hold it. */
    public static void requestServerAreaCode(String regionCode, ISwitchServiceResultListener<String> listener) {
        find(regionCode, listener, bean -> bean.getRegion());
    }

    private static void find(String regionCode, ISwitchServiceResultListener<String> listener, Pick pick) {
        new SwitchServiceAreaBusiness().requestAppServerList(new Business.ResultListener<AppMultiServerConfigResult>() {
            @Override
            public void onFailure(BusinessResponse response, AppMultiServerConfigResult result, String apiName) {
                listener.onFailure(response == null ? null : response.getErrorCode(),
                        response == null ? null : response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, AppMultiServerConfigResult result, String apiName) {
                String found = null;
                if (result != null && result.getRegionIndexList() != null && regionCode != null) {
                    for (AppMultiServerConfigBean bean : result.getRegionIndexList()) {
                        if (bean != null && (regionCode.equalsIgnoreCase(bean.getRegion())
                                || regionCode.equals(bean.getRegionAlias()))) {
                            found = pick.from(bean);
                            break;
                        }
                    }
                }
                listener.onSuccess(found);
            }
        });
    }
}
