/*
 * Declares an empty Dsl with an empty companion object and no builder.
 */
package com.google.home.platform.traits

public object RoomMetadataKt {

  public class Dsl {

    public companion object {
    }

  }
}
