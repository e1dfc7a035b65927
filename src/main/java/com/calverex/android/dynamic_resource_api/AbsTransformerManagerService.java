/*
 * Abstract micro-service whose single operation takes a ViewAttributesTransformer to register.
 */
package com.calverex.android.dynamic_resource_api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsTransformerManagerService extends MicroService {

    public abstract void registerTransformer(ViewAttributesTransformer transformer);
}
