/*
 * Declares a Dsl with no builder, no properties and no factory.
 */
package com.google.home.platform.traits

public object StructureMetadataKt {

  public class Dsl {

    public companion object {
    }

  }
}
