/*
 * Loading clears the view's state and asks ScenePickModel, which posts to the presenter's
 * mHandler; handleMessage turns each code into one view call. A load can answer twice, once with
 * tap-to-run scenes and once with automations, and each of those answers stops the refresh. Saving
 * does not clear the view first, and its answers neither clear nor stop the refresh: they only
 * show the saved scenes or a toast. After onDestroy the null view sends messages to the base
 * handling.
 */
package com.calverex.smart.familymember.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.family.base.api.bean.SceneAuthBean;
import com.calverex.smart.familymember.model.impl.ScenePickModel;
import com.calverex.smart.familymember.view.IScenePickView;

import java.util.List;

/**
 * The scene pick screen's presenter: loads the home's scenes with the member's grants and saves the
 * picked ones through ScenePickModel, handing its result codes to the view (1 the tap-to-run scenes,
 * 2 the automations, 3 their failure, 4 the saved scenes, 5 the save's failure).
 */
public class ScenePickPresenter extends BasePresenter {

    /**
     * Matched against msg.what, so these must agree with the codes ScenePickModel posts.
     */
    private static final int ON_MANUAL_SCENES = 1;
    private static final int ON_AUTO_SCENES = 2;
    private static final int ON_SCENES_ERROR = 3;
    private static final int ON_SAVED = 4;
    private static final int ON_SAVE_ERROR = 5;

    private IScenePickView view;
    private final ScenePickModel model;

    public ScenePickPresenter(Context context, IScenePickView view) {
        super(context);
        this.view = view;
        model = new ScenePickModel(context, mHandler);
    }

    public void loadScenes(long homeId, long memberId) {
        view.clearState();
        model.loadPickedScenes(homeId, memberId);
    }

    /**
     * Unlike loadScenes, this does not call clearState, so the list on screen stays as it is while
     * the save runs.
     */
    public void updateSceneAuth(long homeId, long memberId, List<SceneAuthBean> scenes) {
        model.saveSceneAuths(homeId, memberId, scenes);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (view == null) {
            return super.handleMessage(msg);
        }
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case ON_MANUAL_SCENES:
                view.stopRefreshing();
                view.showSceneList((List<SceneAuthBean>) result.obj);
                return true;
            case ON_AUTO_SCENES:
                view.stopRefreshing();
                view.showSceneAuth((List<SceneAuthBean>) result.obj);
                return true;
            // Save answers leave the refresh state untouched, matching updateSceneAuth, which
            // started nothing to stop.
            case ON_SAVED:
                view.showSelectedScenes((List<SceneAuthBean>) result.obj);
                return true;
            // A load failure becomes the screen's error, while a save failure (code 5) is only a
            // toast.
            case ON_SCENES_ERROR:
                view.stopRefreshing();
                view.showSceneError(result.errorCode, result.error);
                return true;
            case ON_SAVE_ERROR:
                view.showSceneToast(result.errorCode, result.error);
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public void onDestroy() {
        // The base presenter ends, then the model, and then the view is dropped.
        super.onDestroy();
        model.onDestroy();
        view = null;
    }
}
