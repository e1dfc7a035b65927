/*
 * Sends a family's new city name and coordinates to the family use case and reports the outcome,
 * code 1 on success and code 2 on failure, through the BaseModel result methods. The use case is
 * taken once from the FamilyLogicManager singleton in the constructor, and onDestroy releases it.
 */
package com.calverex.smart.family.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;
import com.calverex.smart.family.model.IMapModel;

public class MapModel extends BaseModel implements IMapModel {

    private final IFamilyUseCase familyUseCase;

    public MapModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        familyUseCase = FamilyLogicManager.getInstance().getFamilyUseCase();
    }

    @Override
    public void updateFamilyLocation(FamilyBean familyBean, String cityName, double latitude, double longitude) {
        // A null use case makes the call a silent no-op, with no request and no result.
        if (familyUseCase == null) {
            return;
        }
        // familyBean must be non-null. Only its name and home id are read, and longitude is passed
        // ahead of latitude.
        CreateFamilyRequestBean createFamilyRequestBean = new CreateFamilyRequestBean(familyBean.getFamilyName(), longitude, latitude, cityName, null);
        familyUseCase.updateFamily(familyBean.getHomeId(), createFamilyRequestBean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                // The response body is discarded, and a new placeholder Object is reported in its
                // place.
                resultSuccess(1, new Object());
            }

            @Override
            public void onError(String bizCode, String errMsg) {
                resultError(2,bizCode,errMsg);
            }
        });
    }


    @Override
    public void onDestroy() {
        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
    }
}
