/*
 * Family-creation model that runs requests through the family and room use cases from
 * FamilyManagerCoreKit and replies through BaseModel's resultSuccess and resultError, tagged with
 * the ON_* codes below so the receiver can tell replies apart. Creating and completing a family
 * both show a progress dialog, hide it in either callback, and round the coordinates to two
 * decimals unless both are zero. A successful completion with the complete flag set also syncs the
 * family info through AbsFamilyBusinessService, but only for the current home. onDestroy releases
 * both use cases.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.RoomCheckBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IAddFamilyModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddFamilyModel extends BaseModel implements IAddFamilyModel {
    /**
     * 使用到的 usecase
     */
    private final IFamilyUseCase familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
    private final IFamilyRoomUseCase roomUseCase = FamilyManagerCoreKit.getFamilyRoomUseCase();
    /**
     * Reply codes 1 to 6; each names exactly one reply, with 5 and 6 the success and error of
     * completeFamilyCreation, so the values must stay distinct.
     */
    private static final int ON_GET_ROOM_DATA = 1;
    private static final int ON_GET_ROOM_ERROR = 2;
    private static final int ON_CREATE_HOME_DATA = 3;
    private static final int ON_CREATE_HOME_ERROR = 4;
    private static final int ON_CREATE_HOME_COMPLETE_ERROR = 6;

    private static final int ON_CREATE_HOME_COMPLETE_SUCCESS = 5;


    public AddFamilyModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        // Guarded the same way each request method checks its use case before calling it.
        if (null != roomUseCase) roomUseCase.onDestroy();
        if (null != familyUseCase) familyUseCase.onDestroy();
    }

    @Override
    public void getRoomList() {
        // The guard checks roomUseCase, the use case it then calls.
        if (roomUseCase == null) {
            return;
        }
        // The 1 is passed through as given; the room list arrives as result.data under
        // ON_GET_ROOM_DATA and errors under ON_GET_ROOM_ERROR, with no progress dialog on this
        // path.
        roomUseCase.getRoomCheckList(1,
                new IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>() {
                    @Override
                    public void onSuccess(BizResponseData<List<RoomCheckBean>> result) {
                        resultSuccess(ON_GET_ROOM_DATA, result.data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        resultError(ON_GET_ROOM_ERROR, errorCode, errorMsg);
                    }
                }
        );
    }

    @Override
    public void createFamily(String name, double lon, double lat, String address, List<String> roomList) {
        // Returning here sends no reply and shows no progress dialog.
        if (familyUseCase == null) {
            return;
        }
        ProgressUtils.showLoading(mContext, R.string.family_progress_message);
        // Rounded half-up to two decimals, for example lon 120.1234 becomes 120.12 and lat 30.125
        // becomes 30.13; rounding is skipped only when both are exactly 0, and a single 0 stays 0
        // after rounding.
        if (lon != 0 || lat != 0) {
            lon = BigDecimal.valueOf(lon).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            lat = BigDecimal.valueOf(lat).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        CreateFamilyRequestBean bean =
                new CreateFamilyRequestBean(name, lon, lat, address, roomList);
        familyUseCase.createFamily(bean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                // Hidden before reporting in both callbacks, so the dialog is gone whatever the
                // outcome.
                ProgressUtils.hideLoading();
                resultSuccess(ON_CREATE_HOME_DATA, result.data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoading();
                resultError(ON_CREATE_HOME_ERROR, errorCode, errorMsg);
            }
        });
    }

    @Override
    public void completeFamilyCreation(final long homeId, String name, double lon, double lat, String address, List<String> roomList, boolean isForComplete) {
        if (familyUseCase == null) {
            return;
        }
        ProgressUtils.showLoading(mContext, R.string.family_progress_message);
        // Same rounding as createFamily, so the bean, and the values synced below, carry
        // two-decimal coordinates.
        if (lon != 0 || lat != 0) {
            lon = BigDecimal.valueOf(lon).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            lat = BigDecimal.valueOf(lat).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        CreateFamilyRequestBean bean =
                new CreateFamilyRequestBean(name, lon, lat, address, roomList);
        // The flag follows the isForComplete parameter; the sync branch below runs on success
        // only when it is set.
        bean.setForComplete(isForComplete);
        // Completes the existing homeId rather than creating a new home; replies use codes 5 and
        // 6.
        familyUseCase.completeFamily(homeId, bean, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                ProgressUtils.hideLoading();
                // Reported before the sync runs, so the receiver gets the reply without waiting
                // for it.
                resultSuccess(ON_CREATE_HOME_COMPLETE_SUCCESS, result.data);

                // The sync reads everything back from bean, so it sends the rounded coordinates
                // and the room names given to the request.
                if (bean.isForComplete()) {
                    // This local roomList shadows the parameter of the same name; when the bean
                    // has no rooms, the sync gets an empty list rather than null.
                    List<String> roomList = new ArrayList<>();
                    if (bean.getRooms() != null) {
                        List<String> rooms = new ArrayList<>();
                        for (String room : bean.getRooms()) {
                            roomList.add(room);
                        }
                    }
                    // Looked up per call; if AbsFamilyService is not registered, the reply is
                    // still sent but no sync happens.
                    AbsFamilyService absFamilyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
                    //当前家庭为该家庭时才同步家庭信息
                    if (absFamilyService != null && absFamilyService.getCurrentHomeId() == homeId) {
                        AbsFamilyBusinessService absFamilyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                        absFamilyBusinessService.syncFamilyInfo(homeId,
                                bean.getFamilyName(),
                                bean.getLon(),
                                bean.getLat(),
                                bean.getAddress(),
                                roomList);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ProgressUtils.hideLoading();
                resultError(ON_CREATE_HOME_COMPLETE_ERROR, errorCode, errorMsg);
            }
        });
    }
}
