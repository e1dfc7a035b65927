/*
 * Exposes the IThingLightVasManager calls through one shared manager that forwards each request to
 * a single LightVasBusiness. Each public method hands its arguments straight to the matching
 * business method and wraps the caller's IThingLightResultCallback in a Business.ResultListener.
 * On success the listener passes the parsed bean or list to onSuccess. On failure it passes the
 * error code and message from the BusinessResponse to onFailure. Callers get the manager through
 * getInstance, and onDestroy forwards teardown to the business object.
 */
package com.calverex.sdk.scene;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.light.android.scene.api.IThingLightVasManager;
import com.calverex.light.android.scene.bean.ThingLightBizSupportBean;
import com.calverex.light.android.scene.bean.ThingLightColorKeyPointBean;
import com.calverex.light.android.scene.bean.ThingLightHighPowerBean;
import com.calverex.light.android.scene.bean.ThingLightSceneCustomBean;
import com.calverex.light.android.scene.bean.ThingLightSceneMusicBean;
import com.calverex.light.android.scene.bean.ThingLightVasInfoBean;
import com.calverex.light.android.scene.bean.ThingLightVasKeyPointBean;
import com.calverex.sdk.scene.business.LightVasBusiness;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;

/**
 * Keeps no per-call state: apart from the singleton reference, the only field is the business
 * object, so every request, from any thread, goes through the same LightVasBusiness.
 */
public class ThingLightVasManager implements IThingLightVasManager {
    /**
     * Set on the first getInstance call and never reset anywhere in this class; it is public and
     * non-final, so outside code can also read or overwrite it directly.
     */
    public static ThingLightVasManager mThingLightSceneVas;
    /**
     * Created once in the constructor and then used by every request and by onDestroy, so the
     * business object lives exactly as long as the manager.
     */
    private final LightVasBusiness mBusiness;

    /**
     * Private, so instances come only from getInstance, which keeps a single manager and therefore
     * a single LightVasBusiness.
     */
    private ThingLightVasManager() {
        this.mBusiness = new LightVasBusiness();
    }

    /**
     * The method itself is synchronized on ThingLightVasManager.class, so only one thread at a
     * time runs the null checks; the first caller creates the instance and every later caller gets
     * that same object back.
     */
    public static synchronized ThingLightVasManager getInstance() {
        if (mThingLightSceneVas == null) {
            synchronized (ThingLightSceneManager.class) {
                if (mThingLightSceneVas == null) {
                    mThingLightSceneVas = new ThingLightVasManager();
                }
            }
        }
        return mThingLightSceneVas;
    }

    /**
     * Asks the business layer which features are supported for the given space ID, space type and
     * business code. The callback may be null, in which case the response is dropped silently;
     * each listener method checks the captured callback before using it, and every request method
     * below repeats this pattern.
     */
    @Override // com.calverex.light.android.scene.api.IThingLightVasManager
    public void checkBizSupport(String spaceID, int spaceType, String bizCode, final IThingLightResultCallback<ArrayList<ThingLightBizSupportBean>> callback) {
        this.mBusiness.checkBizSupport(spaceID, spaceType, bizCode, new Business.ResultListener<ArrayList<ThingLightBizSupportBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightBizSupportBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    // Only the error code and message reach the caller; the list and the extra
                    // string that the listener also receives are discarded on failure.
                    iThingLightResultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightBizSupportBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    // The list is handed on exactly as the business layer parsed it, without
                    // copying or filtering.
                    iThingLightResultCallback.onSuccess(arrayList);
                }
            }
        });
    }

    /**
     * Takes only an app ID and yields a single ThingLightVasInfoBean rather than a list, unlike
     * the space-scoped queries.
     */
    @Override // com.calverex.light.android.scene.api.IThingLightVasManager
    public void getAppVasInfo(final String appId, final IThingLightResultCallback<ThingLightVasInfoBean> callback) {
        this.mBusiness.getAppVasInfo(appId, new Business.ResultListener<ThingLightVasInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ThingLightVasInfoBean thingLightVasInfoBean, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ThingLightVasInfoBean thingLightVasInfoBean, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onSuccess(thingLightVasInfoBean);
                }
            }
        });
    }

    /**
     * Keyed by a long device value and a pid string instead of a space; getRoomVasKeyPoint takes
     * the same pair of arguments but returns a different bean type.
     */
    @Override // com.calverex.light.android.scene.api.IThingLightVasManager
    public void getColorKeyPoints(long deviceIC, String pid, final IThingLightResultCallback<ArrayList<ThingLightColorKeyPointBean>> callback) {
        this.mBusiness.getColorKeyPoints(deviceIC, pid, new Business.ResultListener<ArrayList<ThingLightColorKeyPointBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightColorKeyPointBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightColorKeyPointBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onSuccess(arrayList);
                }
            }
        });
    }

    /**
     * Forwards to getDeviceHighPower; it is the only method here whose name differs from the
     * business call it wraps, which matters when searching for the server-side counterpart.
     */
    @Override // com.calverex.light.android.scene.api.IThingLightVasManager
    public void getHighPower(String spaceID, int spaceType, String bizCode, final IThingLightResultCallback<ArrayList<ThingLightHighPowerBean>> callback) {
        this.mBusiness.getDeviceHighPower(spaceID, spaceType, bizCode, new Business.ResultListener<ArrayList<ThingLightHighPowerBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightHighPowerBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightHighPowerBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onSuccess(arrayList);
                }
            }
        });
    }

    /**
     * Takes the same space ID, space type and business code triple as checkBizSupport,
     * getHighPower and getSceneLibList, and passes all three through unchanged.
     */
    @Override // com.calverex.light.android.scene.api.IThingLightVasManager
    public void getMusicLibList(String spaceID, int spaceType, String bizCode, final IThingLightResultCallback<ArrayList<ThingLightSceneMusicBean>> callback) {
        this.mBusiness.getMusicLibList(spaceID, spaceType, bizCode, new Business.ResultListener<ArrayList<ThingLightSceneMusicBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneMusicBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneMusicBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onSuccess(arrayList);
                }
            }
        });
    }

    /**
     * Same argument shape as getColorKeyPoints, but results arrive as ThingLightVasKeyPointBean
     * items.
     */
    @Override // com.calverex.light.android.scene.api.IThingLightVasManager
    public void getRoomVasKeyPoint(long deviceIc, String pid, final IThingLightResultCallback<ArrayList<ThingLightVasKeyPointBean>> callback) {
        this.mBusiness.getRoomVasKeyPoint(deviceIc, pid, new Business.ResultListener<ArrayList<ThingLightVasKeyPointBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightVasKeyPointBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightVasKeyPointBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onSuccess(arrayList);
                }
            }
        });
    }

    @Override // com.calverex.light.android.scene.api.IThingLightVasManager
    public void getSceneLibList(String spaceID, int spaceType, String bizCode, final IThingLightResultCallback<ArrayList<ThingLightSceneCustomBean>> callback) {
        this.mBusiness.getSceneLibList(spaceID, spaceType, bizCode, new Business.ResultListener<ArrayList<ThingLightSceneCustomBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ThingLightSceneCustomBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onFailure(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ThingLightSceneCustomBean> arrayList, String str) {
                IThingLightResultCallback iThingLightResultCallback = callback;
                if (iThingLightResultCallback != null) {
                    iThingLightResultCallback.onSuccess(arrayList);
                }
            }
        });
    }

    /**
     * Only the business object is torn down; the static instance is not cleared here, so later
     * getInstance calls still return this same manager holding the same LightVasBusiness.
     */
    public void onDestroy() {
        this.mBusiness.onDestroy();
    }
}
