/*
 * getCheckData builds the fixed rows locally and names them from the Context's strings. The other
 * two methods send session-bound requests for one devId through the inherited Business request
 * helpers, then pass the parsed result, or a failure, to the caller's callback. Each row is
 * identified by its id; the text is only its label.
 */
package com.calverex.netdiagnosis.panel.bean;

import android.content.Context;

import com.calverex.netdiagnosis.R;
import com.calverex.netdiagnosis.panel.view.INetworkCheck;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.usecase.panelmore.bean.RssiExtremityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device network check's data: the three rows that a check goes through (the device, its
 * Wi-Fi signal, the phone's network), and from the cloud the device's signal threshold and the
 * rows that a finished check shows.
 */
public class NetworkCheckModel extends Business implements INetworkCheck.INetworkCheckModelView {
    public static final String API_RSSI_EXTREMITY = "thing.m.rssi.extremity.get";
    public static final String API_CHECK_RESULT = "thing.m.network.check.result.get";

    private final Context context;

    public NetworkCheckModel(Context context) {
        this.context = context;
    }

    @Override
    public List<NetworkCheckBean> getCheckData() {
        List<NetworkCheckBean> rows = new ArrayList<>();
        rows.add(row("device", R.string.net_check_device));
        rows.add(row("wifi_signal", R.string.net_check_wifi_signal));
        rows.add(row("network", R.string.net_check_network));
        return rows;
    }

    private NetworkCheckBean row(String id, int name) {
        NetworkCheckBean bean = new NetworkCheckBean();
        bean.setId(id);
        // Resolved at this point, so the label is in the language in effect when the list is
        // built.
        bean.setCheckName(context.getString(name));
        return bean;
    }

    @Override
    public void getRssiExtremity(String devId, final INetworkCheck.GetRssiExtremityCallback callback) {
        ThingApiParams params = new ApiParams(API_RSSI_EXTREMITY, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, RssiExtremityBean.class, new ResultListener<RssiExtremityBean>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, RssiExtremityBean bean, String apiName) {
                // A null callback is allowed here; the response is then dropped.
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, RssiExtremityBean bean, String apiName) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    @Override
    public void getCheckResultData(String devId, final INetworkCheck.CheckResultCallback callback) {
        ThingApiParams params = new ApiParams(API_CHECK_RESULT, "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        // The result type asks for the response as a list of rows rather than one object.
        asyncArrayList(params, NetworkCheckBean.class, new ResultListener<ArrayList<NetworkCheckBean>>() {
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<NetworkCheckBean> rows, String apiName) {
                // A null list becomes an empty one, so onSuccess always receives a list the caller
                // can iterate. Unlike getRssiExtremity, this method calls the callback without a
                // null check, so a callback must be given.
                callback.onSuccess(rows == null ? new ArrayList<NetworkCheckBean>() : rows);
            }

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<NetworkCheckBean> rows, String apiName) {
                callback.onFail();
            }
        });
    }
}
