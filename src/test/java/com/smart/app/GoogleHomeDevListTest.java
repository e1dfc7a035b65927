/*
 * Creates the device list view model through a ViewModelProvider with a plain instance factory, on
 * the test's main thread. It sends the list-fetch action and idles the main looper so that posted
 * work runs. The UI effect flow's replay cache must then hold exactly one effect, loading set to
 * true. Clearing the store at the end ends the model's lifecycle.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.calverex.smart.google.home.ui.model.GoogleHomeDevListAction;
import com.calverex.smart.google.home.ui.model.GoogleHomeDevListEffect;
import com.calverex.smart.google.home.ui.model.GoogleHomeDevListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The Google Home device list's view model, made on the main thread as its screen makes it (by viewModels()):
 * the actions the screen sends reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleHomeDevListTest {

    @Test
    public void theListModelMadeOnTheMainThreadHandlesTheActionsSentToIt() {
        ViewModelStore store = new ViewModelStore();
        // NewInstanceFactory builds the model with its no-argument constructor, and the store owns
        // the instance until it is cleared.
        GoogleHomeDevListViewModel model = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory())
                .get(GoogleHomeDevListViewModel.class);

        model.sendAction(GoogleHomeDevListAction.GetGoogleHomeDevList.INSTANCE);
        // Idling runs whatever sendAction posted to the main looper. Without it, the replay cache
        // could still be empty when it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("the device list's loading shows", Collections.singletonList(new GoogleHomeDevListEffect.GET_DEVICE_LOADING(true)),
                model.getUiEffect().getReplayCache());
        // ViewModelStore.clear calls the model's onCleared, ending any work it runs in its own
        // scope.
        store.clear();
    }
}
