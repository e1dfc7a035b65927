/*
 * Requires only a String id getter from the beans that implement it.
 */
package com.tuya.smart.homepage.view.bean;

public interface IDevUIBean {
    
    String getId();
}
