/*
 * Drives the scene sort screen against a local cloud. Each test registers a user, makes a new home
 * current and saves three named manual scenes in order. It then opens the screen through open,
 * which starts the screen from a host activity and waits until the view model's scene list flow
 * holds the expected count. Setup clears the home SDK's data and the scene database for the whole
 * JVM, because every test's cloud numbers its homes alike. Tests reorder rows through the view
 * model, the drag callback, the row's delete and confirm dialog, or the batch delete. They read
 * the result back from the cloud with cloudNames and from the screen opened again.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cloud.CloudServer;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.network.FenriRaNetWork;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.initializer.custompipeline.UserAgreeScenarioType;
import com.calverex.smart.scene.api.IResultCallback;
import com.calverex.smart.scene.api.IThingNewScenePlugin;
import com.calverex.smart.scene.home.sort.SceneSortActivity;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.SavedScene;
import com.calverex.smart.scene.model.constant.SceneType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The scene sort screen (opened as the scene home's "sort" opens it): it lists the current home's
 * manual scenes, read from the scene cache (SceneDataBase) after one refresh from the cloud; a new
 * order and "finish" save the order in the cloud and the cache, so the screen opened again lists
 * them in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneSortTest {
    /**
     * A new server is made for every test in startCloud and stopped in stopCloud.
     */
    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0);
        cloud.start();
        System.setProperty(FenriRaNetWork.CLOUD_URL_PROPERTY, cloud.url());
        FenriRaNetWork.mAppContext = RuntimeEnvironment.getApplication();
        FenriRaNetWork.setSession(null);
        UserAgreeScenarioType.startUserAgree();
        // the scene cache is one database for the JVM, and every test's cloud numbers its homes alike; so is
        // the home SDK's data (an earlier test's home of this id with devices read as their removal, on which
        // the scene home service refreshes the cache)
        com.calverex.smart.home.sdk.ThingHomeSdk.onDestroy();
        // The clear runs on its own thread and is joined for up to 20 seconds, so it ends or times
        // out before the test begins.
        Thread clear = new Thread(() -> com.calverex.smart.scene.repository.db.SceneDataBase.Companion
                .getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join(20000);
    }

    @After
    public void stopCloud() throws InterruptedException {
        StartApp.closeAll();
        cloud.stop();
        System.clearProperty(FenriRaNetWork.CLOUD_URL_PROPERTY);
        FenriRaNetWork.setSession(null);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Saves a scene that has only a name and returns its rule id. If the save failed, the error
     * String makes the cast throw.
     */
    private static String saveScene(long homeId, String name) throws Exception {
        NormalScene scene = new NormalScene();
        scene.setName(name);
        Object[] saved = new Object[1];
        PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance().getBaseService()
                .saveScene(homeId, scene, new IResultCallback<SavedScene>() {
                    @Override
                    public void onSuccess(SavedScene result) {
                        saved[0] = result;
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        saved[0] = "error " + errorCode;
                    }
                });
        SignInTest.waitFor(() -> saved[0] != null);
        return ((SavedScene) saved[0]).getRuleId();
    }

    @SuppressWarnings("unchecked")
    private static List<String> cloudNames(long homeId) throws InterruptedException {
        Object[] cloudList = new Object[1];
        PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance().getBaseService()
                .getScenes(homeId, new IResultCallback<List<NormalScene>>() {
                    @Override
                    public void onSuccess(List<NormalScene> result) {
                        cloudList[0] = result;
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        cloudList[0] = "error " + errorCode;
                    }
                });
        SignInTest.waitFor(() -> cloudList[0] != null);
        return names((List<NormalScene>) cloudList[0]);
    }

    private static List<String> names(List<NormalScene> scenes) {
        List<String> names = new ArrayList<>();
        for (NormalScene scene : scenes) {
            names.add(scene.getName());
        }
        return names;
    }

    private static SceneSortViewModel open(Activity host, FragmentActivity[] page) throws Exception {
        // A count of 3 matches the three scenes each test saves first.
        return open(host, page, 3);
    }

    private static SceneSortViewModel open(Activity host, FragmentActivity[] page, int count) throws Exception {
        SceneSortActivity.Companion.start(host, SceneType.SCENE_TYPE_MANUAL);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails early if the start went to any screen other than the sort screen.
        assertEquals(SceneSortActivity.class.getName(), intent.getComponent().getClassName());
        page[0] = (FragmentActivity) StartApp.start(intent);
        // The provider is keyed to the started activity, so it returns the same view model that
        // the screen uses.
        SceneSortViewModel model = new ViewModelProvider(page[0]).get(SceneSortViewModel.class);
        // The wait ends only at the exact count. After deletes, callers pass the smaller count so
        // that a stale list is not taken.
        SignInTest.waitFor(() -> model.getNormalSceneListFlow().getValue().size() == count);
        return model;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theHomesScenesAreListedAndTheirNewOrderSaved() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "lou@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Orchard").getLongValue("homeId");
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Orchard");
        saveScene(homeId, "Wake");
        saveScene(homeId, "Leave");
        saveScene(homeId, "Sleep");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity[] page = new FragmentActivity[1];
        SceneSortViewModel model = open(host, page);
        List<NormalScene> listed = model.getNormalSceneListFlow().getValue();
        // Before any change, the listed order is the order in which the scenes were saved.
        assertEquals(Arrays.asList("Wake", "Leave", "Sleep"), names(listed));
        // Waits for the rows to be drawn before the finish control is looked up.
        SignInTest.waitFor(() -> find(page[0].getWindow().getDecorView(), "Leave") != null);

        // The reversed copy is Sleep, Leave, Wake. A copy is used so that the flow's own list is
        // not reordered in place.
        List<NormalScene> moved = new ArrayList<>(listed);
        Collections.reverse(moved);
        // what a drag does: each move hands the list in its new order to the view model
        model.updateNormalList(moved);
        // The finish control is found by its visible text, read from the string resource.
        View finish = find(page[0].getWindow().getDecorView(), page[0].getString(unnamed.Strings.finish));
        assertNotNull(finish);
        finish.performClick();
        SignInTest.waitFor(page[0]::isFinishing);

        // The host's next started intent is the new start of the sort screen, so the same host can
        // open it again.
        SceneSortViewModel again = open(host, page);
        // The new order survives the reopen, which reads the cache.
        assertEquals(Arrays.asList("Sleep", "Leave", "Wake"), names(again.getNormalSceneListFlow().getValue()));
        SignInTest.waitFor(() -> find(page[0].getWindow().getDecorView(), "Wake") != null);

        Object[] cloudList = new Object[1];
        PluginManager.service(IThingNewScenePlugin.class).sceneServiceInstance().getBaseService()
                .getScenes(homeId, new IResultCallback<List<NormalScene>>() {
                    @Override
                    public void onSuccess(List<NormalScene> result) {
                        cloudList[0] = result;
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        cloudList[0] = "error " + errorCode;
                    }
                });
        SignInTest.waitFor(() -> cloudList[0] != null);
        // The cloud holds the same order, so finish saved it in both places.
        assertEquals(Arrays.asList("Sleep", "Leave", "Wake"), names((List<NormalScene>) cloudList[0]));
    }

    /** A row's delete, confirmed, removes the scene from the cloud and the cache: the screen opened again lists the others. */
    @Test
    public void aRowsDeleteConfirmedRemovesTheScene() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "ivy@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Meadow").getLongValue("homeId");
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Meadow");
        saveScene(homeId, "Wake");
        saveScene(homeId, "Leave");
        saveScene(homeId, "Sleep");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity[] page = new FragmentActivity[1];
        SceneSortViewModel model = open(host, page);
        // The assignment inside the poll keeps the found name view for the steps below.
        View[] name = new View[1];
        SignInTest.waitFor(() -> (name[0] = find(page[0].getWindow().getDecorView(), "Leave")) != null);
        ViewGroup row = (ViewGroup) name[0].getParent();
        // The delete control is taken to be any other TextView in the same row as the name, and
        // each one is clicked.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) != name[0] && row.getChildAt(i) instanceof TextView) {
                row.getChildAt(i).performClick();
            }
        }
        // The latest dialog is the delete confirmation opened by that click.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), page[0].getString(com.calverex.smart.scene.business.R.string.confirm)).performClick();
        // Polls up to 50 times, 100 ms apart, and each round is a full cloud request, until two
        // scenes remain.
        for (int i = 0; i < 50 && cloudNames(homeId).size() != 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("Wake", "Sleep"), cloudNames(homeId));
        // The first page is closed so that the reopen starts a new screen.
        page[0].finish();
        SceneSortViewModel again = open(host, page, 2);
        assertEquals(Arrays.asList("Wake", "Sleep"), names(again.getNormalSceneListFlow().getValue()));
    }

    /**
     * Two scenes chosen and deleted together (the view model's batch delete; no built screen chooses
     * them yet) leave the cloud and the cache: the screen opened again lists the third.
     */
    @Test
    public void twoScenesDeletedTogetherLeaveCloudAndCache() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "bo@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Brook").getLongValue("homeId");
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Brook");
        String wake = saveScene(homeId, "Wake");
        saveScene(homeId, "Leave");
        String sleep = saveScene(homeId, "Sleep");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity[] page = new FragmentActivity[1];
        SceneSortViewModel model = open(host, page);
        // Each entry pairs a rule id with its name. Wake and Sleep are chosen, and Leave is left.
        model.getSceneIds().add(new kotlin.Pair<>(wake, "Wake"));
        model.getSceneIds().add(new kotlin.Pair<>(sleep, "Sleep"));
        model.batchDeleteScenes();
        // The view model's own list dropping to one shows that the deletes have reached it.
        SignInTest.waitFor(() -> model.getNormalSceneListFlow().getValue().size() == 1);
        assertEquals(Arrays.asList("Leave"), cloudNames(homeId));
        page[0].finish();
        SceneSortViewModel again = open(host, page, 1);
        assertEquals(Arrays.asList("Leave"), names(again.getNormalSceneListFlow().getValue()));
    }

    /**
     * The top scene dragged to the bottom: the list's drag asks to move it over the second row twice
     * (ItemTouchHelper asks again before the list's background diff lands) and then over the third;
     * "finish" saves the dragged order in the cloud.
     */
    @Test
    public void aSceneDraggedToTheBottomIsSavedThere() throws Exception {
        JSONObject user = HomeDeviceListTest.call("thing.m.user.email.register", 0, "email", "kai@example.com", "passwd", "secret");
        FenriRaNetWork.setSession(user.getString("sid"));
        long homeId = HomeDeviceListTest.call("thing.m.location.add", 0, "name", "Hollow").getLongValue("homeId");
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        relation.setCurrentHome(homeId, "Hollow");
        saveScene(homeId, "Wake");
        saveScene(homeId, "Leave");
        saveScene(homeId, "Sleep");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FragmentActivity[] page = new FragmentActivity[1];
        open(host, page);
        View[] name = new View[1];
        SignInTest.waitFor(() -> (name[0] = find(page[0].getWindow().getDecorView(), "Sleep")) != null);
        // The name's parent is the row, and the row's parent is the list.
        RecyclerView rows = (RecyclerView) name[0].getParent().getParent();
        // ItemTouchHelper is attached to the list as an item decoration, taken here as the first
        // one. Its private callback is read by reflection so that onMove can be called without
        // touch events.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callback.get(rows.getItemDecorationAt(0));
        // The holder at position 0 holds Wake. The same holder is passed to every move, as a
        // single drag would pass it.
        RecyclerView.ViewHolder wake = rows.findViewHolderForAdapterPosition(0);
        drag.onMove(rows, wake, rows.findViewHolderForAdapterPosition(1));
        drag.onMove(rows, wake, rows.findViewHolderForAdapterPosition(1));
        drag.onMove(rows, wake, rows.findViewHolderForAdapterPosition(2));
        find(page[0].getWindow().getDecorView(), page[0].getString(unnamed.Strings.finish)).performClick();
        SignInTest.waitFor(page[0]::isFinishing);
        // Wake moved from top to bottom gives Leave, Sleep, Wake, even though the second row was
        // passed twice.
        assertEquals(Arrays.asList("Leave", "Sleep", "Wake"), cloudNames(homeId));
    }
}
