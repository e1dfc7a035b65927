/*
 * Model for the family list: loads all families, fills one family's rooms from its detail, and
 * handles exit, replying through resultSuccess with codes 1, 4 and 5. Only successes are reported;
 * both load methods just hide the progress dialog on error, so the receiver gets no message then.
 * onDestroy releases the family use case.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IFamilyManageModel;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.List;

public class FamilyManageModel extends BaseModel implements IFamilyManageModel {
    /**
     * 使用到的 usecase
     */
    private final IFamilyUseCase familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
    private static final int ON_GET_MANAGE_DATA = 1;
    private static final int ON_ROOM_INFO_SUCCESS = 4;
    private static final int ON_EXIT_HOME = 5;

    public FamilyManageModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        if (null != familyUseCase) familyUseCase.onDestroy();
    }

    @Override
    public void loadFamilies() {
        if (familyUseCase == null) {
            return;
        }
        familyUseCase.getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> data) {
                // Hides the progress dialog in both callbacks, though this model never shows one
                // itself.
                ProgressUtils.hideLoading();
                resultSuccess(ON_GET_MANAGE_DATA, data.data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoading();
            }
        });
    }

    /**
     * 加载家庭信息
     */
    @Override
    public void loadFamilyDetail(final long homeId, final FamilyBean familyBean) {
        if (familyUseCase == null) {
            return;
        }
        familyUseCase.getFamilyDetail(homeId, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            // Unlike the error path, success leaves the progress dialog as it is.
            @Override
            public void onSuccess(BizResponseData<FamilyBean> data) {
                // Only the rooms are copied into the caller's familyBean, which is changed in
                // place and sent back as the payload; other fields of the fetched detail are
                // dropped.
                familyBean.setRooms(data.data.getRooms());
                resultSuccess(ON_ROOM_INFO_SUCCESS, familyBean);
            }

            @Override
            public void onError(String s, String s1) {
                ProgressUtils.hideLoading();
            }
        });
    }

    @Override
    public void exitFamily(long homeId) {
        // Looked up per call; every branch, including a missing service, reports ON_EXIT_HOME with
        // no payload, so the receiver cannot tell a failure from success.
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            absFamilyService.createFamily(new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    //失败时同样通知退出完成
                    resultSuccess(ON_EXIT_HOME,null);
                }

                @Override
                public void onSuccess() {
                    //退出成功
                    resultSuccess(ON_EXIT_HOME,null);
                }
            });
        } else {
            resultSuccess(ON_EXIT_HOME,null);
        }
    }

}
