package unnamed;

import com.calverex.smart.api.loginapi.LoginUserService;
import com.calverex.smart.api.service.MicroServiceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's info that a web page reads, as the React Native user module gives it: whether the
 * account is a temporary (experience) one, false when no login service is registered.
 */
public final class UserUtils {

    private UserUtils() {
    }

    public static Map<String, Object> getUserInfo() {
        Map<String, Object> info = new HashMap<>();
        LoginUserService service = (LoginUserService) MicroServiceManager.getInstance().getService(LoginUserService.class.getName());
        info.put("temporaryUser", service != null && service.isExperienceUser());
        return info;
    }
}
