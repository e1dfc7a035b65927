/*
 * MicroService subclass whose implementations supply, for a given FragmentManager, the
 * IMessageViewPagerAdapter carrying the message data.
 */
package com.calverex.smart.message.custom;

import androidx.fragment.app.FragmentManager;

import com.calverex.smart.api.service.MicroService;

/**
 * 定制消息数据源,如需修改默认数据,请实现该接口
 */
public abstract class MessageCustomService extends MicroService{

    public abstract IMessageViewPagerAdapter createViewPagerAdapter(FragmentManager fragmentManager);
}
