/*
 * Issues the discover-list request: queryDiscovers names the API "thing.m.light.more.lead.list" at
 * version "1.0" and hands it to the inherited asyncArrayList with Discover.class and the caller's
 * listener.
 */
package com.calverex.smart.light.discover.domain.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.light.discover.domain.model.Discover;

import java.util.ArrayList;

public class DiscoverBusiness extends Business {


    public void queryDiscovers(ResultListener<ArrayList<Discover>> listener) {
        ApiParams apiParams = new ApiParams("thing.m.light.more.lead.list", "1.0");
        asyncArrayList(apiParams, Discover.class, listener);
    }
}
