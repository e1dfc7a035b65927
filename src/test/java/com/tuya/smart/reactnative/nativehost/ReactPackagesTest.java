/*
 * Builds the React Native host from a started activity, takes its ReactPackage list, and looks up
 * native modules by package class and module name so their methods can be called directly as
 * JavaScript would. One test reads the value passed to the AVS manager's authState callback. The
 * other registers a listener on the SDK event bus around the stack manager's currentStack call,
 * then checks the depth that the posted StackEvent carried. The host, its package list and a
 * ReactApplicationContext on the activity's application are made fresh before each test.
 */
package com.tuya.smart.reactnative.nativehost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calverex.smart.sdk.ThingSdk;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tuya.smart.reactnative.config.BundleConfig;
import com.tuya.smart.rnplugin.tyrctavsmanager.TYRCTAVSManager;
import com.tuya.smart.rnplugin.tyrctavsmanager.TYRCTAVSManagerPackage;
import com.tuya.smart.rnplugin.tyrctrnstackmanager.TYRCTRNStackManager;
import com.tuya.smart.rnplugin.tyrctrnstackmanager.TYRCTRNStackManagerPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.StackEvent;

/** The panel host hands React Native the app's packages; their modules answer JavaScript. */
@RunWith(RobolectricTestRunner.class)
public class ReactPackagesTest {

    private List<ReactPackage> packages;
    private ReactApplicationContext context;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty anonymous subclass makes an instance of the host without overriding anything;
        // the third constructor argument is null here.
        BaseTYReactNativeHost host = new BaseTYReactNativeHost(activity, new BundleConfig(), null) { };
        packages = host.getPackages();
        context = new ReactApplicationContext(activity.getApplication());
    }

    /** The module of that name that the host's package of that class creates. */
    private NativeModule module(Class<? extends ReactPackage> packageClass, String name) {
        // Scans only packages of the requested class and returns the first module whose getName
        // matches; each call creates fresh modules, and null means none matched, which the callers
        // assert against.
        for (ReactPackage reactPackage : packages) {
            if (packageClass.isInstance(reactPackage)) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    if (name.equals(module.getName())) {
                        return module;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void theAlexaModuleAnswersThatNoTokenServiceIsThere() {
        TYRCTAVSManager avs = (TYRCTAVSManager) module(TYRCTAVSManagerPackage.class, "TYRCTAVSManager");
        assertNotNull(avs);
        List<Object> answers = new ArrayList<>();
        // The callback stores the first argument it receives; the test name ties the expected
        // value 2 to there being no token service.
        avs.authState("dev1", args -> answers.add(args[0]));
        assertEquals(2, answers.get(0));
    }

    @Test
    public void theStackModulePostsThePanelStackDepth() {
        TYRCTRNStackManager stack = (TYRCTRNStackManager) module(TYRCTRNStackManagerPackage.class, "TYRCTRNStackManager");
        assertNotNull(stack);
        StackListener listener = new StackListener();
        // Registered only around the call and unregistered in finally, so the listener gets no
        // events after this test even if the call throws.
        ThingSdk.getEventBus().register(listener);
        try {
            stack.currentStack(3);
        } finally {
            ThingSdk.getEventBus().unregister(listener);
        }
        // contains rather than equality of the whole list, since other stack events may also reach
        // the listener while it is registered.
        assertTrue(listener.depths.contains(3));
    }

    /**
     * The bus delivers StackEvent posts to onEvent, which records each event's stack depth in
     * arrival order.
     */
    public static class StackListener {
        final List<Integer> depths = new ArrayList<>();

        public void onEvent(StackEvent event) {
            depths.add(event.getStack());
        }
    }
}
