/*
 * Creates ChooseCityViewModel instances for Dagger from providers of two city use cases, a
 * family-setting use case and an Android Context. The constructor and create() just store the four
 * providers. get() resolves each one in declaration order and hands the values to newInstance(),
 * the one place the view model constructor is called.
 */
package com.calverex.smart.scene.condition.position;

import android.content.Context;

import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChooseCityViewModel_Factory implements Factory<ChooseCityViewModel> {
  private Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider;

  private Provider<LoadCityListUseCase> loadCityListUseCaseProvider;

  private Provider<FamilySettingUseCase> familySettingUseCaseProvider;

  /**
   * The Context is resolved by get() like the use cases and handed to the view model's
   * constructor; which Context it is depends on the binding behind this provider.
   */
  private Provider<Context> contextProvider;

  public ChooseCityViewModel_Factory(
      Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider,
      Provider<LoadCityListUseCase> loadCityListUseCaseProvider,
      Provider<FamilySettingUseCase> familySettingUseCaseProvider,
      Provider<Context> contextProvider) {
    this.locateCityByCoordinateUseCaseProvider = locateCityByCoordinateUseCaseProvider;
    this.loadCityListUseCaseProvider = loadCityListUseCaseProvider;
    this.familySettingUseCaseProvider = familySettingUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  public static ChooseCityViewModel_Factory create(
      Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider,
      Provider<LoadCityListUseCase> loadCityListUseCaseProvider,
      Provider<FamilySettingUseCase> familySettingUseCaseProvider,
      Provider<Context> contextProvider) {
    return new ChooseCityViewModel_Factory(locateCityByCoordinateUseCaseProvider, loadCityListUseCaseProvider, familySettingUseCaseProvider, contextProvider);
  }

  /**
   * No result is cached, so every call resolves all four providers and returns a new view model.
   */
  @Override
  public ChooseCityViewModel get() {
    return newInstance(locateCityByCoordinateUseCaseProvider.get(), loadCityListUseCaseProvider.get(), familySettingUseCaseProvider.get(), contextProvider.get());
  }

  /**
   * Parameters follow the view model constructor's order, so this can be called directly when the
   * dependencies are already in hand.
   */
  public static ChooseCityViewModel newInstance(
      LocateCityByCoordinateUseCase locateCityByCoordinateUseCase,
      LoadCityListUseCase loadCityListUseCase, FamilySettingUseCase familySettingUseCase,
      Context context) {
    return new ChooseCityViewModel(locateCityByCoordinateUseCase, loadCityListUseCase, familySettingUseCase, context);
  }
}
