/*
 * Deprecated class whose only member is an empty generic callback interface.
 */
package com.tuya.smart.mall.business;

@Deprecated
public class YouzanBusiness {
    public interface ResultCallback<T> {}
}
