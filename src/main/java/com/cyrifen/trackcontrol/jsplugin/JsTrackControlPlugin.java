/*
 * Exposes two methods to web pages through the JS bridge under the name plugin.trackcontrol. Each
 * method ignores its argument and returns a JSON string built from the static track control state.
 */
package com.cyrifen.trackcontrol.jsplugin;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrifen.trackcontrol.TrackLevelDataSourceUtil;
import com.cyrifen.trackcontrol.TrackSwitchUtil;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import com.calverex.smart.jsbridge.runtime.HybridContext;

public class JsTrackControlPlugin extends JSComponent {

    public JsTrackControlPlugin(HybridContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "plugin.trackcontrol";
    }

    /**
     * Before any config arrives, this serializes a new empty TrackLevelListBean rather than null.
     */
    @JavascriptInterface
    public Object sortedList(Object json) {
        return JSON.toJSONString(TrackLevelDataSourceUtil.getDefaultLevelList());
    }


    /**
     * Returns the analysis and promotion switch states.
     *
     * @param json ignored
     * @return JSON string
     */

    @JavascriptInterface
    public Object switchStatus(Object json) {
        // Holds keys analysis and promotion; for example, analysis true and promotion false when
        // only data authorization is granted.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("analysis",TrackSwitchUtil.isAllowAnalysis());
        jsonObject.put("promotion",TrackSwitchUtil.isAllowPromotion());
        return jsonObject.toJSONString();
    }

}
