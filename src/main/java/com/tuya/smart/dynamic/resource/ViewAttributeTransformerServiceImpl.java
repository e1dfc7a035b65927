/*
 * Concrete, empty subclass of AbsTransformerManagerService that adds no behavior of its own.
 */
package com.tuya.smart.dynamic.resource;

import com.calverex.android.dynamic_resource_api.AbsTransformerManagerService;

public class ViewAttributeTransformerServiceImpl extends AbsTransformerManagerService {
}
