/*
 * Turns the personal-center integration list into extra push types, mapping shown call-service and
 * SMS-service entries to the phone and SMS alarm types. Its single callback receives a list on
 * both success and failure.
 */
package com.calverex.smart.message.base.model.nodisturb;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.personal.core.api.IPersonalCenterCore;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ThirdIntegrationModel {
    public interface IThirdIntegrationCallback<T> {
        void onSuccess(T value);
    }

    /**
     * Created once per instance and reused by every load.
     */
    private final IPersonalCenterCore personalCenterCore = PersonalCore.newPersonalCenterCore();

    public void loadPushTypes(final IThirdIntegrationCallback<List<PushType>> callback) {
        this.personalCenterCore.getThirdIntegrations(new Business.ResultListener<List<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, List<ThirdIntegrationBean> list, String s) {
                // Failure is reported as success with an empty list, so callers handle it the same
                // way as having no shown integrations.
                callback.onSuccess(Collections.emptyList());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, List<ThirdIntegrationBean> integrations, String s) {
                List<PushType> pushTypes = new ArrayList<>();
                for (ThirdIntegrationBean bean : integrations) {
                    // Only entries with iconShow "1" count, and only the two name keys below map
                    // to a type; anything else is skipped. A repeated name key adds its type
                    // again.
                    if ("1".equals(bean.getIconShow())) {
                        if ("personal_push_call_service".equals(bean.getNameKey())) {
                            pushTypes.add(PushType.PUSH_ALARM_PHONE);
                        } else if ("personal_push_sms_service".equals(bean.getNameKey())) {
                            pushTypes.add(PushType.PUSH_ALARM_SMS);
                        }
                    }
                }
                callback.onSuccess(pushTypes);
            }
        });
    }
}
