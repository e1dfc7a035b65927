/*
 * Drives the home activation card from registration to the end of a pairing run, against a
 * CloudServer that the network layer reaches through a system property. The test registers an
 * account, adds a home holding two devices, of which only fan-c has wifiEnableState 1, makes that
 * home current and reads its detail. It then walks through the card, the connect-cloud page and
 * the Wi-Fi input result under Robolectric. It checks that only fan-c is listed and that the run
 * ends with a failed device and a finish button that closes the page. Registering the home page's
 * cards changes the card service's cards, sources and cardStyles maps, so these are copied first
 * and restored in place in finally.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.activation.ui.activity.ActivatorActivity;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.commonbiz.relation.RelationServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService;
import com.calverex.smart.home.adv.api.service.ViewController;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.adv.data.HomeActivationTipBean;
import com.calverex.smart.home.adv.service.HomeAdvCardService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.tuya.smart.activator.activation.ui.fragment.ActivatorFragment;
import com.tuya.smart.activator.ui.kit.activity.InputWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cloud.CloudServer;
import unnamed.StringRes;
import unnamed.ViewIds3;

/**
 * The home's activation card: the home page registers its cards on the card service
 * (HomeAdvCardService, from the services table), the activation card's data source lists the home's
 * device whose Wi-Fi channel waits (the registry's ActivationTipViewModelServiceImpl), its tip opens
 * the connect-cloud page (ActivatorConnectCloudManager -> ActivatorActivity) with the home's device chosen, the Wi-Fi
 * entered for it starts its activation through the pairing SDK to the device link, where no device
 * answers, so the device fails and the page offers to finish.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivatorConnectCloudTest {

    /**
     * Reaches a Kotlin lazy-delegated property of HomeAdvCardService: its backing field carries
     * the $delegate suffix, and getValue on the kotlin.Lazy gives the live map, so changes made
     * through the map act on the service itself.
     */
    @SuppressWarnings("unchecked")
    private static Map<Object, Object> map(Object service, String name) throws Exception {
        Field field = HomeAdvCardService.class.getDeclaredField(name + "$delegate");
        field.setAccessible(true);
        return (Map<Object, Object>) ((kotlin.Lazy<?>) field.get(service)).getValue();
    }

    @Test
    public void theActivationCardOpensTheConnectCloudPageWhoseActivationEndsOnTheDeviceLink() throws Exception {
        CloudServer cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The cast gives access to updateCurrentInfo, used below to make Barn the current home
        // and, in finally, to reset it to 0 and an empty name.
        RelationServiceManager relations = (RelationServiceManager) MicroContext.getService(AbsRelationService.class.getName());
        AbsHomeAdvCardService service = MicroContext.getService(AbsHomeAdvCardService.class.getName());
        assertTrue(service instanceof HomeAdvCardService);
        // Each map is copied into a new HashMap, so the snapshot is unaffected by what
        // onHomeFragmentCreated adds later.
        String[] kept = {"cards", "sources", "cardStyles"};
        Map<String, Map<Object, Object>> before = new HashMap<>();
        for (String name : kept) {
            before.put(name, new HashMap<>(map(service, name)));
        }
        try {
            // HomeDeviceListTest.call takes the API name, a home id (0 where none applies) and
            // key-value pairs; the sid from the register answer becomes the session for every call
            // after it.
            FenriRaNetWork.setSession(HomeDeviceListTest.call("thing.m.user.email.register", 0,
                    "email", "connect-cloud@example.com", "passwd", "secret").getString("sid"));
            long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Barn").getLongValue("homeId");
            // Only fan-c carries wifiEnableState 1; lamp-c, without it, must appear neither in the
            // card's data nor in the connect-cloud list.
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "fan-c", "name", "Barn fan", "wifiEnableState", 1);
            HomeDeviceListTest.call("thing.m.device.add", homeId, "devId", "lamp-c", "name", "Barn lamp");
            relations.updateCurrentInfo(homeId, "Barn");
            final HomeBean[] home = new HomeBean[1];
            // The error branch is empty, so a failed detail read leaves home[0] null and the wait
            // below never sees its condition met.
            ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    home[0] = bean;
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                }
            });
            SignInTest.waitFor(() -> home[0] != null);

            // a home page registers its cards as it is created: the activation card and the two ad cards among them
            AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // commitNow runs the fragment's onCreate immediately, so card types 94, 95 and 92 are
            // registered by the time the asserts run.
            page.getSupportFragmentManager().beginTransaction().add(new HomePage(), "home").commitNow();
            assertTrue(service.isValidCardType(94));
            assertTrue(service.isValidCardType(95));
            assertTrue(service.isValidCardType(92));

            // the activation card's data (the registry's activation view model): the device whose Wi-Fi waits
            ICardActionController actions = (ICardActionController) Proxy.newProxyInstance(
                    ICardActionController.class.getClassLoader(), new Class<?>[]{ICardActionController.class},
                    (proxy, method, args) -> null);
            // Because the proxy answers every ICardActionController call with null, the card can
            // call its actions without effect; 9499 is the same view type passed to
            // provideContainerLayout below.
            ViewController card = service.createViewController(9499, actions, false);
            assertNotNull(card);
            HomeCardData data = new HomeCardData();
            data.setCardType(94);
            data.setCardStyle(99);
            // The data source for card type 94 and style 99 answers with the ids of the devices
            // whose Wi-Fi waits, which here is only fan-c.
            HomeActivationTipBean waiting = (HomeActivationTipBean) service.getDataSource(94, 99).queryContentData(data);
            assertEquals(Collections.singletonList("fan-c"), waiting.getData());
            data.setData(waiting);
            // The container is added to the activity's content view before bindView, so the click
            // below reaches an attached view.
            ViewGroup container = card.provideContainerLayout(page, 94, 9499);
            card.createAndAddChild(container, new ViewGroup.LayoutParams(1080, 300));
            ((ViewGroup) page.findViewById(android.R.id.content)).addView(container);
            card.bindView(0, container, data, null);
            // Runs the work posted during binding before the tip is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            container.findViewById(com.calverex.smart.home.adv.R.id.cl_device_activation_tip).performClick();

            // the connect-cloud page lists the device, chosen
            Intent opened = ActivatorWifiRetryTest.next(page, ActivatorActivity.class);
            assertNotNull("the tip opens no connect-cloud page", opened);
            // StartApp.start launches the captured intent as a live activity, so its views can be
            // searched.
            Activity connect = StartApp.start(opened);
            RecyclerView devices = connect.findViewById(ViewIds3.recyclerview);
            settle(devices);
            // A count of 1 shows lamp-c is absent, and the check mark shows fan-c arrives already
            // chosen.
            assertEquals(1, devices.getAdapter().getItemCount());
            assertNotNull(HomeDeviceListTest.find(devices, "Barn fan"));
            assertNotNull(HomeDeviceListTest.find(devices, "☑"));

            // next: the Wi-Fi input, whose network starts the device's activation
            connect.findViewById(ViewIds3.tvRight).performClick();
            // tvRight opens InputWifiActivity for a result; the test never runs that page and
            // instead hands back its result directly, with ssid and psw extras.
            Intent input = ActivatorWifiRetryTest.next(connect, InputWifiActivity.class);
            assertNotNull("no Wi-Fi input page", input);
            Intent entered = new Intent().putExtra("ssid", "Barn-2G").putExtra("psw", "barn-secret");
            shadowOf(connect).receiveResult(input, Activity.RESULT_OK, entered);
            shadowOf(Looper.getMainLooper()).idle();
            // The Wi-Fi result swaps ActivatorFragment into the container; the same recyclerview
            // id now finds that fragment's device list.
            assertTrue(((AppCompatActivity) connect).getSupportFragmentManager()
                    .findFragmentById(ViewIds3.container) instanceof ActivatorFragment);
            RecyclerView activating = connect.findViewById(ViewIds3.recyclerview);
            settle(activating);
            // The cross mark is the failed device, since nothing answers on the device link.
            assertNotNull(HomeDeviceListTest.find(activating, "✗"));
            TextView finish = connect.findViewById(ViewIds3.tvRight);
            // After the failure, tvRight shows the complete string, and clicking it finishes the
            // page.
            assertEquals(connect.getString(StringRes.ty_activator_complete), finish.getText().toString());
            finish.performClick();
            assertTrue(connect.isFinishing());
        } finally {
            // The maps are refilled in place rather than replaced, because the lazy delegates keep
            // returning these same map objects.
            for (String name : kept) {
                map(service, name).clear();
                map(service, name).putAll(before.get(name));
            }
            relations.updateCurrentInfo(0, "");
            // Closing the activities StartApp opened and stopping the server keep this test's
            // pages and cloud out of later tests.
            StartApp.closeAll();
            cloud.stop();
            System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
            FenriRaNetWork.setSession(null);
        }
    }

    /** Registers the home's cards when it is created, as the home page does. */
    public static class HomePage extends Fragment {
        /**
         * Cards are registered in onCreate, so this fragment must be committed before
         * isValidCardType is asked.
         */
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AbsHomeAdvCardService cards = MicroContext.getService(AbsHomeAdvCardService.class.getName());
            cards.onHomeFragmentCreated(this);
        }
    }

    /**
     * Runs pending main-looper work, then measures and lays the list out at exactly 1080 by 1920.
     * A RecyclerView binds no item views until it is laid out, and without them the text lookups
     * would find nothing.
     */
    private static void settle(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
