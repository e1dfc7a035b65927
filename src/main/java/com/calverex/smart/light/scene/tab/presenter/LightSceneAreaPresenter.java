/*
 * Presenter for a scene area screen that forwards execution to LightSceneAreaModel, opens the add
 * and detail screens, and updates a scene's brightness. The model is built with this presenter's
 * handler, so the model's message codes 2 and 1 arrive in handleMessage. Navigation goes through
 * LightHomeUtil.checkHomeAndRun and stops any running scene before leaving.
 */
package com.calverex.smart.light.scene.tab.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.light.android.callback.IThingLightResultCallback;
import com.calverex.sdk.scene.ThingLightSceneSdk;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.light.scene.api.LightSceneSktUtil;
import com.calverex.smart.light.scene.api.bean.LightSceneDetailBean;
import com.calverex.smart.light.scene.api.utils.LightSceneUtil;
import com.calverex.smart.light.scene.plug.api.AbsLightScenePlugService;
import com.calverex.smart.light.scene.tab.model.ILightSceneAreaModel;
import com.calverex.smart.light.scene.tab.model.LightSceneAreaModel;
import com.calverex.smart.light.scene.tab.view.ILightSceneAreaView;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.modular.annotation.ThingRequireRoute;
import com.calverex.smart.utils.ToastUtil;

import kotlin.Unit;

@ThingRequireApi
@ThingRequireRoute
public class LightSceneAreaPresenter extends BasePresenter {
    private final Context context;
    private final ILightSceneAreaView view;
    private final ILightSceneAreaModel model;

    public LightSceneAreaPresenter(Context context, ILightSceneAreaView view) {
        this.view = view;
        this.context = context;
        // Passing mHandler ties the model's execution callbacks to handleMessage below.
        model = new LightSceneAreaModel(context, mHandler);
    }

    /**
     * Package-level accessor so DeleteSceneConfirmListener can reach the private context for its
     * toasts.
     */
    static Context contextOf(LightSceneAreaPresenter presenter) {
        return presenter.context;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Code 2 is a failed run with the error text in obj; code 1 is a successful run and
            // needs no UI work.
            case 2:
                String msg = (String) message.obj;
                ToastUtil.showToast(context, msg);
                return true;
            case 1:
                return true;
            default:
                return super.handleMessage(message);
        }
    }

    public void onAddClick() {
        LightHomeUtil.checkHomeAndRun(context, this::openAddScene);
    }

    /**
     * Returns null as its Unit result so it can be passed as a method reference to
     * checkHomeAndRun.
     */
    private Unit openAddScene() {
        LightSceneSktUtil.getExecuteService().stopExecute();
        UrlRouter.execute(UrlRouter.makeBuilder(context, "light_scene_add"));
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void onSceneClick(LightSceneDetailBean item) {
        LightHomeUtil.checkHomeAndRun(context, () -> openSceneDetail(item));
    }

    private Unit openSceneDetail(LightSceneDetailBean item) {
        AbsLightScenePlugService service = MicroContext.getService(AbsLightScenePlugService.class.getName());
        // Without a registered plug service, the click does nothing and any running scene keeps
        // going.
        if (service != null) {
            LightSceneSktUtil.getExecuteService().stopExecute();
            service.openLightScene(context, item, -1);
        }
        return null;
    }

    public void executeScene(LightSceneDetailBean item) {
        // A null item is ignored; otherwise the current family id is read at click time.
        if (item == null) return;
        model.executeScene(item, LightSceneUtil.getCurrentFamilyId());

    }

    public void updateSceneBrightness(int pos, String id, int brightness, int temper) {
        ThingLightSceneSdk.newLightSceneInstance(id).updateLightSceneBright(LightSceneUtil.getCurrentFamilyId(), brightness, temper, new IThingLightResultCallback<Boolean>() {
            @Override
            public void onFailure(String code, String msg) {
                // On failure, and on a false result below, the view is told to update position pos
                // with the requested brightness. A true result changes nothing in the view.
                view.updateArea(pos, brightness);
                ToastUtil.showToast(context, msg);
            }

            @Override
            public void onSuccess(Boolean result) {
                if (!result) {
                    view.updateArea(pos, brightness);
                }
            }
        });
    }
}
