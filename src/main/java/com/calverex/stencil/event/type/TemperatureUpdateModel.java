package com.calverex.stencil.event.type;

/** Posted on the app's event bus when the temperature unit or weather changed, so the home reloads. */
public class TemperatureUpdateModel {
}
