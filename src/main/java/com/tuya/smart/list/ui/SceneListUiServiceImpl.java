/*
 * Keeps two observer registries for the scene list, one for scroll visibility events and one for
 * data-loaded events, and passes each notification to every registered observer in the order they
 * were added. Registering an observer that is already present is ignored, so each observer is
 * called at most once per event. Both lists are copy-on-write, so an observer can add or remove
 * observers during a notification without changing the pass already under way.
 */
package com.tuya.smart.list.ui;

import com.tuya.smart.list.ui.api.AbsSceneListUiService;
import com.tuya.smart.list.ui.listener.OnSceneDataLoadedObserver;
import com.tuya.smart.list.ui.listener.OnSceneListScrollObserver;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SceneListUiServiceImpl extends AbsSceneListUiService {
    private List<OnSceneListScrollObserver> scrollObservers = new CopyOnWriteArrayList<>();
    private List<OnSceneDataLoadedObserver> dataLoadedObservers = new CopyOnWriteArrayList<>();

    @Override
    public void addScrollObserver(OnSceneListScrollObserver observer) {
        if (!scrollObservers.contains(observer)) {
            scrollObservers.add(observer);
        }
    }

    @Override
    public void removeScrollObserver(OnSceneListScrollObserver observer) {
        if (scrollObservers.contains(observer)) {
            scrollObservers.remove(observer);
        }
    }

    @Override
    public void addDataLoadedObserver(OnSceneDataLoadedObserver observer) {
        if (!dataLoadedObservers.contains(observer)) {
            dataLoadedObservers.add(observer);
        }
    }

    @Override
    public void removeDataLoadedObserver(OnSceneDataLoadedObserver observer) {
        if (dataLoadedObservers.contains(observer)) {
            dataLoadedObservers.remove(observer);
        }
    }

    public void notifyDataLoaded() {
        for (OnSceneDataLoadedObserver dataLoadedObserver : dataLoadedObservers) {
            dataLoadedObserver.onDataLoaded();
        }
    }

    public void dispatchScrollEvent(List<SmartSceneBeanWrapper> items, int eventType) {
        if (scrollObservers.isEmpty()) {
            return;
        }
        // Maps eventType 0 to onItemsHidden, 1 to onItemsExposed, 2 to onItemsDismissed and 3 to
        // onItemsShown. Any other value is dropped without a call, and every observer receives the
        // same items list instance.
        switch (eventType) {
            case 0:
                for (OnSceneListScrollObserver observer : scrollObservers) {
                    observer.onItemsHidden(items);
                }
                break;
            case 1:
                for (OnSceneListScrollObserver observer : scrollObservers) {
                    observer.onItemsExposed(items);
                }
                break;
            case 2:
                for (OnSceneListScrollObserver observer : scrollObservers) {
                    observer.onItemsDismissed(items);
                }
                break;
            case 3:
                for (OnSceneListScrollObserver observer : scrollObservers) {
                    observer.onItemsShown(items);
                }
                break;
        }
    }
}
