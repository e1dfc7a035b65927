/*
 * Singleton adapter that answers IThingResource lookups by forwarding each call to an
 * AbsThingResourceService obtained from MicroContext's service manager. The service is looked up
 * lazily and cached in a field once found. While no service is registered, every getter returns
 * null, so null means no value is available from this source.
 */
package com.calverex.smart.dynamic.string;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.calverex.android.dynamic_resource_api.AbsThingResourceService;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.dynamic.resource.api.IThingResource;

public class ThingResourceApi implements IThingResource {

    /**
     * Stays null, and is looked up again on each call, until the service manager returns a
     * service.
     */
    AbsThingResourceService service = null;

    /**
     * With this holder, the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final ThingResourceApi instance = new ThingResourceApi();
    }


    public static ThingResourceApi getInstance() {
        return InstanceHolder.instance;
    }

    private ThingResourceApi() {}

    @Override
    public Integer getInteger(int id) {
        // The return type is boxed so that null can signal no service, as distinct from a real
        // value of 0.
        if (getService() != null) {
            return getService().getInteger(id);
        }
        return null;
    }

    /**
     * 获得Boolean
     */
    @Override
    public Boolean getBoolean(int id) {
        if (getService() != null) {
            return getService().getBoolean(id);
        }
        return null;
    }

    /**
     * 获得ColorStateList
     */
    @Override
    public ColorStateList getColorStateList(int id) {
        if (getService() != null) {
            return getService().getColorStateList(id);
        }
        return null;
    }

    /**
     * 获得ColorStateList
     */
    @Override
    public ColorStateList getThemedColorStateList(int id, Resources.Theme theme) {
        // The theme is passed unchanged to the service, which resolves themed attributes.
        if (getService() != null) {
            return getService().getThemedColorStateList(id, theme);
        }
        return null;
    }

    /**
     * 获得ColorInt
     */
    @Override
    public Integer getColor(int id) {
        if (getService() != null) {
            return getService().getColor(id);
        }
        return null;
    }

    /**
     * 获得ColorInt
     */
    @Override
    public Integer getThemedColor(int id, Resources.Theme theme) {
        if (getService() != null) {
            return getService().getThemedColor(id, theme);
        }
        return null;
    }

    /**
     * Drawable
     */
    @Override
    public Drawable getDrawable(int id) {
        if (getService() != null) {
            return getService().getDrawable(id);
        }
        return null;
    }

    /**
     * Drawable
     */
    @Override
    public Drawable getThemedDrawable(int id, Resources.Theme theme) {
        if (getService() != null) {
            return getService().getThemedDrawable(id, theme);
        }
        return null;
    }

    @Override
    public Integer getDimensionPixelSize(int id) {
        // The boxed result means null signals no service rather than a pixel size of 0.
        if (getService() != null) {
            return getService().getDimensionPixelSize(id);
        }
        return null;
    }

    @Override
    public Float getDimension(int id) {
        if (getService() != null) {
            return getService().getDimension(id);
        }
        return null;
    }

    public AbsThingResourceService getService() {
        // The lookup repeats on every call while no service is found. Once found, the service is
        // kept for the singleton's lifetime. Concurrent first calls may each perform the lookup.
        if (service == null) {
            service = (AbsThingResourceService) MicroContext.getServiceManager().getService(AbsThingResourceService.class.getName());
        }
        return service;
    }


}
