package com.calverex.smart.index.select.api;

/**
 * The index select page as its lists see it: a row tapped, or the located entry tapped.
 */
public interface IThingIndexSelectView {

    /** A row tapped, as the picker's dialog takes it; the lists call onItemClick. */
    default void onItemSelected(int position, IThingOptionEntity entity) {
    }

    default void onItemClick(int position, IThingOptionEntity entity) {
        onItemSelected(position, entity);
    }

    void onLocateClick();
}
