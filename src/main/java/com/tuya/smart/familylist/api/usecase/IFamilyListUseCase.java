/*
 * Use case contract for loading the home function items and choosing a family, each answering
 * asynchronously through an IFamilyDataCallback wrapping a BizResponseData, while chooseFamily
 * also returns a boolean and onDestroy ends its lifecycle.
 */
package com.tuya.smart.familylist.api.usecase;

import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.tuya.smart.familylist.bean.FamilyChooseRequestBean;
import com.tuya.smart.familylist.ui.adapter.item.IHomeFuncItem;

import java.util.List;

public interface IFamilyListUseCase {

    /**
     * 加载功能列表
     *
     * @param callback callback
     */
    void loadFuncItems(IFamilyDataCallback<BizResponseData<List<IHomeFuncItem>>> callback);

    /**
     * 选择家庭
     *
     * @param requestBean 请求信息
     * @param callback callback
     */
    boolean chooseFamily(FamilyChooseRequestBean requestBean, IFamilyDataCallback<BizResponseData<IHomeFuncItem>> callback);

    void onDestroy();
}
