package com.calverex.smart.android.network;

import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.quic.SimpleResponseCallback;

import java.util.concurrent.Executor;

/**
 * The QUIC (Cronet) path of Business. This build has no Cronet engine, so a call that reaches it
 * goes the way the code goes when QUIC fails: down to OkHttp.
 */
public class QuicBusiness {

    public void requestByCronet(ThingApiParams params, Executor executor, SimpleResponseCallback callback) {
        executor.execute(callback::downgradeToOkhttp);
    }

    public <T> BusinessResult<T> syncRequestByCronet(ThingApiParams params, Executor executor, Class<T> cls, Business business) {
        return business.syncDowngradeToOkhttp(params, cls);
    }
}
