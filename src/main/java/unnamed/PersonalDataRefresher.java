package unnamed;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingUser;

/**
 * The personal data read again (PersonalService.refreshData, asked when the home screen is made):
 * the signed-in user's record (name, avatar, time zone ...) from the cloud, kept as the user, so
 * that a change made on another device shows (a reading of the names; no file says more).
 */
public final class PersonalDataRefresher {
    private PersonalDataRefresher() {
    }

    public static void refresh() {
        IThingUser user = ThingHomeSdk.getUserInstance();
        if (user != null && user.isLogin()) {
            user.updateUserInfo(null);
        }
    }
}
