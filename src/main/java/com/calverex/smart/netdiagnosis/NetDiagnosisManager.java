/*
 * Builds the target list for the network diagnosis library from the app's MQTT hosts and service
 * host. It then sets the diagnosis screens' bar style and email option. Callers run configure
 * before opening a diagnosis screen, so the library sees the current hosts.
 */
package com.calverex.smart.netdiagnosis;

import android.graphics.Color;
import android.text.TextUtils;

import com.calverex.netdiagnosis.NetDiagnosisConfig;
import com.calverex.netdiagnosis.model.DomainPort;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NetDiagnosisManager {

    public static void configure() {
        List arrayList = new ArrayList();
        for (int i = 0; i < FenriRaNetWork.getMqttUrl().length; i++) {
            // Null or empty entries are skipped, but the label keeps the array index, so entries
            // a, empty, b become MQTT Domain0 and MQTT Domain2.
            if (!TextUtils.isEmpty(FenriRaNetWork.getMqttUrl()[i])) {
                arrayList.add(new DomainPort(FenriRaNetWork.getMqttUrl()[i], "MQTT Domain" + i, 8883, false, true, true));
            }
        }
        if (FenriRaNetWork.getServiceHostUrl() != null) {
            try {
                // getHost keeps only the host name, dropping scheme, port and path.
                arrayList.add(new DomainPort(new URL(FenriRaNetWork.getServiceHostUrl()).getHost(), "API Domain", 80, true, true, true));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // fall back to the raw host url when it cannot be parsed
                arrayList.add(new DomainPort(FenriRaNetWork.getServiceHostUrl(), "API Domain", 80, true, true, true));
            }
        }
        // The array is sized to the list, so it holds exactly the MQTT entries that passed the
        // check plus at most one API entry.
        NetDiagnosisConfig.setUrls((DomainPort[]) arrayList.toArray(new DomainPort[arrayList.size()]));
        NetDiagnosisConfig.setLightStatusBar(false);
        NetDiagnosisConfig.setSystemBarColor(Color.parseColor("#303030"));
        NetDiagnosisConfig.setSupportSendEmail(MicroContext.b().getResources().getBoolean(R.bool.sendEmailSupported));
    }
}
