/*
 * Contract for a named action that component events dispatch by type.
 */
package com.tuya.smart.litho.mist.component.action;

public interface ComponentAction {

    String name();

    void invoke(ComponentEvent event, String type, Object param);

}
