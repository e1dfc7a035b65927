/*
 * Finds gateways that have a token and are not yet activated, and passes each one once to a single
 * registered search listener. Registering hooks this object into the hardware plugin as a find
 * listener and also replays the gateways the plugin already knows; later plugin reports arrive
 * through onFind(List). Both sources go through isUnActive and then the private onFind, which uses
 * the gateway id map to drop repeats. Unregistering detaches from the plugin and empties the map.
 */
package com.tuya.sdk.config.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.enums.ActiveEnum;
import com.tuya.smart.interior.hardware.IDeviceHardwareFindListener;

import java.util.HashMap;
import java.util.List;

public class TuyaGwSearchImpl implements ITuyaGwSearcher, IDeviceHardwareFindListener {

    private static final String TAG = "TuyaGwSearchImpl";
    private IGwSearchListener mListener;
    private ITuyaHardwarePlugin mHuyaHardwarePlugin;
    private HashMap<String, HgwBean> hgwBeanHashMap;

    public TuyaGwSearchImpl() {
        AppMethodBeat.i(29779);
        // This may yield null; every plugin use below checks for it, so without a plugin the
        // searcher simply reports nothing.
        mHuyaHardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
        hgwBeanHashMap = new HashMap<>();
        AppMethodBeat.o(29779);
    }

    @Override
    public void registerGwSearchListener(IGwSearchListener listener) {
        AppMethodBeat.i(29780);
        // Only the first listener is kept; a second registration returns early, so callers must
        // unregister before swapping listeners.
        if (mListener != null) {
            AppMethodBeat.o(29780);
            return;
        }
        mListener = listener;

        if (mHuyaHardwarePlugin != null) {
            mHuyaHardwarePlugin.getHardwareInstance().registerDevFindListener(this);
        }

        // report gateways that are already known and not yet activated
        if (mHuyaHardwarePlugin != null) {
            List<HgwBean> localHgwBeanList = mHuyaHardwarePlugin.getHardwareInstance().queryDev();
            if (localHgwBeanList != null) {
                for (HgwBean bean : localHgwBeanList) {
                    if (isUnActive(bean)) {
                        onFind(bean);
                    }
                }
            }
        }
        AppMethodBeat.o(29780);
    }

    private void onFind(HgwBean bean) {
        AppMethodBeat.i(29781);
        L.d(TAG, "onFind, gwid: " + bean.getGwId());
        // Deduplicates by gateway id, so a gateway seen both in the replay and in a later plugin
        // report reaches the listener once. Nothing is recorded while no listener is set.
        if (mListener != null && hgwBeanHashMap.get(bean.getGwId()) == null) {
            hgwBeanHashMap.put(bean.getGwId(), bean);
            mListener.onDevFind(bean);
        }
        AppMethodBeat.o(29781);
    }

    @Override
    public void unRegisterGwSearchListener() {
        AppMethodBeat.i(29782);
        if (mListener != null) {
            if (mHuyaHardwarePlugin != null) {
                mHuyaHardwarePlugin.getHardwareInstance().unRegisterDevFindListener(this);
            }
            mListener = null;
            // Clearing the map lets the same gateways be reported again after a new registration.
            hgwBeanHashMap.clear();
        }
        AppMethodBeat.o(29782);
    }

    private boolean isUnActive(HgwBean hgwBean) {
        AppMethodBeat.i(29783);
        boolean valid = true;

        if (hgwBean == null) {
            AppMethodBeat.o(29783);
            return false;
        }

        L.d(TAG, "token status: " + hgwBean.isToken() + "; active status: " + hgwBean.getActive());
        // Example: a bean with token true and active equal to the UNACTIVE type passes; a missing
        // token or any other active value fails.
        if (!hgwBean.isToken() || !(hgwBean.getActive() == ActiveEnum.UNACTIVE.getType())) {
            valid = false;
        }
        AppMethodBeat.o(29783);
        return valid;
    }

    @Override
    public void onFind(List<HgwBean> hgwBeans) {
        AppMethodBeat.i(29784);
        if(hgwBeans == null) {
            AppMethodBeat.o(29784);
            return;
        }

        for(HgwBean hgwBean : hgwBeans) {
            if(isUnActive(hgwBean)) {
                onFind(hgwBean);
            }
        }
        AppMethodBeat.o(29784);
    }
}
