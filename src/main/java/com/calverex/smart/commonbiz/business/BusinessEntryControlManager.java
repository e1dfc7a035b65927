package com.calverex.smart.commonbiz.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.commonbiz.business.bean.BusinessEntryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the business entries that the cloud switches on or off for the current home. The list is
 * asked for again whenever the current home differs from the one it was loaded for; until it has
 * come, and for an entry the cloud does not name, an entry counts as enabled.
 */
public class BusinessEntryControlManager extends Business {

    static final String API_ENTRY_LIST = "thing.m.business.entrance.list";

    private static volatile BusinessEntryControlManager instance;

    private volatile List<BusinessEntryBean> entries = Collections.emptyList();
    private volatile long loadedHomeId;
    private volatile long requestingHomeId;

    public static BusinessEntryControlManager getInstance() {
        if (instance == null) {
            synchronized (BusinessEntryControlManager.class) {
                if (instance == null) {
                    instance = new BusinessEntryControlManager();
                }
            }
        }
        return instance;
    }

    /** Whether the entry with this mark (or id) of the given type shows in the current home. */
    public boolean isEntryEnabled(BusinessEntryType type, String entranceMark) {
        BusinessEntryBean bean = getEntry(type, entranceMark);
        return bean == null || bean.isShow();
    }

    /** The current home's entry of that type whose mark or id is the given one, or null. */
    public BusinessEntryBean getEntry(BusinessEntryType type, String entrance) {
        refreshIfHomeChanged();
        if (type == null || TextUtils.isEmpty(entrance)) {
            return null;
        }
        for (BusinessEntryBean bean : entries) {
            if (type.getType().equals(bean.getEntranceType())
                    && (entrance.equals(bean.getEntranceMark()) || entrance.equals(bean.getEntranceId()))) {
                return bean;
            }
        }
        return null;
    }

    private void refreshIfHomeChanged() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = familyService == null ? 0 : familyService.getCurrentHomeId();
        if (homeId == 0 || homeId == loadedHomeId || homeId == requestingHomeId) {
            return;
        }
        requestEntries(homeId);
    }

    /** Asks the cloud for the home's business entries and keeps them. */
    public void requestEntries(final long homeId) {
        if (homeId != loadedHomeId) {
            entries = Collections.emptyList();
            loadedHomeId = 0;
        }
        requestingHomeId = homeId;
        ApiParams params = new ApiParams(API_ENTRY_LIST, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        asyncArrayList(params, BusinessEntryBean.class, new ResultListener<ArrayList<BusinessEntryBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<BusinessEntryBean> result, String apiName) {
                if (homeId != requestingHomeId) {
                    return;
                }
                entries = result == null ? Collections.<BusinessEntryBean>emptyList() : result;
                loadedHomeId = homeId;
                requestingHomeId = 0;
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<BusinessEntryBean> result, String apiName) {
                if (homeId == requestingHomeId) {
                    requestingHomeId = 0;
                }
            }
        });
    }
}
