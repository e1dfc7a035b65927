/*
 * Marker interface for the panel agent manager plugin; it declares no methods.
 */
package com.calverex.smart.plugin.tunipanelagentmanager;

public interface ITUNIPanelAgentManagerSpec{

}
