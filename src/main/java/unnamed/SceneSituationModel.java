package unnamed;

import com.calverex.light.android.scene.bean.ThingLightSceneSituationDataBean;

/**
 * What the light-scene editor's situation pages chose for a light: a situation (a built-in light
 * effect) or a colour of its own, and whether it goes into the scene's actions or is only
 * previewed.
 */
public class SceneSituationModel {
    private ThingLightSceneSituationDataBean dataBean;
    private DeviceColorData functionData;
    private boolean addToActions;

    public ThingLightSceneSituationDataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(ThingLightSceneSituationDataBean dataBean) {
        this.dataBean = dataBean;
    }

    public DeviceColorData getFunctionData() {
        return functionData;
    }

    public void setFunctionData(DeviceColorData functionData) {
        this.functionData = functionData;
    }

    public boolean isAddToActions() {
        return addToActions;
    }

    public void setAddToActions(boolean addToActions) {
        this.addToActions = addToActions;
    }

    /** The white/colour page's colour: the same value as the function data. */
    public void setSceneData(DeviceColorData sceneData) {
        this.functionData = sceneData;
    }

    /** A confirmed choice goes into the scene's actions; an unconfirmed one is only previewed. */
    public void setConfirmed(boolean confirmed) {
        this.addToActions = confirmed;
    }
}
