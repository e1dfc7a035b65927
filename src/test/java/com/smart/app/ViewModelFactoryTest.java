package com.smart.app;

import static org.junit.Assert.assertSame;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.calverex.smart.aac.clean.platform.viewmodel.ViewModelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The clean platform's view model factory: a ViewModelProvider gets each view model from the provider the factory
 * was made with for its class.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewModelFactoryTest {

    public static class CountModel extends ViewModel {
    }

    @Test
    public void aProviderGetsTheViewModelFromTheProviderMadeForItsClass() {
        CountModel made = new CountModel();
        Map<Class<? extends ViewModel>, Provider<ViewModel>> providers = new HashMap<>();
        providers.put(CountModel.class, () -> made);

        CountModel model = new ViewModelProvider(new ViewModelStore(), new ViewModelFactory(providers)).get(CountModel.class);

        assertSame("view model factory: the provider's model", made, model);
    }
}
