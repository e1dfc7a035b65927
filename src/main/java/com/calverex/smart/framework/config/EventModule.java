/*
 * Holds one event subscription: a module name and a threading flag.
 */
package com.calverex.smart.framework.config;

public class EventModule {

    public String name;
    public boolean thread;

}
