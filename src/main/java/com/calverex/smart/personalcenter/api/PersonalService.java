package com.calverex.smart.personalcenter.api;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

import com.calverex.smart.api.service.MicroService;

public abstract class PersonalService extends MicroService {

    @Deprecated
    public abstract void openCenterPage(Context context, int bid);

    /**
     * Builds the final form of a service URL from the given one.
     */
    public abstract String buildServiceUrl(String url);

    @Deprecated
    public abstract boolean isFeatureEnabled();

    @Deprecated
    public abstract boolean checkLoginState();

    public abstract void refreshData();

    /** Opens the store page of a paid service at the given URL. */
    public abstract void openBuyPage(Context context, String url);

    /** Whether the account is in the gray rollout of the home's device management (the whole house reads it). */
    public abstract boolean isHomeDeviceManageGray();

    /** The most cards the home page may hold (the card editor warns near it). */
    public abstract int getAdvCardLimit();

    /**
     * The families, keyed by relation id, in which the user holds the paid pro plan. No purchase is
     * known to the app itself, so by default there is none (every family counts as unpaid).
     */
    /** The device limit of each home (home id to its most devices) that the personal center knows; none here. */
    public Map<String, String> getFamilyMaxDeviceMap() {
        return Collections.emptyMap();
    }

    public Map<String, Object> getProFamilyMap() {
        return Collections.emptyMap();
    }

    /**
     * The card style config of the home cards, keyed by card type or content id (each with its
     * "supportCardStyleList" and "defaultCardStyle"). None is known to the app itself, so by
     * default there is none and every card keeps the styles that the app implements.
     */
    public JSONObject getCardStyleConfig() {
        return null;
    }

}
