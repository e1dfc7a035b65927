package com.calverex.smart.messagepush.sport;

import android.app.Application;
import android.content.Intent;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.messagepush.api.SportManagerService;

/**
 * The message push's watch sport service (the services' name for SportManagerService): when a
 * watch goes offline, its sport's location tracking ends and the sport service with its ongoing
 * notification stops.
 */
public class SportManagerServiceImpl extends SportManagerService {

    @Override
    public void onDeviceOffline(String devId) {
        SportLocationManager.getInstance().stopLocation(devId);
        Application app = MicroContext.getApplication();
        app.stopService(new Intent(app, SportService.class));
    }
}
