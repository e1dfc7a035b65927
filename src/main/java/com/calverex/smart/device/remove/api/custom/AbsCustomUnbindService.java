/*
 * Abstract microservice contract for an unbind action scoped to a home id, which reports through a
 * RemoveHandlerMessageCallback.
 */
package com.calverex.smart.device.remove.api.custom;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;

public abstract class AbsCustomUnbindService extends MicroService {
    public abstract void unbind(Context context, Long currentHomeId, RemoveHandlerMessageCallback handlerMessageCallback);
}
