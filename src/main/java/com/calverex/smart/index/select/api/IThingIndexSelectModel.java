package com.calverex.smart.index.select.api;

import java.util.List;

/**
 * The options that the index select page lists.
 */
public interface IThingIndexSelectModel {

    void setOptions(List<IThingOptionEntity> options);
}
