/*
 * Abstract micro service that checks a permission level for a target within a TUNIContext and
 * answers with an int.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppPermissionService extends MicroService {
    public abstract int checkPermission(TUNIContext tuniContext, String level, String target);
}
