/*
 * Walks the sign-in path through the UserPath helpers: it saves an account, launches the guide,
 * opens the login page and its forgot-password page, then taps the country row. The test starts
 * the country list from the intent the page produced and clicks a row. It then feeds the list's
 * result back into the page by hand with receiveResult. The page must then show the country name,
 * and the verification page's intent must carry the matching dial code in its "obj" map.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.smart.login.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The sign-in guide's Sign In, "Forgot password": the page's country row opens the country list,
 * and the picked country shows on the page and goes on with the account to the code page.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordCountryTest {
    /**
     * Holds what UserPath.start set up, so that stop can undo it after each test.
     */
    private UserPath path;

    @Before
    public void start() throws Exception {
        path = UserPath.start();
    }

    @After
    public void stop() throws InterruptedException {
        path.stop();
    }

    @Test
    public void theForgotPasswordPagesCountryRowOpensTheCountryListAndTakesThePick() throws Exception {
        UserPath.account("fern@example.com", "secret1");
        Activity guide = UserPath.launch();
        guide.findViewById(R.id.j).performClick();
        Activity login = UserPath.open("com.tuya.smart.login.base.activity.LoginActivity");
        UserPath.tap(login, "Forgot password");
        Activity page = UserPath.open("com.tuya.smart.login.base.activity.AccountInputActivity");
        UserPath.tap(page, "United States");

        // The country list is built from the very intent the page started, so it gets whatever
        // extras the page put in.
        Intent listed = SignInTest.started("com.tuya.smart.country.select.activity.CountryListActivity");
        Activity countries = StartApp.start(listed);
        View germany = SignInTest.withText(countries.getWindow().getDecorView(), "Germany +49");
        assertNotNull(germany);
        ListView list = (ListView) germany.getParent();
        // performItemClick with the row's own position fires the list's item listener the way a
        // tap would, and this is what gives the list screen its result.
        list.performItemClick(germany, list.getPositionForView(germany), 0);
        UserPath.settle();
        // The list screen's result code and intent are copied into the page's result handling.
        // Without this step the page would never hear of the pick.
        shadowOf(page).receiveResult(listed, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        UserPath.settle();
        assertEquals("Germany", ((TextView) page.findViewById(R.id.tv_country_info)).getText().toString());

        ((EditText) page.findViewById(R.id.edt_account)).setText("fern@example.com");
        UserPath.tap(page, "Next");
        Intent code = SignInTest.started("com.tuya.smart.login.base.activity.VerificationCodeInputActivity");
        // The row "Germany +49" picked above arrives here as the code "49", without the plus sign.
        assertEquals("49", ((Map<?, ?>) code.getSerializableExtra("obj")).get("countryCode"));
    }
}
