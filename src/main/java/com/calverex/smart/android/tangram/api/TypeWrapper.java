/*
 * Carries a TypeGetter built from the base class and the concrete runtime subclass, plus a default
 * value.
 */
package com.calverex.smart.android.tangram.api;

import com.calverex.smart.android.tangram.reflect.TypeGetter;

public abstract class TypeWrapper<T>{

    public TypeGetter typeGetter =  new TypeGetter(TypeWrapper.class, this.getClass());

    public T defaultValue;

}
