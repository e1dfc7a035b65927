/*
 * Fetches the family that a device belongs to through PushAlarmBusiness and reports the outcome
 * through BaseModel's result methods. A success is sent as code 101 with a map holding the bean
 * and the caller's link, and a failure is sent as code 102 with the server's error code and
 * message. onDestroy hands cleanup on to the business object.
 */
package com.tuya.smart.pushcenter;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.tuya.smart.pushcenter.Business.PushAlarmBusiness;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;

import java.util.HashMap;
import java.util.Map;

public class PushAlarmModel extends BaseModel {

    public static final int RESULT_GET_FAMILY_BY_DEVICE_OK = 101;
    public static final int RESULT_GET_FAMILY_BY_DEVICE_FAIL = 102;


    /**
     * Created in the constructor and shared by every request until onDestroy; it is public, so
     * outside code can replace it.
     */
    public PushAlarmBusiness business;


    public PushAlarmModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        business = new PushAlarmBusiness();
    }

    public void getFamilyByDevice(final String devId, final String link) {
        business.getFamilyByDevice(devId, new Business.ResultListener<FamilyGroupBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, FamilyGroupBean groupBean, String s) {
                // The receiver gets the error code and error message from the response; the bean
                // and the third string are ignored on failure.
                resultError(RESULT_GET_FAMILY_BY_DEVICE_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, FamilyGroupBean groupBean, String s) {
                // The link passed in is carried to the success result so the receiver gets it
                // beside the FamilyGroupBean, under the keys "bean" and "link".
                Map<String, Object> results = new HashMap<>(2);
                results.put("bean", groupBean);
                results.put("link", link);
                resultSuccess(RESULT_GET_FAMILY_BY_DEVICE_OK, results);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check protects onDestroy if the field has been cleared from outside, since it
        // is public.
        if (business != null) {
            business.onDestroy();
        }
    }
}
