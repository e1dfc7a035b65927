/*
 * Implements the personal-center service by handing each call to another module: data refresh,
 * gesture setup, web store pages, home-management values and service URL formatting. Gesture and
 * message lookups go through the service registry and fall back to doing nothing or returning
 * false when the service is absent.
 */
package com.tuya.smart.personal;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.message.api.MessageService;
import com.tuya.smart.personal_gesture_password_api.GestureService;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.personalcenter.api.PersonalService;

import unnamed.PersonalDataRefresher;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;
import unnamed.UrlHelper;

public class PersonalServiceImpl extends PersonalService {
    @Override
    public void refreshData() {
        PersonalDataRefresher.refresh();
    }

    @Override
    @Deprecated
    public void openCenterPage(Context context, int requestCode) {
        // Passes the caller's request code through to gesture setup; nothing happens when the
        // gesture service isn't registered.
        GestureService service = (GestureService) MicroServiceManager.getInstance().getService(GestureService.class.getName());
        if (service != null) {
            service.openGestureSetup(context, requestCode);
        }
    }

    @Override
    public void openBuyPage(Context context, String url) {
        // The store is a web page; the purchase itself happens there.
        if (!TextUtils.isEmpty(url)) {
            // Nothing opens for a null or empty URL.
            UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb").putString("Uri", url));
        }
    }

    @Override
    public boolean isHomeDeviceManageGray() {
        return PersonalCore.INSTANCE.isDiyHomeTwoEnabled();
    }

    @Override
    public int getAdvCardLimit() {
        return PersonalCore.INSTANCE.getDiyHomeCount();
    }

    @Override
    public String buildServiceUrl(String path) {
        return UrlHelper.format(path);
    }

    @Override
    @Deprecated
    public boolean checkLoginState() {
        // Returns true only when the message service is registered and reports that messages are
        // supported.
        MessageService service = (MessageService) MicroContext.getService(MessageService.class.getName());
        return null != service && service.isMessageSupported();
    }

    @Override
    @Deprecated
    public boolean isFeatureEnabled() {
        // Reports false when the gesture service is unavailable.
        GestureService service = (GestureService) MicroServiceManager.getInstance().getService(GestureService.class.getName());
        if (service != null) {
            return service.isGestureEnabled();
        }
        return false;
    }
}
