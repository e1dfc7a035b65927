/*
 * Checks the scene editor's timer condition pages in Robolectric by reaching them the way the app
 * does, through the SceneConditionService registered in MicroContext and a plain host activity.
 * The helper open asks the service to launch the timer page for index 0, checks that the recorded
 * intent targets TimerActivity, and starts it. The helper find locates a picker, a list or a text
 * view. The first test picks 7:30 and taps next. The second test sets repeat weekdays through the
 * option page, whose result has to be delivered to the timer page by hand. Each test then opens
 * the page a second time on the same index and waits for its view model to report the stored
 * values, so what the first page kept must outlive that page's activity.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.business.service.SceneConditionService;
import com.calverex.smart.scene.condition.timer.TimerActivity;
import com.calverex.smart.scene.condition.timer.TimerOptionActivity;
import com.calverex.smart.scene.condition.timer.TimerViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scene editor's timer condition: the registered condition service opens the timer page; the
 * time picked there and "next" put the condition into the edited scene, and the page opened again
 * on that condition shows its time.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneTimerConditionTest {

    @After
    public void close() throws InterruptedException {
        // Closes every activity the test started, so the next test does not find leftover pages.
        StartApp.closeAll();
    }

    /**
     * Depth-first search for the first view of the given type whose text equals text; a null text
     * matches any view of that type. A non-null text requires the type to be a TextView, because
     * of the cast.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The launch is only recorded by Robolectric's shadow of the host, so the intent is read back
     * and started by hand; index selects which condition of the edited scene the page works on.
     */
    private static FragmentActivity open(SceneConditionService service, Activity host, int index) throws Exception {
        service.launchTimerActivity(host, index, false);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(TimerActivity.class.getName(), page.getComponent().getClassName());
        return (FragmentActivity) StartApp.start(page);
    }

    @Test
    public void aTimePickedOnTheTimerPageIsKeptInTheEditedScene() throws Exception {
        RuntimeEnvironment.getApplication();
        SceneConditionService service = MicroContext.getService(SceneConditionService.class.getName());
        // A bare activity, built and set up, is enough to act as the host the service launches
        // from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity page = open(service, host, 0);
        TimePicker picker = find(page.getWindow().getDecorView(), TimePicker.class, null);
        picker.setHour(7);
        picker.setMinute(30);
        find(page.getWindow().getDecorView(), TextView.class,
                page.getString(com.tuya.samrt.scene.condition.R.string.next)).performClick();
        // Tapping next is expected to finish the page once the condition is stored.
        assertTrue(page.isFinishing());

        FragmentActivity again = open(service, host, 0);
        // A provider on the reopened activity returns the TimerViewModel held in that activity's
        // store, the one the page uses if it was created in the same store.
        TimerViewModel model = new ViewModelProvider(again).get(TimerViewModel.class);
        // The stored 7:30 is expected back as the zero-padded text "07:30", and the picker shows
        // hour 7.
        SignInTest.waitFor(() -> "07:30".equals(model.getTimerFlow().getValue().getTime()));
        assertEquals(7, find(again.getWindow().getDecorView(), TimePicker.class, null).getHour());
    }

    @Test
    public void weekdaysChosenOnTheRepeatPageAreKeptInTheEditedScene() throws Exception {
        RuntimeEnvironment.getApplication();
        SceneConditionService service = MicroContext.getService(SceneConditionService.class.getName());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity page = open(service, host, 0);
        TimerViewModel model = new ViewModelProvider(page).get(TimerViewModel.class);
        // Tapping this cell opens the repeat page, checked here by the next started intent.
        page.findViewById(unnamed.R.id.cell).performClick();
        Intent repeat = shadowOf(page).getNextStartedActivity();
        assertEquals(TimerOptionActivity.class.getName(), repeat.getComponent().getClassName());
        Activity options = StartApp.start(repeat);
        ListView days = find(options.getWindow().getDecorView(), ListView.class, null);
        // Seven rows, one for each weekday.
        assertEquals(7, days.getCount());
        // Rows 1 and 5 are clicked, so the loops string expected below has '1' only at those
        // positions: "0100010".
        days.performItemClick(days.getChildAt(1), 1, 1);
        days.performItemClick(days.getChildAt(5), 5, 5);
        options.onBackPressed();
        assertTrue(options.isFinishing());
        // Back on the option page finishes it with RESULT_OK and an intent holding the choice.
        assertEquals(Activity.RESULT_OK, shadowOf(options).getResultCode());
        // Robolectric does not pass results between activities by itself, so the option page's
        // result intent is handed to the timer page as the answer to the repeat request.
        shadowOf(page).receiveResult(repeat, Activity.RESULT_OK, shadowOf(options).getResultIntent());
        SignInTest.waitFor(() -> "0100010".equals(model.getTimerFlow().getValue().getLoops()));
        find(page.getWindow().getDecorView(), TextView.class,
                page.getString(com.tuya.samrt.scene.condition.R.string.next)).performClick();

        FragmentActivity again = open(service, host, 0);
        TimerViewModel reopened = new ViewModelProvider(again).get(TimerViewModel.class);
        // The reopened page reports the same "0100010", so the weekdays survived with the
        // condition.
        SignInTest.waitFor(() -> "0100010".equals(reopened.getTimerFlow().getValue().getLoops()));
    }
}
