package com.calverex.smart.privatecloud.plug.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The service under which a private-cloud plug-in registers; without one the app runs against the
 * public cloud.
 */
public abstract class AbsPlugPrivateCloudService extends MicroService implements IPlugPrivateCloud {
}
