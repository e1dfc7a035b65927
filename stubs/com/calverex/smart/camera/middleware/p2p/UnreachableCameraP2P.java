// Stand-in for the camera SDK's P2P camera (the link to a camera device, which can't be had here):
// it answers as a camera that can't be reached.
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.p2p.ThingP2PSdk;
import com.calverex.smart.p2p.api.IThingP2P;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * A P2P camera for one device. With no device to reach, every call that reports through an
 * {@link OperationDelegateCallBack} fails on its last such callback (the failure callback where a
 * call takes two) with {@link #ERROR_UNREACHABLE}; it is never connected, talking or recording,
 * its sound is muted, and no frame arrives. The camera tag is kept. A connect to a device goes to the
 * P2P SDK's client ({@link ThingP2PSdk#getP2P()}), initialised first, and fails with its answer.
 */
public final class UnreachableCameraP2P implements InvocationHandler {
    /** The error code of a call that the device did not answer (chosen here). */
    public static final int ERROR_UNREACHABLE = -3;

    private Object cameraTag;

    private UnreachableCameraP2P() {
    }

    @SuppressWarnings("unchecked")
    public static IFenriRaCameraP2P<Object> create() {
        return (IFenriRaCameraP2P<Object>) Proxy.newProxyInstance(IFenriRaCameraP2P.class.getClassLoader(),
                new Class<?>[]{IFenriRaCameraP2P.class}, new UnreachableCameraP2P());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            if ("equals".equals(name)) {
                return proxy == args[0];
            }
            return "hashCode".equals(name) ? System.identityHashCode(proxy) : "UnreachableCameraP2P";
        }
        if ("setCameraTag".equals(name)) {
            cameraTag = args[0];
            return null;
        }
        if ("getCameraTag".equals(name)) {
            return cameraTag;
        }
        int code = ERROR_UNREACHABLE;
        if (name.startsWith("connect") && args != null && args.length > 0 && args[0] instanceof String) {
            IThingP2P p2p = ThingP2PSdk.getP2P();
            if (p2p != null) {
                p2p.initLogModule();
                p2p.init("");
                code = p2p.connect((String) args[0], "", "", 0, 0);
            }
        }
        OperationDelegateCallBack failure = null;
        for (int i = 0; args != null && i < args.length; i++) {
            if (args[i] instanceof OperationDelegateCallBack) {
                failure = (OperationDelegateCallBack) args[i];
            }
        }
        if (failure != null) {
            failure.onFailure(0, 0, code);
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return "getMute".equals(name) ? 1 : ERROR_UNREACHABLE;
        }
        if (type == double.class) {
            return 0d;
        }
        return type == String.class ? "" : null;
    }
}
