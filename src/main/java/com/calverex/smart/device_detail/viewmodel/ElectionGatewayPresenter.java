/*
 * Fetches a service-agreement record and, when it has a "galaxy_info_url" entry, opens that URL
 * through the browser route with a localized title. loadGalaxyInfo starts the asynchronous call;
 * its success callback turns the JSON into a map and passes the URL to openGalaxyInfoPage, and its
 * error callback shows a tip chosen by the error code. The Context given to the constructor is
 * used for routing, resource lookup and error tips alike.
 */
package com.calverex.smart.device_detail.viewmodel;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device_detail.R;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.fenrira_device_detail.api.DeviceInfoService;
import com.calverex.smart.fenrira_device_detail.api.IDeviceInfoService;
import com.calverex.smart.fenrira_device_detail.api.IResultCallback;

import java.util.Map;

public class ElectionGatewayPresenter extends BasePresenter {

     private Context context;
     private IDeviceInfoService deviceInfoService;

    public ElectionGatewayPresenter(Context context){
          this.context = context;
          deviceInfoService = new DeviceInfoService();
    }

    public void loadGalaxyInfo() {

        deviceInfoService.getServiceAgreement(new IResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // A null result ends the flow silently: no page opens and no tip is shown.
                if (result == null) {
                    return;
                }
                // The JSON is read as a raw Map, so each value is taken as a String when fetched.
                Map<String,String> bean = result.toJavaObject(Map.class);
                if (bean !=null && bean.containsKey("galaxy_info_url")) {
                    String uri =  bean.get("galaxy_info_url");
                    openGalaxyInfoPage(uri);
                }
            }

            @Override
            public void onError(@Nullable String code, @Nullable String error) {
                // Only the code selects the tip; the error text is not passed on.
                NetworkErrorHandler.showErrorTip(context, code);
            }
        });


    }


     public void  openGalaxyInfoPage(String uri){

         // Builds a route to the browser screen and passes the URL and the galaxy_info_title text
         // as its "Uri" and "Title" parameters.
         UrlBuilder urlBuilder =  UrlRouter.makeBuilder(context,  UrlRouter.getBrowserRoute());
         urlBuilder.putString("Uri",uri);
         urlBuilder.putString("Title",context.getResources().getText(R.string.galaxy_info_title).toString());
         UrlRouter.execute(urlBuilder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
