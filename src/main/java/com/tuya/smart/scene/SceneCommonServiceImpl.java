/*
 * Converts a SceneBean into a SceneAndAutoBean by copying its id, name, display color, background
 * and cover icon. Scene icons are built from a SmartSceneBean that wraps the same scene. The
 * enabled flag is forced to false when the condition list is null or empty.
 */
package com.tuya.smart.scene;

import com.calverex.smart.home.sdk.bean.scene.SceneBean;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.api.AbsSceneCommonService;
import com.calverex.smart.rnplugin.trctscenepanelmanager.SceneAndAutoBean;
import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

import unnamed.HomeIdHolder;

public class SceneCommonServiceImpl extends AbsSceneCommonService {

  @Override
  public SceneAndAutoBean toSceneAndAutoBean(SceneBean sceneBean) {

    SceneAndAutoBean sceneAndAutoBean = new SceneAndAutoBean();
    List<SceneCondition> smartConditionModels = sceneBean.getConditions();

    sceneAndAutoBean.setId(sceneBean.getId());
    sceneAndAutoBean.setName(sceneBean.getName());
    sceneAndAutoBean.setDisplayColor(sceneBean.getDisplayColor());
    sceneAndAutoBean.setBackground(sceneBean.getBackground());
    sceneAndAutoBean.setDisplayIcon(sceneBean.getCoverIcon());

    SmartSceneBean smartSceneBean = new SmartSceneBean(sceneBean);
    sceneAndAutoBean.setSceneIcons(HomeIdHolder.buildSceneIcons(smartSceneBean));

    // Only scenes with conditions can be enabled
    if (null != smartConditionModels && smartConditionModels.size() > 0) {
      // With at least one condition, the scene's own flag is kept: two conditions and isEnabled()
      // true give true, while null or empty conditions give false whatever the scene says.
      sceneAndAutoBean.setEnabled(sceneBean.isEnabled());
    } else {
      sceneAndAutoBean.setEnabled(false);
    }

    return sceneAndAutoBean;
  }
}
