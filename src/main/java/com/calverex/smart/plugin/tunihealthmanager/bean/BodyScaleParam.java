/*
 * Bundles a scale reading's numeric inputs and personal attributes, with time and birthday as Long
 * values and sex as Integer.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class BodyScaleParam {

  @NonNull
  public Long time;

  @NonNull
  public Double weight;

  @NonNull
  public Double imp;

  @NonNull
  public Double height;
	
  @NonNull
  public Long birthday;
	
  @NonNull
  public Integer sex;

}
