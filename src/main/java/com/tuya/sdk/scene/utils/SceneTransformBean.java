/*
 * Converts scene records from a response bean into LocalSceneBean objects by round-tripping each
 * one through fastjson, then copies the rule-prefixed id, name and background by hand; the list
 * method applies that conversion to each element in turn.
 */
package com.tuya.sdk.scene.utils;

import com.alibaba.fastjson.JSON;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.scene.bean.LocalSceneResBean;
import com.tuya.smart.home.sdk.bean.scene.LocalSceneBean;

import java.util.ArrayList;
import java.util.List;

public class SceneTransformBean {

    public static LocalSceneBean toLocalSceneBean(LocalSceneResBean localSceneResBean) {
        AppMethodBeat.i(36491);
        // Serializing and re-parsing copies every property whose JSON name matches in both
        // classes; the three setters below then fill the fields whose names differ.
        LocalSceneBean localSceneBean = JSON.parseObject(JSON.toJSONString(localSceneResBean), LocalSceneBean.class);
        localSceneBean.setBackground(localSceneResBean.getRuleBackground());
        localSceneBean.setId(localSceneResBean.getRuleId());
        localSceneBean.setName(localSceneResBean.getRuleName());
        AppMethodBeat.o(36491);
        return localSceneBean;
    }

    public static List<LocalSceneBean> toLocalSceneBeanList(ArrayList<LocalSceneResBean> localSceneResBeanArrayList){
        AppMethodBeat.i(36492);
        List<LocalSceneBean> list = new ArrayList<>();
        // A null list throws here; an empty list yields an empty result, and output order matches
        // input order.
        for (LocalSceneResBean localSceneResBean :localSceneResBeanArrayList){
            list.add(toLocalSceneBean(localSceneResBean));
        }
        AppMethodBeat.o(36492);
        return list;
    }
}
