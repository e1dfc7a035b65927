/*
 * Security link entry point that hands all work to a model, created on first use and bound to the
 * application from ThingSdk. initWithHomeId builds the model if needed and passes it the home id,
 * password and callback. onDestroy forwards only when a model already exists, so calling it before
 * any init does nothing. init is empty, so no setup has to happen before initWithHomeId.
 */
package com.tuya.sdk.security.link.sdk;

import android.content.Context;

import androidx.annotation.Keep;

import com.tuya.sdk.security.link.api.ITuyaSecurityLink;
import com.calverex.sdk.security.link.api.callback.IThingSecurityLinkCallback;
import com.tuya.sdk.security.link.sdk.model.TuyaSecurityLinkModel;
import com.calverex.smart.sdk.ThingSdk;

import unnamed.yi5;

@Keep
public class TuyaSecurityLink extends yi5 implements ITuyaSecurityLink {

     public TuyaSecurityLinkModel mTuyaSecurityLinkModel;

     private TuyaSecurityLink(){
     }
     private TuyaSecurityLinkModel getTuyaSecurityLinkModel() {
          // The field is checked again inside the lock so that two threads reaching this point
          // together create only one model.
          if (mTuyaSecurityLinkModel == null){
               synchronized (this) {
                    if (mTuyaSecurityLinkModel == null) {
                         mTuyaSecurityLinkModel = new TuyaSecurityLinkModel(ThingSdk.getApplication());
                    }
               }
          }
          return mTuyaSecurityLinkModel;
     }

     @Override
     public void initWithHomeId(Long homeId, String password ,IThingSecurityLinkCallback callback) {
          getTuyaSecurityLinkModel().initWithHomeId(homeId,password,callback);
     }

     @Override
     public void onDestroy() {
          if(mTuyaSecurityLinkModel!=null){
               mTuyaSecurityLinkModel.onDestroy();
          }
     }

     public long identifier_2() {
          return 80L;
     }

     @Override
     public void init(Context con) {

     }
     @Override
     public String version() {
          return "1.0.0";
     }

}
