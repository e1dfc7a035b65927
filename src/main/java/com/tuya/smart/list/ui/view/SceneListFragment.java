/*
 * Hosts the scene list content view built by a ListPresenter and reports which scenes are fully
 * visible to the scene-list UI service. onCreateView builds everything once. It finds the service,
 * creates the presenter, attaches its content view, loads data and then installs a scroll listener
 * on the presenter's RecyclerView. The scroll listener compares the fully visible range against
 * the last recorded one and reports the positions that entered or left it, using optType 1 or 2.
 * Idle scrolls report with 0. updateScenes replaces the local scene copy and reports the visible
 * range with 3. Reports are rejected unless the range lies inside that copy.
 */
package com.tuya.smart.list.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.list.ui.SceneListUiServiceImpl;
import com.tuya.smart.list.ui.api.AbsSceneListUiService;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.biz.ui.R;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListPresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.api.MicroContext;

public class SceneListFragment extends BaseFragment implements ISceneListListener {
  public static final String TAG = SceneListFragment.class.getSimpleName();
  private View rootView;
  private ListPresenter listPresenter;
  private FrameLayout sceneViewRoot;
  private boolean needRecommend;
  private int sceneType;
  private SceneListUiServiceImpl uiService;

  public static SceneListFragment newInstance(boolean needRecommend, int sceneType) {
    SceneListFragment sceneListFragment = new SceneListFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("IS_NEED_RECOMMEND", needRecommend);
    bundle.putInt("SCENE_TYPE", sceneType);
    sceneListFragment.setArguments(bundle);
    return sceneListFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if(getArguments() != null) {
      // The fallback values apply only when a bundle exists but lacks the key. With no bundle at
      // all, the fields keep false and 0.
      needRecommend = getArguments().getBoolean("IS_NEED_RECOMMEND", true);
      sceneType = getArguments().getInt("SCENE_TYPE", 0);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_scene_list, container, false);
      // The lookup result is cast to the concrete implementation, because dispatchScrollEvent and
      // dispatchDataLoaded are called on it.
      uiService = (SceneListUiServiceImpl) MicroServiceManager.getInstance().findService(AbsSceneListUiService.class.getName());
      // The order matters. attachPresenterView and setupScrollListener both need listPresenter,
      // and the listener is added only if the presenter already has a RecyclerView.
      initPresenter();
      attachPresenterView();
      loadData();
      setupScrollListener();
    }
    return rootView;
  }

  /**
   * A value of -1 means no range has been recorded yet. It is set on the first onScrolled call
   * that sees at least two fully visible items. updateScenes does not reset it.
   */
  private int firstVisiblePosition = -1;
  private int lastVisiblePosition = -1;
  /**
   * Local copy filled by updateScenes. Layout positions are used directly as indices into it.
   */
  private List<SmartSceneBeanWrapper> scenes = new ArrayList<>();

  private void setupScrollListener() {
    RecyclerView mRecyclerView = listPresenter.getRecyclerView();
    if (mRecyclerView == null) return;
    listPresenter.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The layout manager must be a GridLayoutManager, or this cast throws.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        // Once scrolling stops, the whole fully visible range is reported with optType 0.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          int first = layoutManager.findFirstCompletelyVisibleItemPosition();
          int last = layoutManager.findLastCompletelyVisibleItemPosition();
          reportVisibleScenes(first, last, 0);
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        int currentFirst = layoutManager.findFirstCompletelyVisibleItemPosition();
        int currentLast = layoutManager.findLastCompletelyVisibleItemPosition();
        // This skips passes with fewer than two fully visible items, including the -1 positions
        // returned when nothing is fully visible.
        if (currentLast - currentFirst > 0) {

          // The first qualifying pass reports its entire range as entering view.
          if (firstVisiblePosition == -1) {
            firstVisiblePosition = currentFirst;
            lastVisiblePosition = currentLast;
            reportVisibleScenes(firstVisiblePosition, lastVisiblePosition, 1);

          } else {
            if (currentFirst != firstVisiblePosition) {
              // Example: first goes from 2 to 5, so 2..4 are reported with optType 2, and first
              // becomes 5.
              if (currentFirst > firstVisiblePosition) {
                //向下滑动，上报 firstVisiblePosition 到 currentFirst - 1 的场景
                reportVisibleScenes(firstVisiblePosition, currentFirst - 1, 2);
              } else {
                //向上滑动，上报 currentFirst 到 firstVisiblePosition-1的场景
                reportVisibleScenes(currentFirst, firstVisiblePosition - 1, 1);
              }
              firstVisiblePosition = currentFirst;
            }
            if (currentLast != lastVisiblePosition) {
              // Example: last moves from 7 to 9, so 8..9 are reported with optType 1. If it moves
              // from 9 back to 7, 8..9 are reported with optType 2.
              if (currentLast > lastVisiblePosition) {
                //向下滑动，上报 lastVisiblePosition + 1 到 currentlast 的场景
                reportVisibleScenes(lastVisiblePosition + 1, currentLast, 1);
              } else {
                //向上滑动，上报 currentLast + 1 到 lastVisiblePosition 的场景
                reportVisibleScenes(currentLast + 1, lastVisiblePosition, 2);
              }
              lastVisiblePosition = currentLast;
            }
          }
        }
      }
    });
  }

  // 将 [startPosition, endPosition] 范围内的场景连同 optType 交给 uiService
  private void reportVisibleScenes(int startPosition, int endPosition, int optType) {
    // Bounds are checked against scenes rather than the adapter. A range from stale positions, or
    // one that arrives before updateScenes, is dropped silently.
    if (scenes.isEmpty()||startPosition < 0 || startPosition >= scenes.size()
            || endPosition < 0 || endPosition >= scenes.size() || endPosition < startPosition) {
      return;
    }
    // The service is looked up again if the lookup in onCreateView came back null.
    if (uiService == null) {
      uiService = (SceneListUiServiceImpl) MicroServiceManager.getInstance().findService(AbsSceneListUiService.class.getName());
    }
    List<SmartSceneBeanWrapper> visibleScenes = new ArrayList<>();
    // subList's end is exclusive, hence endPosition + 1. Copying into a new list keeps the
    // dispatched list separate from later clear calls on scenes.
    if (endPosition == startPosition) {
      visibleScenes.add(scenes.get(startPosition));
    } else {
      visibleScenes.addAll(scenes.subList(startPosition, endPosition + 1));
    }
    uiService.dispatchScrollEvent(visibleScenes, optType);
  }

  public void loadData() {
    listPresenter.loadData();
  }

  private void initPresenter() {
    listPresenter = new ListPresenter(getActivity(), this, sceneType, needRecommend);
  }

  private void attachPresenterView() {
    sceneViewRoot =  rootView.findViewById(R.id.scene_view_root);
    sceneViewRoot.addView(listPresenter.getContentView());
  }

  @Override
  public String getPageName() {
    return SceneListFragment.class.getSimpleName();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (listPresenter != null) {
      listPresenter.onDestroy();
    }
  }


  @Override
  public void updateScenes(List<SmartSceneBeanWrapper> list) {
    scenes.clear();
    scenes.addAll(list);
    // The scenes are still stored when no RecyclerView exists; only the report is skipped.
    if (listPresenter.getRecyclerView() == null) {
      return;
    }
    GridLayoutManager layoutManager = (GridLayoutManager) listPresenter.getRecyclerView().getLayoutManager();
    assert layoutManager != null;
    // Both positions are -1 when no item is fully visible, and reportVisibleScenes then ignores
    // the call.
    int currentFirst = layoutManager.findFirstCompletelyVisibleItemPosition();
    int currentLast = layoutManager.findLastCompletelyVisibleItemPosition();
    reportVisibleScenes(currentFirst, currentLast, 3);
  }

  @Override
  public void refreshScenes() {
    if (uiService == null) {
      uiService = (SceneListUiServiceImpl) MicroServiceManager.getInstance().findService(AbsSceneListUiService.class.getName());
    }
    // Observers are notified only after the presenter reports that a load has completed.
    if (listPresenter.hasLoaded()) {
      uiService.dispatchDataLoaded();
    }
  }
}
