package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.tuya.smart.push.keeplive.data.CheckItem;
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository;
import com.tuya.smart.push.keeplive.domain.ActivateItemUseCase;
import com.tuya.smart.push.keeplive.domain.GetCheckListUseCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import unnamed.Either;
import unnamed.SelfStartingNotSupportedFailure;
import unnamed.UseCase;

/**
 * The keep-alive check items (the permission page's list, through its use cases and repository):
 * two items, boot launch and battery usage; activating battery usage asks the phone to stop
 * optimising the app, and a phone that offers no self-start setting answers with its failure.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveCheckItemsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theItemsAndTheirActivation() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the repository keeps the context it is first made with: the page's activity
        CheckItemsRepository repository = CheckItemsRepository.Impl.Companion.getInstance(activity);

        Either<?, ?> items = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> new GetCheckListUseCase(repository).obtainResource(UseCase.None.INSTANCE, c));
        List<CheckItem> list = (List<CheckItem>) ((Either.Right<?>) items).getB();
        assertEquals(2, list.size());
        assertEquals(CheckItem.TYPE_SELF_STARTING, list.get(0).getType());
        assertEquals(CheckItem.TYPE_BATTERY_OPTIMIZE, list.get(1).getType());

        Either<?, ?> battery = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                new ActivateItemUseCase(repository).obtainResource(
                        new ActivateItemUseCase.Params(list.get(1).getId(), CheckItem.TYPE_BATTERY_OPTIMIZE), c));
        assertEquals(true, ((Either.Right<?>) battery).getB());
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());

        Either<?, ?> selfStart = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                new ActivateItemUseCase(repository).obtainResource(
                        new ActivateItemUseCase.Params(list.get(0).getId(), CheckItem.TYPE_SELF_STARTING), c));
        assertTrue(((Either.Left<?>) selfStart).getA() instanceof SelfStartingNotSupportedFailure);
    }
}
