package com.calverex.smart.uibizcomponents.basecontainer.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field of a business component container as the sub-view placed under {@link #key()}
 * in the component's layout config; the container creates it and binds it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SubComponent {
    String key();
}
