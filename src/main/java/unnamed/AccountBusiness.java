package unnamed;

import com.calverex.smart.personal.core.PersonalBusiness;
import com.calverex.smart.personal.core.bean.CloudProjectBean;
import com.calverex.smart.personal.core.bean.ThirdBindInfo;

import java.util.ArrayList;

/**
 * The account page's cloud calls, under the names its presenter uses, on the personal centre's
 * calls: the third-party accounts of the platforms asked, unbinding one, the account's two-step
 * verification switch and the cloud projects.
 */
public class AccountBusiness extends PersonalBusiness {

    public void queryThirdBindInfo(String types, ResultListener<ArrayList<ThirdBindInfo>> listener) {
        getThirdBindInfo(types, listener);
    }

    public void unbindThirdAccount(String type, ResultListener<Boolean> listener) {
        unbindThirdParty(type, listener);
    }

    public void updatePersonalMfa(ResultListener<Boolean> listener, Integer enable) {
        setMfaSetting(enable, listener);
    }

    public void queryCloudProjects(ResultListener<ArrayList<CloudProjectBean>> listener) {
        getCloudProjects(listener);
    }
}
