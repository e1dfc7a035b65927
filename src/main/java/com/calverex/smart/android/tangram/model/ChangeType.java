/*
 * Kinds of change to a value: modification, insertion or deletion.
 */
package com.calverex.smart.android.tangram.model;

public enum  ChangeType {
  CHANGE,
  INSERT,
  DELETE,
}
