/*
 * Acts as the single entry point for channel code operations: each IThingSecurityChannel call is
 * forwarded unchanged, with its callback, to a ThingSecurityChannelModel built on first use. The
 * instance is a holder-class singleton with a private constructor, so callers get it only through
 * getInstance. No setup call is needed before use. onDestroy releases the model and clears the
 * field, so the next forwarded call builds a fresh model. version and identifier return constants.
 */
package com.calverex.sdk.security.service.sdk;

import android.content.Context;

import androidx.annotation.Keep;

import com.calverex.sdk.security.service.api.IThingSecurityChannel;
import com.calverex.sdk.security.service.api.bean.ChannelCodeBean;
import com.calverex.sdk.security.service.api.callback.IThingSecurityChannelCallback;
import com.calverex.sdk.security.service.sdk.model.ThingSecurityChannelModel;
import com.calverex.smart.android.base.FenriRaSdk;
import com.calverex.smart.optimus.annotation.ThingOptimusService;
import com.calverex.smart.optimus.sdk.AbstractOptimusManager;

@ThingOptimusService
@Keep
public class ThingSecurityChannel extends AbstractOptimusManager implements IThingSecurityChannel {
    /**
     * Null until the first forwarded call, and null again after onDestroy.
     */
    private ThingSecurityChannelModel mServiceModel;
    /**
     * The holder class is initialized only when this first runs, so the JVM creates the instance
     * lazily and exactly once, with no locking here.
     */
    public static ThingSecurityChannel getInstance() {
        return ThingSecurityChannel.ThingSecurityServiceSdkHolder.instance;
    }

    private static class ThingSecurityServiceSdkHolder {
        private static ThingSecurityChannel instance = new ThingSecurityChannel();
    }

    private ThingSecurityChannel() {
    }

    /**
     * Double-checked creation: the inner check keeps two threads that both saw null from each
     * building a model.
     */
    private ThingSecurityChannelModel getServiceModel() {
        if (mServiceModel == null) {
            synchronized (this) {
                if (mServiceModel == null) {
                    mServiceModel = new ThingSecurityChannelModel(FenriRaSdk.getApplication());
                }
            }
        }
        return mServiceModel;
    }

    @Override
    public void bindChannelCode(String channelCode, IThingSecurityChannelCallback<Boolean> callback) {
        getServiceModel().bindChannelCode(channelCode, callback);
    }

    @Override
    public void bindDefaultChannelCode(IThingSecurityChannelCallback<Boolean> callback) {
       getServiceModel().bindDefaultChannelCode(callback);
    }

    @Override
    public void changeChannelCode(String dealerId, IThingSecurityChannelCallback<String> callback) {
        getServiceModel().changeChannelCode(dealerId, callback);
    }

    @Override
    public void getChannelCodeStatus(IThingSecurityChannelCallback<ChannelCodeBean> callback) {
        getServiceModel().getChannelCodeStatus(callback);
    }

    @Override
    public void hasChangeChannelCodeAbility(IThingSecurityChannelCallback<Boolean> callback) {
        getServiceModel().hasChangeChannelCodeAbility(callback);
    }

    /**
     * The context is ignored; the model gets the application from FenriRaSdk when first used.
     */
    @Override
    public void init(Context context) {
        //do nothing
    }

    @Override
    public void onDestroy() {
        if (mServiceModel != null) {
            // Releases the model's resources first, before the reference is dropped.
            mServiceModel.onDestroy();
            // Clearing the field makes getServiceModel build a new model instead of handing out
            // the destroyed one.
            mServiceModel = null;
        }
    }

    @Override
    public void queryChannelConfigInformation(IThingSecurityChannelCallback<Integer> callback) {
        getServiceModel().queryChannelConfigInformation(callback);
    }

    @Override
    public void skipBinding(IThingSecurityChannelCallback<Boolean> callback) {
        getServiceModel().skipBinding(callback);
    }

    @Override
    public void unbindChannelCode(String dealerId, IThingSecurityChannelCallback<Boolean> callback) {
        getServiceModel().unbindChannelCode(dealerId, callback);
    }

    @Override
    public String version() {
        // A fixed string that does not change with any state.
        return "1.0.0";
    }

    @Override
    public Object identifier() {
        // The int 80 is autoboxed to an Integer to match the Object return type.
        return 80;
    }
}
