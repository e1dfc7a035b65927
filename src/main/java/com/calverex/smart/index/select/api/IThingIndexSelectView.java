package com.calverex.smart.index.select.api;

/**
 * The index select page as its lists see it: a row tapped, or the located entry tapped.
 */
public interface IThingIndexSelectView {

    void onItemClick(int position, IThingOptionEntity entity);

    void onLocateClick();
}
