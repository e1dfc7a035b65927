/*
 * Returns body-composition results as eighteen required String fields, none typed as a number, so
 * a caller that needs arithmetic must parse them first.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

public class BodyScaleResponse {

	@NonNull
	public String ffm;

	@NonNull
	public String muscle;

	@NonNull
	public String muscleRatio;

	@NonNull
	public String fatMass;

	@NonNull
	public String weightControl;

	@NonNull
	public String fat;

	@NonNull
	public String bones;

	@NonNull
	public String water;

	@NonNull
	public String fatLevel;

	@NonNull
	public String protein;

	@NonNull
	public String visceralFat;

	/**
	 * A String like every sibling field, so no enum limits its values here.
	 */
	@NonNull
	public String bodyType;

	@NonNull
	public String bmi;

	@NonNull
	public String bodyAge;

	@NonNull
	public String standardWeight;

	@NonNull
	public String bodyScore;

	@NonNull
	public String bodyFatIndex;

	@NonNull
	public String metabolism;
}
