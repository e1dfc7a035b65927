/*
 * Checks the country picker opened through CountrySelectService. It starts the launcher, stops the
 * trace library and loads the app's country codes into FenriRaNetWork, then asks the service for
 * the list with "86" as the current code. The test builds CountryListActivity from the started
 * intent and checks the row count and the checked row. It clicks "Japan +81" and checks the
 * activity result, that the picker finishes and the one bean that reaches the callback.
 */
package com.tuya.smart.country.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.initializer.ProprietaryCloudApiUrlProvider;
import com.tuya.smart.country.select.activity.CountryListActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The sign-in's country picker lists the shipped countries and hands the chosen one back. */
@RunWith(RobolectricTestRunner.class)
public class CountryListTest {

    @Test
    public void thePickerListsTheShippedCountriesAndHandsTheChosenOneBack() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // As AppInitializer stores the pack's country list at start-up.
        // The trace library's method beats (in ContactItemComparator) need the platform's
        // ActivityThread handler, which Robolectric lacks: the library is stopped here.
        ReflectionHelpers.setStaticField(AppMethodBeat.class, "status", -1);
        // The country codes must be loaded before the picker is built, since the list is expected
        // to hold 25 rows.
        FenriRaNetWork.setConfigContryCode(ProprietaryCloudApiUrlProvider.readCountryCodes(RuntimeEnvironment.getApplication()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CountrySelectService service = MicroContext.getService(CountrySelectService.class.getName());
        List<CountryRespBean> chosen = new ArrayList<>();
        // "86" is passed as the current code, and the picker checks "China +86" from it;
        // chosen::add collects each bean the callback receives.
        service.gotoCountryList(host, false, "86", chosen::add);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CountryListActivity.class.getName(), started.getComponent().getClassName());
        CountryListActivity picker = Robolectric.buildActivity(CountryListActivity.class, started).setup().get();
        ListView list = picker.findViewById(R.id.b);
        assertEquals(25, list.getAdapter().getCount());
        // getCheckedItemPosition gives the row checked when the picker opened.
        String checked = (String) list.getAdapter().getItem(list.getCheckedItemPosition());
        assertEquals("China +86", checked);

        // Stays -1 when no row matches; the loop keeps the last match.
        int japan = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Japan +81".equals(list.getAdapter().getItem(i))) {
                japan = i;
            }
        }
        list.performItemClick(null, japan, japan);
        // Running the main looper lets the click's posted work set the result and finish the
        // picker.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Japan", shadow.getResultIntent().getStringExtra("COUNTRY_NAME"));
        assertEquals("81", shadow.getResultIntent().getStringExtra("PHONE_CODE"));
        assertTrue(picker.isFinishing());
        // Exactly one bean reaches the callback, so a single click delivers a single result.
        assertEquals(1, chosen.size());
        assertEquals("JP", chosen.get(0).getA());
        assertEquals("81", chosen.get(0).getC());
    }
}
