/*
 * Service implementation that accepts view attribute transformers from other modules. It registers
 * each one with DynamicResource's ViewTransformerManager, wrapped in a
 * ViewAttributeTransformProxy.
 */
package com.calverex.smart.dynamic.string;

import com.calverex.android.dynamic_resource_api.AbsTransformerManagerService;
import com.calverex.android.dynamic_resource_api.ViewAttributesTransformer;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.dynamic.resource.ViewTransformerManager;
import com.calverex.smart.dynamic.string.proxy.ViewAttributeTransformProxy;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
@ThingRequireApi
public class ViewAttributeTransformerServiceImpl extends AbsTransformerManagerService {

    @Override
    public void registerTransformer(ViewAttributesTransformer viewAttributesTransformer) {
        ViewTransformerManager viewTransformerManager = DynamicResource.getViewTransformerManager();
        // When DynamicResource returns no manager, the transformer is dropped without being kept
        // for later registration.
        if (viewTransformerManager != null) {
            viewTransformerManager.addTransformer(new ViewAttributeTransformProxy(viewAttributesTransformer));
        }
    }
}
