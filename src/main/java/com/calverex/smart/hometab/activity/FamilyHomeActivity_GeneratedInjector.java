package com.calverex.smart.hometab.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated Hilt entry point for injecting FamilyHomeActivity.
 */
@InstallIn@OriginatingElement@GeneratedEntryPoint
public interface FamilyHomeActivity_GeneratedInjector {

	/**
	 * Injects the dependencies of the given {@link FamilyHomeActivity}.
	 *
	 * @param unused this instance will be injected
	 */
	void inject(FamilyHomeActivity unused);

}
