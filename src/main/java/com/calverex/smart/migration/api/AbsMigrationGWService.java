package com.calverex.smart.migration.api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/**
 * The gateway migration service (thing_services.properties names MigrationGWService for it): opens
 * the migration page that a gateway's migration state calls for; the device detail page offers
 * sub-device migration when the service is there.
 */
public abstract class AbsMigrationGWService extends MicroService {
    public abstract void gotoMigrationPage(Context context, String devId, Bundle extras);
}
