package com.syteno.netaudit.business;

import android.text.TextUtils;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.Base64;
import com.calverex.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

public class DomainListBusiness extends Business {




    /**
     * Receives both lists, or null for both when the request fails or the response is incomplete.
     */
    public interface GetDataCallback {
        void onDataLoaded(String[] blacklist, String[] whitelist);
    }

    public static void requestDomainList(GetDataCallback callback) {
        // The session flag is set, so this request needs a logged-in user.
        ApiParams park = new ApiParams("tuya.m.client.domain.compliance.get", "1.0");
        park.setSessionRequire(true);
        Business busines = new Business();
        busines.asyncRequest(park, DomainListBean.class, new Business.ResultListener<DomainListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DomainListBean result, String errorMsg) {
                // On failure, both lists are null so callers can tell it apart from empty lists.
                callback.onDataLoaded(null, null);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DomainListBean result, String errorMsg) {
                // If either field is missing, both are reported as null and neither list is used.
                if (result == null || result.whiteList == null || result.blackList == null) {
                    callback.onDataLoaded(null, null);
                    return;
                }

                // An empty string becomes an empty array, not null, so callers treat it as a valid
                // list with no entries.
                String[] blacklist = new String[]{};
                if (!TextUtils.isEmpty(result.blackList)) {
                    // Each field is Base64 text that decodes to domains separated by "|". The
                    // regex escape is needed because "|" alone would split between every
                    // character.
                    blacklist = new String(Base64.decodeBase64(result.blackList.getBytes())).split("\\|");
                }

                String[] whitelist = new String[]{};
                if (!TextUtils.isEmpty(result.whiteList)) {
                    whitelist = new String(Base64.decodeBase64(result.whiteList.getBytes())).split("\\|");
                }

                callback.onDataLoaded(blacklist, whitelist);
            }
        });
    }
}
