/*
 * Parses one rule of a JSON rule list into SceneBean with fastjson, then marks it cached, converts
 * it with LightSceneBean.createSceneBean and checks that the fields and lists carry over.
 */
package com.calverex.smart.home.sdk.bean.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

import java.util.List;

/**
 * A scene of the cloud's rule list, parsed as the scene model parses it, becomes a light scene
 * that keeps its conditions, actions, recommendation and cache flag.
 */
public class LightSceneBeanTest {

    private static final String RULES = "[{\"id\":\"r1\",\"name\":\"Evening\",\"code\":\"c1\",\"enabled\":true,"
            + "\"background\":\"bg.png\",\"displayColor\":\"63A993\",\"matchType\":2,\"ruleGenre\":2,"
            + "\"recomCoefficient\":45,\"recomDescription\":\"often used\",\"stickyOnTop\":false,"
            + "\"conditions\":[{\"entityId\":\"d1\",\"entityType\":1,\"expr\":[[\"$dp1\",\"==\",true]]}],"
            + "\"actions\":[{\"entityId\":\"d2\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"1\":true}}]}]";

    @Test
    public void aCloudRuleBecomesALightSceneWithItsRulesAndFlags() {
        // fastjson matches the JSON keys to SceneBean properties by name, and the nested
        // conditions and actions become their bean lists.
        List<SceneBean> scenes = JSONArray.parseArray(RULES, SceneBean.class);
        SceneBean scene = scenes.get(0);
        // The cached flag is not in the JSON. It is set here to show that createSceneBean copies
        // it over.
        scene.setCached(true);

        LightSceneBean light = LightSceneBean.createSceneBean(scene);

        assertEquals("r1", light.getId());
        assertEquals("c1", light.getCode());
        assertEquals("bg.png", light.getBackground());
        assertEquals(2, light.getMatchType());
        assertEquals(Integer.valueOf(2), light.getRuleGenre());
        assertEquals(45, light.getRecomCoefficient());
        assertFalse(light.isStickyOnTop());
        assertTrue(light.isCached());
        // The condition list is passed on by reference, so a change to the scene's list also shows
        // in the light scene.
        assertSame(scene.getConditions(), light.getConditions());
        assertEquals(1, light.getConditions().get(0).getEntityType());
        assertEquals("dpIssue", light.getActions().get(0).getActionExecutor());
        // The executor property "1": true parses to a Boolean, which equals the autoboxed true.
        assertEquals(true, light.getActions().get(0).getExecutorProperty().get("1"));
    }
}
