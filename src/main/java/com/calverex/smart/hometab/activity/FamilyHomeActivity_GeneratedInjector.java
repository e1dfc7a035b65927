package com.calverex.smart.hometab.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated Hilt entry point for injecting FamilyHomeActivity.
 */
@InstallIn(ActivityComponent.class)@OriginatingElement(topLevelClass = FamilyHomeActivity.class)@GeneratedEntryPoint
public interface FamilyHomeActivity_GeneratedInjector {

	/**
	 * Injects the dependencies of the given {@link FamilyHomeActivity}.
	 *
	 * @param unused this instance will be injected
	 */
	void injectFamilyHomeActivity(FamilyHomeActivity unused);

}
