package com.calverex.smart.index.select.api;

/**
 * What the index select page tells its host: an option chosen, the page closed, or a new location
 * asked for (the located entry tapped).
 */
public interface IThingOptionCallback {

    void onSelected(int position, IThingOptionEntity entity);

    void onCancel();

    void onLocate();
}
