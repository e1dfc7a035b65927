/*
 * Robolectric tests of the device reset screen and the pairing progress screen. The first test
 * builds a product with two link modes: an EZ mode with one lead step and an AP mode with none. It
 * makes that product the current category in ActivatorContext and starts DeviceResetActivity from
 * a bare host activity. It then follows the fragment in fl_place_holder from the full page to the
 * step page, ticks the confirm box and presses next. The second test starts
 * DeviceActivatorActivity with a token and advances the main looper until a dialog appears. The
 * @After method resets the shared singletons both tests touch and destroys whichever activities
 * were built.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.network.request.api.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.network.request.api.bean.LinkModeBean;
import com.calverex.smart.activator.network.request.api.bean.LinkModeStepBean;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceFullPageModeFragment;
import com.tuya.smart.activator.ui.body.ui.fragment.ResetDeviceStepModeFragment;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.ActivatorConfig;
import unnamed.ViewIds5;

/**
 * The older reset page: opened for the product's EZ mode it shows the mode's full page (its text
 * from the product's link mode), whose help switches to the mode's lead steps; the last step asks
 * for the confirm tick, and its next goes on to the pairing in the mode, which first asks for the
 * phone's Wi-Fi. The progress page that the reset page's QR mode reaches pairs through the core kit.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceResetPageTest {
    /**
     * Each controller is kept in a field so close can tear it down even when an assertion fails
     * partway. A test leaves null any controller it does not build.
     */
    private ActivityController<Activity> host;
    private ActivityController<DeviceResetActivity> page;
    private ActivityController<DeviceActivatorActivity> progress;

    /**
     * Runs after each test. It clears the current category and the saved SSID and password so the
     * next test in the same JVM starts without them. It then destroys the activities newest first:
     * progress, then page, then host.
     */
    @After
    public void close() {
        ActivatorContext.INSTANCE.setCurrentCategory(null);
        ActivatorConfig.INSTANCE.saveSsid("");
        ActivatorConfig.INSTANCE.savePassword("");
        // Each field is checked for null because each test builds only some of the three
        // activities.
        if (progress != null) {
            progress.pause().stop().destroy();
        }
        if (page != null) {
            page.pause().stop().destroy();
        }
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    /**
     * Sets the link mode from the enum's type code and adds the title and description. The varargs
     * steps become the lead list, so a call with no steps, like the AP mode below, gives an empty
     * lead list.
     */
    private static LinkModeBean mode(ConfigModeEnum type, String title, String text, LinkModeStepBean... steps) {
        LinkModeBean bean = new LinkModeBean();
        bean.setLinkMode(type.getType());
        bean.setTitle(title);
        bean.setDesText(text);
        bean.setLeadList(Arrays.asList(steps));
        return bean;
    }

    @Test
    public void resetStepsGoOnToThePairingOfTheMode() {
        // The launcher agent is initialised with the Robolectric application before any activator
        // screen is started.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        LinkModeStepBean step = new LinkModeStepBean();
        step.setTitle("Hold the button for 5 seconds");
        CategoryLevelThirdBean product = new CategoryLevelThirdBean();
        // Two modes go in the list, which the visibility check on tvChange further down expects.
        product.setLinkModes(Arrays.asList(
                mode(ConfigModeEnum.EZ, "Wi-Fi EZ", "The light blinks fast", step),
                mode(ConfigModeEnum.AP, "Hotspot", "The light blinks slowly")));
        // The reset page takes its modes from this current category, so the category has to be set
        // before the page is created.
        ActivatorContext.INSTANCE.setCurrentCategory(product);
        // no Wi-Fi entered before (an earlier test's Wi-Fi input may have kept one)
        ActivatorConfig.INSTANCE.saveSsid("");
        ActivatorConfig.INSTANCE.savePassword("");

        host = Robolectric.buildActivity(Activity.class).setup();
        // In Robolectric, startWithLinkMode only records a start intent on the host's shadow. The
        // test reads that intent back and builds the page from it, so the page gets exactly the
        // extras the launcher put in.
        DeviceResetActivity.Companion.startWithLinkMode(host.get(), ConfigModeEnum.EZ.getType());
        Intent opened = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals("startWithLinkMode opened another screen",
                DeviceResetActivity.class.getName(), opened.getComponent().getClassName());

        // setup runs the page through create, start and resume. Idling the main looper afterwards
        // lets posted work such as fragment commits run before fl_place_holder is inspected.
        page = Robolectric.buildActivity(DeviceResetActivity.class, opened).setup();
        ShadowLooper.idleMainLooper();
        DeviceResetActivity reset = page.get();
        assertEquals("mode chooser of two modes", View.VISIBLE, reset.findViewById(ViewIds5.tvChange).getVisibility());
        Fragment shown = reset.getSupportFragmentManager().findFragmentById(ViewIds5.fl_place_holder);
        assertTrue("EZ mode's page: " + shown, shown instanceof ResetDeviceFullPageModeFragment);

        // the mode has lead steps: the full page's help shows them
        shown.requireView().findViewById(ViewIds5.tvSwitchStep).performClick();
        // Idled again so the fragment swap triggered by the click is committed before
        // findFragmentById looks it up.
        ShadowLooper.idleMainLooper();
        Fragment steps = reset.getSupportFragmentManager().findFragmentById(ViewIds5.fl_place_holder);
        assertTrue("steps page: " + steps, steps instanceof ResetDeviceStepModeFragment);
        // The mode has only one lead step, so the current step fragment is also the last one,
        // which holds the confirm tick and the next button.
        Fragment last = ((ResetDeviceStepModeFragment) steps).getCurrentStepFragment();
        assertNotNull("the mode's one step", last);
        View next = last.requireView().findViewById(ViewIds5.tvNext);
        // Next starts disabled and becomes enabled only after llCheckBox is clicked, as the two
        // assertions around the click check.
        assertFalse("next before the confirm tick", next.isEnabled());
        last.requireView().findViewById(ViewIds5.llCheckBox).performClick();
        assertTrue("next after the confirm tick", next.isEnabled());

        next.performClick();
        ShadowLooper.idleMainLooper();
        // The result is only checked for null, so the test fails if pressing next did not lead to
        // the Wi-Fi input screen.
        Intent asked = ActivatorWifiRetryTest.next(reset, InputWifiActivity.class);
        assertNotNull("the EZ pairing did not ask for the phone's Wi-Fi", asked);
    }

    /**
     * The older progress page pairs its EZ device through the core kit with the page's token; no
     * device answers (the pairing link's stand-in), so its error dialog tells so, and its confirm
     * closes the page.
     */
    @Test
    public void theProgressPagesPairingEndsOnTheDevicesSilence() {
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup();
        // The SSID, password, token and EZ mode go into the start intent, which is read back from
        // the host and used to build the progress page, as in the first test.
        DeviceActivatorActivity.Launcher.startWithToken(host.get(), "Den-2G", "den-secret", "token-1", ConfigModeEnum.EZ);
        Intent opened = Shadows.shadowOf(host.get()).getNextStartedActivity();
        progress = Robolectric.buildActivity(DeviceActivatorActivity.class, opened).setup();
        // Tries up to 50 times, advancing the main looper clock by 100 ms each time, so the
        // pairing gets up to 5 seconds of looper time to end in a dialog. The loop stops as soon
        // as a dialog exists.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the EZ pairing ended with no dialog", dialog);
        // String.valueOf turns a null message into the text "null", so the startsWith check then
        // fails with that message instead of a NullPointerException.
        String message = String.valueOf(Shadows.shadowOf(dialog).getMessage());
        assertTrue("error dialog: " + message, message.startsWith("no device answered"));
        // The positive button is the dialog's confirm button. After the looper idles, the page
        // must be finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("the dialog's confirm did not close the page", progress.get().isFinishing());
    }
}
