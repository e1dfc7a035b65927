package com.calverex.smart.uibizcomponents.sceneAutoCard.api;

import android.view.View;

import androidx.annotation.Nullable;

import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.AutoCardSceneIcon;
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.SceneAutoCardViewFeatureBean;
import com.calverex.smart.widget.ThingTextView;

import java.util.List;

/**
 * An automation card of the scene list as the list binds it: title, subtitle, the icons of the
 * devices it uses, its on/off switch and the arrow that opens it.
 */
public interface ISceneAutoCardView {

    void setTitle(@Nullable String title);

    void setSubTitle(@Nullable String subTitle);

    void setDeviceIcons(@Nullable List<AutoCardSceneIcon> icons);

    void setSwitchState(boolean switchState);

    boolean getSwitchState();

    void setRightTopArrowClickListener(@Nullable View.OnClickListener listener);

    void setSwitchIconClickListener(@Nullable View.OnClickListener listener);

    /** Shows or hides the mark of a card that no longer works. */
    void showInvalidIcon(boolean isInvalid);

    @Nullable
    ThingTextView obtainTvArrowIcon();

    @Nullable
    ThingTextView obtainTvSubTitle();

    @Nullable
    ThingTextView obtainTvSwitchIcon();

    /** The row that holds the device icons. */
    @Nullable
    View obtainVgDevContainer();

    /** The card's style settings (its icon-font style and colours). */
    SceneAutoCardViewFeatureBean getFeature();
}
