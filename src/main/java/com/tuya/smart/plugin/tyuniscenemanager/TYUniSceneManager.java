/*
 * Opens a recommended-scene detail page for a mini-app through a scene route service. The params
 * are serialized to JSON and passed with the current activity. The service's asynchronous reply is
 * parsed back into a RecommendSceneCallBack and handed to the success callback. Every failure path
 * reports through the error callback with code 101 and the message "error": a missing service, a
 * service failure, an empty or null reply, or an unparsable reply. Destroying the module also
 * destroys the route service.
 */
package com.tuya.smart.plugin.tyuniscenemanager;

import com.alibaba.fastjson.JSON;
import com.tuya.android.universal.base.ITYUniChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.tuya.smart.plugin.tyuniscenemanager.bean.RecommendSceneCallBack;
import com.tuya.smart.plugin.tyuniscenemanager.bean.RecommendSceneParams;
import com.calverex.smart.scene.business.service.Callback;
import com.calverex.smart.scene.business.service.RNRouterService;

import com.calverex.smart.scene.business.util.MicroServiceUtil;
import unnamed.UniContext;
import unnamed.UniModule;
import unnamed.UniResults;

public class TYUniSceneManager extends UniModule implements ITYUniSceneManagerSpec {

    /**
     * Resolved once per module instance; may be null, in which case openRecommendSceneDetail reports
     * an error and destroy does nothing.
     */
    private RNRouterService mSceneRouteService = MicroServiceUtil.instance.getRNRouterService();


    public TYUniSceneManager(UniContext context) {
        super(context);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mSceneRouteService != null) {
            mSceneRouteService.onDestroy();
        }
    }

    /**
     * Each branch of the reply handling below calls exactly one of success or error. The activity
     * comes from the inherited context field.
     */
    public void openRecommendSceneDetail(RecommendSceneParams params, ITYUniChannelCallback<ThingPluginResult<RecommendSceneCallBack>> success, ITYUniChannelCallback<ThingPluginResult> error) {
        if (mSceneRouteService != null) {
            mSceneRouteService.openRouteWithString(context.getActivity(), JSON.toJSONString(params), new Callback() {

                @Override
                public void onSuccess(Object... objects) {
                    try {
                        // The older service wrapped its payload one level deep (objects[0] an
                        // Object[] whose first element is the JSON result); the scene router hands
                        // the values on as they are.
                        if (objects[0] != null) {
                            // For example, objects = {new Object[]{"{...}"}} is unwrapped to the
                            // inner array, while objects = {"{...}"} is kept as it is, so
                            // objects1[0] holds the JSON text either way.
                            Object[] objects1 = objects[0] instanceof Object[] ? (Object[]) objects[0] : objects;
                            if (objects1.length > 0) {
                                if (objects1[0] != null) {
                                    UniResults.successWithData(success, JSON.parseObject(objects1[0].toString(), RecommendSceneCallBack.class));
                                } else {
                                    UniResults.error(error, 101, "error");
                                }
                            } else {
                                UniResults.error(error, 101, "error");
                            }


                        } else {
                            UniResults.error(error, 101, "error");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UniResults.error(error, 101, "error");
                    }
                }

                @Override
                public void onFailure(Object... objects) {
                    UniResults.error(error, 101, "error");
                }
            });
        } else {
            UniResults.error(error, 101, "error");
        }

    }
}
