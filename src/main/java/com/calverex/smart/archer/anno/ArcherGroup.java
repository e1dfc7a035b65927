package com.calverex.smart.archer.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class as a group of an archer page (a section of its cells). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ArcherGroup {
}
