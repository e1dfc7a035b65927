package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.scene.utils.CovertCompatUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.calverex.smart.scene.business.service.SceneConstructService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.scene.main.view.IManualAndSmartView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scenes of one device or group (DevManualAndSmartActivity): the current home's scenes that name
 * it in a condition or an action, tap-to-run ones (type 1) and automations (type 2) apart. A
 * tap-to-run's button runs it, an automation's switches it on or off; a tap opens the scene's
 * detail page, and coming back from there loads the lists again.
 */
public class ManualAndSmartPresenter {
    private final Context context;
    private final IManualAndSmartView view;
    private final boolean isGroup;
    private final String id;
    private final List<SmartSceneBean> manuals = new ArrayList<>();
    private final List<SmartSceneBean> smarts = new ArrayList<>();
    private boolean destroyed;

    public ManualAndSmartPresenter(Context context, IManualAndSmartView view, boolean isGroup, String id) {
        this.context = context;
        this.view = view;
        this.isGroup = isGroup;
        this.id = id;
    }

    /** The device's or group's name, null when the home's data has neither. */
    public String getTitle() {
        if (isGroup) {
            GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(id));
            return group == null ? null : group.getName();
        }
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(id);
        return device == null ? null : device.getName();
    }

    /** Whether the user may change the home's scenes (an admin of the current home). */
    public boolean isEditable() {
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        return family != null && family.getRoleManager() != null && family.getRoleManager().isAdmin();
    }

    private static ISceneService scenes() {
        return PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance();
    }

    private static long homeId() {
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        return family == null ? 0 : family.getCurrentHomeId();
    }

    public void loadData() {
        scenes().getBaseService().getScenes(homeId(), new IResultCallback<List<NormalScene>>() {
            @Override
            public void onSuccess(List<NormalScene> result) {
                if (destroyed) {
                    return;
                }
                manuals.clear();
                smarts.clear();
                for (NormalScene scene : result == null ? new ArrayList<NormalScene>() : result) {
                    SmartSceneBean bean = new SmartSceneBean(CovertCompatUtil.normalSceneToSceneBean(scene, true));
                    if (shouldShow(bean)) {
                        (bean.isSmartScene() ? smarts : manuals).add(bean);
                    }
                }
                if (manuals.isEmpty() && smarts.isEmpty()) {
                    view.showEmpty();
                    return;
                }
                view.showSceneList(new ArrayList<>(manuals), 1);
                view.showSceneList(new ArrayList<>(smarts), 2);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!destroyed) {
                    ToastUtil.showToast(context, errorMessage);
                }
            }
        });
    }

    /** Whether the scene still names this device or group in a condition or an action. */
    public boolean shouldShow(SmartSceneBean bean) {
        if (bean.getConditions() != null) {
            for (SceneCondition condition : bean.getConditions()) {
                if (id.equals(condition.getEntityId())) {
                    return true;
                }
            }
        }
        if (bean.getActions() != null) {
            for (SceneAction action : bean.getActions()) {
                if (id.equals(action.getEntityId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A tap-to-run's button runs the scene; an automation's switches it on or off. */
    public void onActionClick(int position, int type) {
        if (type == 1) {
            SmartSceneBean bean = manuals.get(position);
            scenes().getExecuteService().triggerSceneById(bean.getId(), new com.calverex.smart.sdk.api.IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    ToastUtil.showToast(context, error);
                }

                @Override
                public void onSuccess() {
                }
            });
            return;
        }
        SmartSceneBean bean = smarts.get(position);
        boolean enable = !bean.isEnabled();
        IResultCallback<Boolean> done = new IResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                bean.setEnabled(enable);
                if (!destroyed) {
                    view.updateSceneItem(position, bean, 100);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtil.showToast(context, errorMessage);
            }
        };
        if (enable) {
            scenes().getBaseService().enableScene(bean.getId(), done);
        } else {
            scenes().getBaseService().disableScene(bean.getId(), done);
        }
    }

    public void onManualItemClick(int position) {
        openDetail(manuals.get(position));
    }

    public void onSmartItemClick(int position) {
        openDetail(smarts.get(position));
    }

    private void openDetail(SmartSceneBean bean) {
        SceneConstructService construct = MicroContext.getService(SceneConstructService.class.getName());
        if (construct != null) {
            construct.launchSceneDetailActivity(context, bean.getId(), null, null);
        }
    }

    /** A change the user's role doesn't allow: the role manager's no-permission dialog. */
    public void onNotEditable() {
        AbsFamilyService family = MicroContext.getService(AbsFamilyService.class.getName());
        if (family != null && family.getRoleManager() != null) {
            family.getRoleManager().showNoPermissionDialog(context, null);
        }
    }

    /** After a row went away: the lists load again, and with none left the page shows its empty word. */
    public void onItemRemoved() {
        if (!destroyed) {
            loadData();
        }
    }

    public void handleResult(Intent data) {
        loadData();
    }

    public void onDestroy() {
        destroyed = true;
    }
}
