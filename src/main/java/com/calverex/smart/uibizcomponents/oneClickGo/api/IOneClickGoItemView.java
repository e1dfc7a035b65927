/*
 * Contract for a one-click item view: callers set its title, its action count (from a string
 * resource or plain text), its image URL and its top-right iconfont and click listener, and can
 * read back the image view and its feature bean.
 */
package com.calverex.smart.uibizcomponents.oneClickGo.api;

import android.view.View;

import androidx.annotation.StringRes;

import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public interface IOneClickGoItemView {
    void setRightTopIcon(String iconfont);

    void setRightTopIconOnClickListener(View.OnClickListener listener);

    void setActionNum(@StringRes int res);

    void setActionNum(String num);

    void setTitle(String title);

    void setSdvIcon(String iconUrl);

    ThingSimpleDraweeView obtainSdvIcon();

    OneClickGoItemViewFeatureBean getFeature();


}
