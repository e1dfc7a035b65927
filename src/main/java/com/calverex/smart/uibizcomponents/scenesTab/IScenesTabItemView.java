package com.calverex.smart.uibizcomponents.scenesTab;

import android.net.Uri;

import com.calverex.smart.uibizcomponents.scenesTab.bean.ScenesTabItemFeatureBean;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

/**
 * A scene tab item ("homeSceneTab"): an icon and a title, styled by its feature config.
 */
public interface IScenesTabItemView {

    ScenesTabItemFeatureBean getFeature();

    ThingSimpleDraweeView getSceneIcon();

    ThingTextView getSceneTextView();

    void setContent(String content);

    void setIconImageURI(Uri iconUri);
}
