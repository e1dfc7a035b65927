package com.calverex.smart.commonbiz.bizbundle.family.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The family service of a business bundle that keeps the homes itself. When one is registered the
 * family service asks it for the current home and lets it switch the current home.
 */
public abstract class AbsBizBundleFamilyService extends MicroService {

    public abstract long getCurrentHomeId();

    public abstract void renameFamily(long homeId, String name);
}
