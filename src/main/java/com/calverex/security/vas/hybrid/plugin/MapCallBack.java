/*
 * Turns the result of the map screen into a JSON reply for the H5 page. It listens for activity
 * events, reacts only to request code 10001, and completes the stored CompletionHandler for each
 * matching result. The handler gets either a success response carrying the chosen location or an
 * args-invalid error.
 */
package com.calverex.security.vas.hybrid.plugin;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.jsbridge.base.ActivityEventListener;
import com.calverex.smart.jsbridge.data.ErrorResponseData;
import com.calverex.smart.jsbridge.data.ResponseData;
import com.calverex.smart.jsbridge.dsbridge.CompletionHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 地图页面返回结果后，把选中的位置信息回调给 H5
 */
public class MapCallBack implements ActivityEventListener {
    
    private Context context;
    private CompletionHandler<Object> callback;
    
    public MapCallBack(Context context, CompletionHandler<Object> callback) {
        this.context = context;
        this.callback = callback;
    }
    
    //读取地图页面返回的经纬度和地址，转成 JSON 回传
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10001 is the request code ThingDoActionComponent passes when it opens the map, so
        // results from other screens are ignored.
        if (requestCode == 10001) {
            try {
                ResponseData responseData = new ResponseData();
                responseData.setSuccess(true);
                // Missing coordinates default to 0. The values are boxed so toString can format
                // them; for example, 31.25 becomes "31.25".
                Double lat = data.getDoubleExtra("lat", 0);
                Double lng = data.getDoubleExtra("lng", 0);
                String address = data.getStringExtra("address");
                String country = data.getStringExtra("country");
                String state = data.getStringExtra("province");
                String city = data.getStringExtra("city");
                
                // LinkedHashMap keeps insertion order, so the JSON string lists the keys in the
                // order put here; the province extra goes out under the key state.
                Map<String, String> resultMap = new LinkedHashMap<>();
                resultMap.put("new_longitude", lng.toString());
                resultMap.put("new_latitude", lat.toString());
                resultMap.put("title", address);
                resultMap.put("country", country);
                resultMap.put("state", state);
                resultMap.put("city", city);
                responseData.setData(JSON.toJSONString(resultMap));
                if (callback != null) {
                    callback.complete(JSON.toJSON(responseData));
                }
            } catch (Exception e) {
                // Reached on any exception, such as a null Intent. This path passes the
                // ErrorResponseData object itself, where success passes JSON.toJSON of the
                // response.
                ErrorResponseData responseData = new ErrorResponseData();
                responseData.setSuccess(false);
                responseData.setErrorCode(ErrorResponseData.RESPONSE_ARGS_INVALID);
                if (callback != null) {
                    callback.complete(responseData);
                }
            }
        }
    }
}
