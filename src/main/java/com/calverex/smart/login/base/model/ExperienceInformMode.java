/*
 * Wraps anonymous account registration: the constructor obtains an IThingAnonymous from
 * ThingLoginCore, registerAnonymous sends one request and reports its outcome through BaseModel's
 * resultSuccess or resultError, and onDestroy releases that object. Calls to registerAnonymous
 * belong between construction and onDestroy.
 */
package com.calverex.smart.login.base.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.login.core.ThingLoginCore;
import com.calverex.smart.login.core.api.IThingAnonymous;
import com.calverex.smart.login.skt.api.callback.ILoginSdkCallback;
import com.calverex.smart.login.skt.api.entity.AnonymousRegisterRequestEntity;
import com.calverex.smart.login.skt.api.exception.ThingLoginSdkException;

public class ExperienceInformMode extends BaseModel {
    private final IThingAnonymous anonymous;

    public ExperienceInformMode(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
        anonymous = ThingLoginCore.createAnonymous();
    }

    /**
     * Both arguments go straight into AnonymousRegisterRequestEntity with no checks here.
     */
    public void registerAnonymous(String codeDeviceKey, String email) {
        AnonymousRegisterRequestEntity entity = new AnonymousRegisterRequestEntity(codeDeviceKey, email);
        anonymous.registerAnonymous(entity, new ILoginSdkCallback<User>() {
            @Override
            public void onError(@NonNull ThingLoginSdkException thingLoginSdkException) {
                // Failure is reported with result code 1002 and success with 1001, so listeners of
                // this model tell the outcomes apart by those codes; the SDK's error code and
                // message are passed along unchanged.
                resultError(1002, thingLoginSdkException.getErrorCode(), thingLoginSdkException.getMessage());
            }

            @Override
            public void onSuccess(User user) {
                resultSuccess(1001, user);
            }

            @Override
            public void dismiss() {
                // Delegates to the interface's default behaviour
                ILoginSdkCallback.super.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        anonymous.onDestroy();
    }
}
