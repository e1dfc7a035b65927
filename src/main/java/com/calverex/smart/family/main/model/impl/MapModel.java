/*
 * Updates a home's location for the map picker. The coordinates are rounded to two decimals and
 * sent with the family's name and the chosen address as an updateFamily request for that home. The
 * outcome is posted through BaseModel as code 1 on success and code 2 on failure, and onDestroy
 * releases the use case.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.IMapModel;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;

import java.math.BigDecimal;

/**
 * 地图页面模型实现类
 * 负责处理地图选择器相关的业务逻辑，包括家庭位置更新等地图功能
 */
public class MapModel extends BaseModel implements IMapModel {
    // 服务依赖，UseCase接口
    private final IFamilyUseCase familyUseCase;

    public MapModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // 初始化核心依赖组件
        this.familyUseCase = FamilyManagerCoreKit.getFamilyUseCase();
    }

    /**
     * 更新家庭位置信息
     * @param familyBean 家庭信息对象
     * @param address 地址描述
     * @param latitude 纬度
     * @param longitude 经度
     */
    @Override
    public void updateFamilyLocation(FamilyBean familyBean, String address, double latitude, double longitude) {
        // Returns before any rounding when no use case is available, and nothing is posted then.
        if (familyUseCase == null) return;
        
        // 经度和纬度四舍五入到小数点后两位
        double longitudeBigDecimal = BigDecimal.valueOf(longitude).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // HALF_UP is applied to the decimal form of each double: longitude 116.3975 becomes 116.4
        // and latitude 39.9087 becomes 39.91.
        double latitudeBigDecimal = BigDecimal.valueOf(latitude).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        
        CreateFamilyRequestBean request = new CreateFamilyRequestBean(
                familyBean.getFamilyName(),  // 家庭名称
                longitudeBigDecimal,                 // 经度
                latitudeBigDecimal,                 // 纬度
                address,                      // 地址
                null
                );
        // The returned family is ignored. Success posts a new empty Object, so listeners learn
        // only that the save finished, while a failure passes the error code and message on as
        // code 2.
        familyUseCase.updateFamily(familyBean.getHomeId(), request, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                resultSuccess(1, new Object());
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(2, errorCode, errorMsg);
            }
        });
    }

    /**
     * 销毁资源，清理内存
     */
    @Override
    public void onDestroy() {
        if (null != familyUseCase)
            familyUseCase.onDestroy();
    }
}
