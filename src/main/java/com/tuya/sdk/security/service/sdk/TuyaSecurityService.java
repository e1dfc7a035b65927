/*
 * Exposes the security service as a single shared instance. getInstance returns the one object
 * built by the nested holder. initWithSuccess lazily creates a TuyaSecurityServiceModel, which
 * fetches service info and reports the bind flag. Because init does nothing, no setup call is
 * needed before initWithSuccess. onDestroy releases the model only if it was ever created.
 */
package com.tuya.sdk.security.service.sdk;

import android.content.Context;

import androidx.annotation.Keep;

import com.tuya.sdk.security.service.api.ITuyaSecurityService;
import com.tuya.sdk.security.service.api.callback.ITuyaSecurityServiceCallback;
import com.tuya.sdk.security.service.sdk.model.TuyaSecurityServiceModel;
import com.calverex.smart.sdk.ThingSdk;

import unnamed.yi5;

@Keep
public class TuyaSecurityService extends yi5 implements ITuyaSecurityService {


    private TuyaSecurityServiceModel mServiceModel;
    /**
     * The holder's static field is created when the holder class is first initialized, which
     * happens on the first getInstance call. JVM class initialization makes this creation happen
     * once, without explicit locking.
     */
    public static class TuyaSecurityServiceSdkHolder {
            private static TuyaSecurityService instance = new TuyaSecurityService();

            private TuyaSecurityServiceSdkHolder() {
            }
        }

        private TuyaSecurityService() {

        }

        public static TuyaSecurityService getInstance() {
            return TuyaSecurityServiceSdkHolder.instance;
        }

    /**
     * Context is ignored here, and the model always uses ThingSdk.getApplication() instead.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * This is double-checked creation. The outer null test avoids taking the lock once the model
     * exists. The inner test stops two threads that both passed the outer test from building two
     * models.
     */
    private TuyaSecurityServiceModel getServiceModel(){
            if(mServiceModel == null){
                synchronized(this){
                    if(mServiceModel == null){
                        mServiceModel = new TuyaSecurityServiceModel(ThingSdk.getApplication());
                    }
                }
            }
            return mServiceModel;
        }

    @Override
    public void initWithSuccess(ITuyaSecurityServiceCallback callback) {
            getServiceModel().getServiceInfoWithHandler(callback);
    }

    @Override
    public void onDestroy() {
            // Because of this guard, calling onDestroy before any initWithSuccess does nothing.
            if(mServiceModel != null){
                mServiceModel.onDestroy();
            }
    }

    public long identifier_2() {
        return 80;
    }

    @Override
    public String version() {
        return "1.0.1";
    }
}
