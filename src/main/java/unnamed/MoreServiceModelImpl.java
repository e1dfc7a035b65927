package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.personal.core.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;
import com.tuya.smart.personal_third_service.model.MoreServiceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The more-services page's rows from the cloud's third-party services: each service with a page
 * becomes a row (its name key is the row's tag, which the presenter acts on; its remark, or else
 * the key, the title; its icon and page). No caller tells how the page's two kinds (1 third-party,
 * 2 recommended) are told apart, so both list every service, and no rule names the service whose
 * page the recommended list's menu opens, so none is picked.
 */
public class MoreServiceModelImpl implements MoreServiceModel {
    @Override
    public ThirdIntegrationBean selectIntegration(List<ThirdIntegrationBean> bean) {
        return null;
    }

    @Override
    public List<SingleServiceBean> convertToServices(Context context, ArrayList<ThirdIntegrationBean> result, int businessId) {
        List<SingleServiceBean> services = new ArrayList<>();
        if (result == null) {
            return services;
        }
        for (ThirdIntegrationBean integration : result) {
            if (TextUtils.isEmpty(integration.getUrl())) {
                continue;
            }
            SingleServiceBean service = new SingleServiceBean();
            service.setTag(integration.getNameKey());
            service.setTitle(TextUtils.isEmpty(integration.getRemark()) ? integration.getNameKey() : integration.getRemark());
            service.setIcon(integration.getIconV2());
            service.setUrl(integration.getUrl());
            service.setAttributeKey(integration.getAttributeKey());
            services.add(service);
        }
        return services;
    }
}
