/*
 * Feature config for the scene recommend tab holding one flag for whether its text wraps.
 */
package com.tuya.smart.uicomponents.scenerecommendtab.bean;

import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean;

public class TYSceneRecommendTabFeatureBean extends FeatureBaseBean {

    private boolean isTextWrap;

    public boolean isTextWrap() {
        return isTextWrap;
    }

    public void setTextWrap(boolean textWrap) {
        isTextWrap = textWrap;
    }
}
