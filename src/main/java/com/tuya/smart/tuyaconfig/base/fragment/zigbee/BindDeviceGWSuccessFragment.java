/*
 * Success page after gateway pairing that replaces the finish button's click handling. Pending
 * room assignments go to the presenter; otherwise a Zigbee gateway's id is announced before the
 * page closes. onCreateView builds the parent's view first and then runs initView on it, so this
 * listener is attached to mFinishTv after the parent's layout exists.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;

import unnamed.BindDeviceGWSuccessPresenter;
import unnamed.ConfigEventSender;
import unnamed.GatewayConfigManager;

/**
 * 互联互通配网后的界面
 * </p>
 */
public class BindDeviceGWSuccessFragment extends BindDeviceSuccessFragment {

    private BindDeviceGWSuccessPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }

    /**
     * 重写了完成的点击方法.
     * 1. 有需要分配的房间时, 交给presenter处理.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        // roomMap is read at click time, not at setup, so rooms chosen after the view is built
        // still count; for example, two entries route to moveDevicesToRooms, and this branch
        // neither sends gateway events nor finishes the page.
        mFinishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (roomMap.size() > 0) {
                    mPresenter.moveDevicesToRooms(roomMap);
                } else {
                    //zigbee 配网成功后的跳转逻辑
                    if (isZigbee && isGateway) {
                        // Only reached for a Zigbee gateway with an empty room map. The id comes
                        // from the arguments under gateway_id, and an empty or missing value skips
                        // both notifications but still finishes.
                        gatewayId = getArguments().getString("gateway_id");
                        if (!TextUtils.isEmpty(gatewayId)) {
                            ConfigEventSender.sendGatewayBoundEvent(gatewayId);
                            GatewayConfigManager.getInstance().onGatewayConfigSuccess();
                        }
                    }
                    finishAndBackActivity();
                }
            }
        });
    }
}
