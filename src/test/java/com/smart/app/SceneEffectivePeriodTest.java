/*
 * Drives the effective-period flow end to end under Robolectric. A plain host activity asks the
 * registered construct service to open the period page with an evening-only precondition JSON, and
 * the recorded intent is started as a live page. The test ticks "all day", then "finish", and
 * parses the page's result extra "result_precondition" back into a PreCondition. The result must
 * hold the full day, while city and repeat fields survive unchanged.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.scene.business.service.SceneConstructService;
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity;
import com.calverex.smart.scene.model.edit.PreCondition;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ResId;
import unnamed.ResString;

/**
 * The scene's effective period: the registered construct service opens the period page on the
 * scene's precondition; "all day" and "finish" hand the page's caller the precondition with the
 * whole day, its city and repeat kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneEffectivePeriodTest {

    @After
    public void close() throws InterruptedException {
        // Runs after every test, pass or fail, so no page started here stays open into the next
        // test.
        StartApp.closeAll();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the label exactly, or
     * null. Children are visited in index order, so with duplicate labels the one earliest in the
     * tree wins.
     */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void allDayIsChosenAndHandedBack() throws Exception {
        RuntimeEnvironment.getApplication();
        SceneConstructService service = MicroContext.getService(SceneConstructService.class.getName());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts as a custom 18:00–22:00 window with city and loops set. After "all day" this
        // separates the fields that must change (interval, start, end) from those that must be
        // carried over (cityName, loops).
        String evenings = "{\"condType\":\"timeCheck\",\"expr\":{\"timeInterval\":\"custom\",\"start\":\"18:00\","
                + "\"end\":\"22:00\",\"loops\":\"0111110\",\"timeZoneId\":\"UTC\",\"cityId\":\"7\",\"cityName\":\"Lyon\"}}";
        service.launchEffectivePeriodActivity(host, evenings, false, null);
        // Robolectric records the started intent rather than launching it, so it is read back here
        // and then started by hand.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(EffectivePeriodActivity.class.getName(), opened.getComponent().getClassName());

        Activity page = StartApp.start(opened);
        page.findViewById(ResId.ty_cell_all_day).performClick();
        // "finish" is located by its localized text rather than by an id.
        text(page.getWindow().getDecorView(), page.getString(ResString.finish)).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result intent carries the precondition as a JSON string, so it is parsed back before
        // its fields are checked.
        PreCondition period = JSON.parseObject(shadowOf(page).getResultIntent().getStringExtra("result_precondition"), PreCondition.class);
        assertEquals("allDay", period.getExpr().getTimeInterval());
        assertEquals("00:00", period.getExpr().getStart());
        assertEquals("23:59", period.getExpr().getEnd());
        assertEquals("Lyon", period.getExpr().getCityName());
        assertEquals("0111110", period.getExpr().getLoops());
    }
}
