package com.calverex.smart.widget.common.toast.api;

import com.calverex.smart.widget.toast.api.IThingToastBuilder;

/** Starts a toast in one of the common styles (success, error, alarm), with its icon. */
public interface IThingCommonToastBuilder {
    IThingToastBuilder showStyled(ThingCommonToastStyleEnum style);
}
