/*
 * Adds three pop views to the queue from the service locator before start. Each view records its
 * tag when shown and hands over its end callback instead of ending on its own, so the test decides
 * when each view ends. It then checks which tags have been shown after start and after each end.
 */
package com.calverex.smart.home;

import static org.junit.Assert.assertEquals;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The home's pop view queue from the service locator: one view at a time, lowest order first, a
 * second view of the same order dropped, the next shown when the one before ends.
 */
@RunWith(RobolectricTestRunner.class)
public class PopViewServiceTest {

    /**
     * The two lists grow together: ends.get(i) ends the view whose tag is shown.get(i).
     */
    private final List<String> shown = new ArrayList<>();
    private final List<Function0<Unit>> ends = new ArrayList<>();

    @Before
    public void setUp() {
        // The launcher agent is initialised before the service is looked up in the test.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Every flag is fixed and canShow is always true, so only order and tag tell the views apart.
     */
    private IPopView view(String tag, int order) {
        return new IPopView() {
            @Override
            public boolean isCanShow() {
                return true;
            }

            @Override
            public boolean isInterruptType() {
                return false;
            }

            @Override
            public boolean isInterruptEndStepPopView() {
                return false;
            }

            @Override
            public boolean isCanMuliShow() {
                return false;
            }

            @Override
            public int category() {
                return 0;
            }

            @Override
            public int order() {
                return order;
            }

            @Override
            public String tag() {
                return tag;
            }

            @Override
            public void show(Function0<Unit> onEnd) {
                shown.add(tag);
                ends.add(onEnd);
            }
        };
    }

    @Test
    public void queuedViewsShowOneAtATimeInOrder() {
        AbsPopViewService service = MicroContext.getService(AbsPopViewService.class.getName());
        service.addPopView(view("guide", 20));
        service.addPopView(view("permission", 10));
        service.addPopView(view("same order", 10));
        // Adding views shows nothing until start is called.
        assertEquals(0, shown.size());

        service.start();
        // "permission" (order 10) comes before "guide" (order 20). "same order" also has order 10
        // but arrived second, so it was dropped.
        assertEquals(Arrays.asList("permission"), shown);
        ends.get(0).invoke();
        assertEquals(Arrays.asList("permission", "guide"), shown);
        ends.get(1).invoke();
        // Ending "guide" shows nothing more, confirming the dropped view never entered the queue.
        assertEquals(Arrays.asList("permission", "guide"), shown);
    }
}
