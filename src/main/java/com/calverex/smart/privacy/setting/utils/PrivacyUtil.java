package com.calverex.smart.privacy.setting.utils;

import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.scene.api.IResultCallback;

/**
 * The privacy policy page's optional rows, as the personal core's config has them.
 */
public final class PrivacyUtil {

    private PrivacyUtil() {
    }

    /** Whether the children's privacy policy row is shown. */
    public static boolean isChildrenPrivacyEnabled() {
        return PersonalCore.INSTANCE.isChildPrivacyEnabled();
    }

    /** Whether the third-party SDK row is shown. */
    public static boolean isThirdSdkEnabled() {
        return PersonalCore.INSTANCE.isThirdSdkEnabled();
    }

    /** Asks the cloud whether the user may manage a parent's authorisation. */
    public static void checkParentAuthorize(IResultCallback<Boolean> callback) {
        PersonalCore.INSTANCE.queryParentAuthorize(callback);
    }
}
