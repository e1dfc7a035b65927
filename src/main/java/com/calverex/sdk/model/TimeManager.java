/*
 * Asks the server for its time through ClientBusiness.getTime and, on success, hands the returned
 * value to the shared TimeStampManager; initTime returns at once and the update happens later in
 * the callback.
 */
package com.calverex.sdk.model;

import com.calverex.sdk.business.ClientBusiness;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.util.TimeStampManager;

public class TimeManager  {
    public static void initTime(){
        ClientBusiness clientBusiness = new ClientBusiness();
        clientBusiness.getTime(new Business.ResultListener<Long>() {
            // Failure is ignored, so the stored timestamp keeps whatever value it had before.
            @Override
            public void onFailure(BusinessResponse bizResponse, Long result, String apiName) {

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Long result, String apiName) {

                TimeStampManager.instance().updateTimeStamp(result);
            }
        });

    }

}
