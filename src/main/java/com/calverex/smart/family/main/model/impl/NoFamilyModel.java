/*
 * Serves the screen shown when the user has no usable family. It fetches the family list and
 * passes on only the families whose status is 1, and it creates a family by name while a progress
 * dialog is shown. Results are posted through BaseModel: code 1000 for the filtered list, 1001 for
 * a created family and 1002 for a creation failure. A creation error reporting an already existing
 * group becomes a 1001 with no family, so listeners of 1001 must accept a null payload.
 */
package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.FamilyManagerCoreKit;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.callback.IFamilyDataCallback;
import com.calverex.smart.family.main.model.INoFamilyModel;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.family.usecase.interf.IFamilyUseCase;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 无家庭页面模型实现类
 * 负责处理无家庭用户相关的业务逻辑，包括家庭列表查询、创建家庭等功能
 */
public class NoFamilyModel extends BaseModel implements INoFamilyModel {
    /**
     * Log tag used when the existing-group case is reported.
     */
    private static final String tag = "NoFamilyModel";
    
    // 服务依赖
    private final IFamilyUseCase familyUseCase;

    public NoFamilyModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        // 初始化核心依赖组件
        this.familyUseCase = FamilyManagerCoreKit.getFamilyUseCase(); // 家庭用例层
    }

    /**
     * 查询家庭列表
     * 只返回状态为 1 的家庭
     */
    @Override
    public void checkFamilies() {
        // Without a use case nothing is requested and no code is posted.
        if (familyUseCase == null) return;
        
        familyUseCase.getFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
            @Override
            public void onSuccess(BizResponseData<List<FamilyBean>> result) {
                // 只保留状态为 1 的家庭
                List<FamilyBean> validFamilies = filterActiveFamilies(result.data);
                resultSuccess(1000, validFamilies);
            }

            // A failed list request posts nothing, so no code 1000 reaches the screen in that
            // case.
            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
    }

    /**
     * 筛选出状态为 1 的家庭
     * @param familyBeanList 原始家庭列表
     * @return 状态为 1 的家庭列表
     */
    private List<FamilyBean> filterActiveFamilies(List<FamilyBean> familyBeanList) {
        // Builds a new list, leaving the fetched one untouched and keeping the input order. For
        // example, statuses 1, 0, 1 keep the first and third family, and an empty input gives an
        // empty list. The input must not be null.
        List<FamilyBean> acceptFamilyBeanList = new ArrayList<>();
        
        for (FamilyBean bean : familyBeanList) {
            if (bean.getFamilyStatus() != 1) continue;
            acceptFamilyBeanList.add(bean);
        }
        return acceptFamilyBeanList;
    }



    /**
     * 创建家庭
     * @param familyName 家庭名称
     */
    @Override
    public void searchFamily(String familyName) {
        if (familyUseCase == null) return;
        
        // 显示加载进度
        ProgressUtils.showLoading(mContext, R.string.j1);

        // Both callbacks hide the progress dialog shown above before posting anything.
        familyUseCase.createFamily(familyName, new IFamilyDataCallback<BizResponseData<FamilyBean>>() {

            /**
             * 创建家庭成功
             */
            @Override
            public void onSuccess(BizResponseData<FamilyBean> result) {
                // 关闭进度指示器
                ProgressUtils.hideLoading();

                // 返回成功结果和家庭信息
                resultSuccess(1001, result.data);
            }

            /**
             * 创建家庭失败
             */
            @Override
            public void onError(String errorCode, String errorMessage) {
                // 关闭进度指示器
                ProgressUtils.hideLoading();

                // 显示错误提示
                ThingToast.show(mContext, mContext.getString(R.string.l2));

                // 处理特殊错误：家庭已存在
                if ("GROUP_ALREADY_EXISTS".equals(errorCode)) {
                    // 家庭已存在，返回成功但不包含家庭信息
                    resultSuccess(1001, null);
                    // The failure toast has already been shown for this case as well; the log
                    // records that the caller is expected to go back to the home page.
                    L.i(tag, "createFamily#onError(), " + errorCode + ", need back to homepage.");
                } else {
                    // 其他错误，返回错误信息
                    resultError(1002, errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 销毁资源，清理内存
     */
    @Override
    public void onDestroy() {
        // Hands cleanup to the family use case when one exists.
        if (null != familyUseCase)
            familyUseCase.onDestroy();
    }
}
