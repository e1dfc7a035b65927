/*
 * Abstract UI service for adding and removing scene-list scroll observers and data-loaded
 * observers. SceneListFragment looks it up through MicroServiceManager by this class's name.
 */
package com.tuya.smart.list.ui.api;

import com.tuya.smart.list.ui.listener.OnSceneDataLoadedObserver;
import com.tuya.smart.list.ui.listener.OnSceneListScrollObserver;

import unnamed.BaseUiService;

public abstract class AbsSceneListUiService extends BaseUiService {

  public abstract void addScrollObserver(OnSceneListScrollObserver observer);

  public abstract void removeScrollObserver(OnSceneListScrollObserver observer);

  public abstract void addDataLoadedObserver(OnSceneDataLoadedObserver dataLoadedObserver);

  public abstract void removeDataLoadedObserver(OnSceneDataLoadedObserver dataLoadedObserver);
}
