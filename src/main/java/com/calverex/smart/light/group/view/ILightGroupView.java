package com.calverex.smart.light.group.view;

import android.net.Uri;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.smart.interior.device.bean.GroupIcon;
import com.calverex.smart.light.group.base.AreaCheckBean;
import com.calverex.smart.rpc.model.UploadFileModel;
import com.calverex.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

/**
 * View side of the light group edit screen, driven by its presenter.
 */
public interface ILightGroupView {

    /**
     * 显示保存成功
     */
    void showSaveSuccess();

    /**
     * 设置确认按钮可用状态
     *
     * @param enabled 是否可用
     */
    void setSaveButtonEnabled(boolean enabled);

    /**
     * 设置删除按钮可用状态
     *
     * @param enabled 是否可用
     */
    void setDeleteButtonEnabled(boolean enabled);

    /**
     * 显示保存结果
     *
     * @param result  结果
     * @param message 消息
     */
    void showGroupSaveResult(String result, String message);

    /**
     * 显示加载
     *
     * @param visible 是否显示
     */
    void setLoadingVisible(boolean visible);

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 显示房间列表
     *
     * @param areaCheckBeans 房间集合
     */
    void showAreaList(List<AreaCheckBean> areaCheckBeans);

    /**
     * 显示设备列表
     *
     * @param deviceBeans 设备集合
     */
    void showDeviceList(List<GroupDeviceBean> deviceBeans);

    /**
     * 显示推荐图标
     *
     * @param iconBeans 图标集合
     */
    void showRecommendIcons(List<GroupIcon> iconBeans);

    /**
     * 显示分组图标
     *
     * @param iconBeans 图标集合
     */
    void showGroupIcons(List<GroupIcon> iconBeans);

    /**
     * 图标上传成功
     *
     * @param fileUri        文件uri
     * @param fileUploadData 文件信息
     */
    void onIconUploaded(Uri fileUri, UploadFileModel.FileUploadData fileUploadData);

    /**
     * 显示分组名称错误提示
     */
    void showGroupNameError(String groupName, String tips);

    /**
     * 检查分组名称是否存在
     *
     * @param groupId  分组id
     * @param callback 回调
     */
    void checkGroupNameExists(Long groupId, IThingLightResultCallback<Boolean> callback);
}
