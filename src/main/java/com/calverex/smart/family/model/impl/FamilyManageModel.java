/*
 * Supplies family management with a synchronized family list and per-family room details.
 * syncFamilyService asks the shared AbsFamilyService to refresh its list and reports code 5 on
 * every path, so a caller waiting for code 5 goes on whether or not the sync worked.
 * loadFamilyList reports the list with code 1. loadFamilyDetail copies the fetched rooms into the
 * bean the caller passed in and reports it with code 4. The family use case comes once from
 * FamilyLogicManager and is released in onDestroy.
 */
package com.calverex.smart.family.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.domainapi.FamilyLogicManager;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;
import com.calverex.smart.family.model.IFamilyManageModel;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.List;

public class FamilyManageModel extends BaseModel implements IFamilyManageModel {

    private final IFamilyUseCase familyUseCase;

    public FamilyManageModel(Context context, SafeHandler handler) {
        super(context, handler);
        familyUseCase = FamilyLogicManager.getInstance().getFamilyUseCase();
    }

    @Override
    public void syncFamilyService(long familyId) {
        // The service is looked up by its class name and cast to AbsFamilyService.
        AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        if (service != null) {
            service.syncFamilyList(new IResultCallback() {
                @Override
                public void onSuccess() {
                    resultSuccess(5, null);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // Regardless of success or failure, proceed with the next step
                    resultSuccess(5, null);
                }
            });
        } else {
            // With no service registered, code 5 is still reported, so the flow continues without
            // a sync.
            resultSuccess(5, null);
        }
    }

    @Override
    public void loadFamilyList() {
        if (familyUseCase == null) {
            return;
        }
        // The progress dialog is hidden on both the success path and the error path.
        familyUseCase.getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> familyData) {
                ProgressUtils.hideProgress();
                resultSuccess(1, familyData.data);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideProgress();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (familyUseCase != null) {
            familyUseCase.onDestroy();
        }
    }

    @Override
    public void loadFamilyDetail(long id, FamilyBean familyBean) {
        if (familyUseCase == null) {
            return;
        }
        familyUseCase.getFamilyDetail(id, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> data) {
                // The caller's bean is changed in place: only its rooms are replaced by those from
                // the fetched detail, and that same bean is reported rather than the response's.
                familyBean.setRooms(data.data.getRooms());
                resultSuccess(4, familyBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideProgress();
            }
        });
    }
}
