/*
 * Drives the room screen: it opens the add and edit scene pages, runs scenes and changes scene
 * brightness. Add and edit are allowed only when the current family id is non-zero and the cached
 * HomeBean marks the user as admin; otherwise the view gets onAreaCleared. Scene execution goes
 * through LightSceneAreaModel, and onDestroy tears that model down so that music stops.
 */
package com.calverex.smart.light.scene.home.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.sdk.scene.ThingLightSceneSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.utils.LightSceneUtil;
import com.calverex.smart.light.scene.home.model.ILightSceneAreaModel;
import com.calverex.smart.light.scene.home.model.LightSceneAreaModel;
import com.calverex.smart.light.scene.home.view.ILightSceneAreaView;
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService;
import com.calverex.smart.light.scene.plug.api.IPlugLightScene;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.smart.utils.ToastUtil;

/**
 * 灯光房间的Presenter层<br>
 * <br>
 *
 */
@ThingRequireRoute
@ThingRequireApi
public class LightSceneAreaPresenter extends BasePresenter {

    private ILightSceneAreaView view;

    private ILightSceneAreaModel model;

    /**
     * Package-private; DeleteSceneConfirmListener reads it for its toasts.
     */
    Context context;

    public LightSceneAreaPresenter(Context context, ILightSceneAreaView view) {
        this.view = view;
        this.context = context;
        model = new LightSceneAreaModel(context, mHandler);
    }


    /**
     * Only the cached HomeBean is checked, so a home that is not loaded yet fails the check and
     * leads to onAreaCleared. Music is stopped before routing to the light_scene_add page.
     */
    public void openAddScene() {
        if (LightSceneUtil.getCurrentFamilyId() != 0) {
            HomeBean homeBean = ThingHomeSdk.newHomeInstance(LightSceneUtil.getCurrentFamilyId()).getHomeBean();
            if (null != homeBean && homeBean.isAdmin()) {
                LightSceneSktUtil.getExecuteService().stopMusic();
                UrlRouter.execute(UrlRouter.makeBuilder(context, "light_scene_add"));
                return;
            }
        }
        // 家庭对象不存在或者不是管理员
        view.onAreaCleared();
    }

    /**
     * Uses the same admin check as openAddScene. When the plugin service lookup returns null,
     * nothing happens at all, not even onAreaCleared, because the return follows the admin check
     * rather than the service check.
     */
    public void openEditScene(LightSceneDetailBean bean) {
        if (LightSceneUtil.getCurrentFamilyId() != 0) {
            HomeBean homeBean = ThingHomeSdk.newHomeInstance(LightSceneUtil.getCurrentFamilyId()).getHomeBean();
            if (null != homeBean && homeBean.isAdmin()) {
                IPlugLightScene lightService = (AbsLightScenePlugService) MicroContext.a(AbsLightScenePlugService.class.getName());
                if (lightService != null) {
                    LightSceneSktUtil.getExecuteService().stopMusic();
                    lightService.openEditScene(context, bean, -1);
                }
                return;
            }
        }
        // 家庭对象不存在或者不是管理员
        view.onAreaCleared();
    }

    /**
     * 执行灯光房间
     *
     * @param bean
     */
    public void executeScene(LightSceneDetailBean bean) {
        // A null bean or model is ignored. The current family id is read at call time and passed
        // as the home id.
        if (null != bean && null != model) {
            model.executeScene(bean, LightSceneUtil.getCurrentFamilyId());
        }
    }


    /**
     * The update is asynchronous. A false result or a failure calls view.onAreaSizeChanged with
     * the same areaIndex and size that were requested, and a failure also shows the message as a
     * toast. A true result leaves the view untouched.
     */
    public void updateBrightness(final int areaIndex, String sceneId, final int size, int type) {
        ThingLightSceneSdk.newLightSceneInstance(sceneId).updateLightSceneBright(LightSceneUtil.getCurrentFamilyId(), size, type, new IThingLightResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (!result) {
                    view.onAreaSizeChanged(areaIndex, size);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                view.onAreaSizeChanged(areaIndex, size);
                ToastUtil.c(context, errorMessage);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 2 carries a String in obj, which is shown as a toast. Code 1 is consumed with no
        // action, and every other code goes to BasePresenter.
        switch (msg.what) {
            case 2:
                String errorMsg = (String) msg.obj;
                ToastUtil.c(context, errorMsg);
                return true;
            case 1:
                return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the model's, which stops music.
        super.onDestroy();
        if (null != model) {
            model.onDestroy();
        }
    }
}
