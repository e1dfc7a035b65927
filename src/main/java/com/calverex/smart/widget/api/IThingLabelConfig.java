package com.calverex.smart.widget.api;

/** A label view that takes its look from a theme element. */
public interface IThingLabelConfig {
    void setThemeId(String id);
}
