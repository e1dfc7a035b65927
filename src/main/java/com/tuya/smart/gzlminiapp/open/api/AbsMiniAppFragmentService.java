package com.tuya.smart.gzlminiapp.open.api;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

/**
 * 管理小程序fragment
 */
public abstract class AbsMiniAppFragmentService extends MicroService {
    /**
     * 获取fragment实例
     *
     * @param homeId 家庭 Id
     * @return 小程序的fragment 实例
     */
    public abstract Fragment getFragment(String homeId);

    /**
     * 销毁目前的 fragment
     */
    public abstract void destroyFragments();

    /**
     * 刷新目前的fragment
     */
    public abstract void refreshFragments();
}
