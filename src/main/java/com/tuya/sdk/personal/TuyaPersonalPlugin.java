/*
 * Personal-center plugin that declares a dependency on the device plugin and does nothing in init.
 * It hands out feedback, message and push objects by delegating to the matching factory classes.
 */
package com.tuya.sdk.personal;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.tuya.sdk.personallib.FeedbackFactory;
import com.tuya.sdk.personallib.MessageFactory;
import com.tuya.sdk.personallib.PushFactory;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.calverex.smart.interior.api.IThingPersonalCenterPlugin;
import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.calverex.smart.sdk.api.IThingMessage;
import com.calverex.smart.sdk.api.IThingPush;

public class TuyaPersonalPlugin extends AbstractComponentService implements IThingPersonalCenterPlugin {

    @Override
    public void init(Application application) {

    }

    @Override
    public void dependencies() {
        dependsOn(ITuyaDevicePlugin.class);
    }

    public ITuyaFeedback getTuyaFeekback() {
        return FeedbackFactory.create();
    }

    @Override
    public IThingMessage getMessageInstance() {
        return MessageFactory.create();
    }

    @Override
    public IThingPush getPushInstance() {
        return PushFactory.getInstance();
    }
}
