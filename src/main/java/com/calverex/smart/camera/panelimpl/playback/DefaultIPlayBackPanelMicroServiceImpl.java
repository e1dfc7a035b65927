/*
 * Tracks which ids are currently in playback and hands out playback models and presenters for an
 * id. The id set is copy-on-write, so enter, leave and isInPlayback may be called from several
 * threads. The model and presenter getters never consult the set and build a fresh instance on
 * every call.
 */
package com.calverex.smart.camera.panelimpl.playback;

import com.calverex.smart.camera.panelimpl.playback.model.PlayBackPanelModel;
import com.calverex.smart.camera.panelimpl.playback.model.PlayBackPanelModelV2;
import com.calverex.smart.camera.panelimpl.playback.presenter.PlayBackPanelPresenter;
import com.calverex.smart.camera.panelimpl.playback.presenter.PlayBackPanelPresenterV2;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackModel;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;
import com.calverex.smart.ipc.panel.api.playback.service.IPlayBackPanelMicroService;

import java.util.concurrent.CopyOnWriteArraySet;

public class DefaultIPlayBackPanelMicroServiceImpl implements IPlayBackPanelMicroService {

    /**
     * Holds ids between enterPlayback and leavePlayback; being a set, entering twice keeps one
     * entry and a single leave clears it.
     */
    private CopyOnWriteArraySet<String> playbackIds = new CopyOnWriteArraySet<>();

    @Override
    public Response<Boolean> enterPlayback(String uniqueId) {
        // True only when the id was not already present, so a second enter for the same id reports
        // false.
        boolean add = playbackIds.add(uniqueId);
        L.e("LowPowerOptimizeTime", "enterPlayback,"+uniqueId);
        return new Response<>(add);
    }

    @Override
    public Response<IPlayBackModel> getModel(String uniqueId) {
        return new Response<>(new PlayBackPanelModel(uniqueId));
    }

    @Override
    public Response<IPlayBackModel> getModelV2(String uniqueId) {
        return new Response<>(new PlayBackPanelModelV2(uniqueId));
    }

    @Override
    public Response<IPlayBackPresenter> getPresenter(String uniqueId) {
        return new Response<>(new PlayBackPanelPresenter(uniqueId));
    }

    @Override
    public Response<IPlayBackPresenter> getPresenterV2(String uniqueId) {
        return new Response<>(new PlayBackPanelPresenterV2(uniqueId));
    }

    @Override
    public Response<Boolean> isInPlayback(String uniqueId) {
        boolean contains = playbackIds.contains(uniqueId);
        return new Response<>(contains);
    }

    @Override
    public Response<Boolean> leavePlayback(String uniqueId) {
        // True only when the id was present; leaving an id that never entered reports false.
        boolean remove = playbackIds.remove(uniqueId);
        L.e("LowPowerOptimizeTime", "leavePlayback,"+uniqueId);
        return new Response<>(remove);
    }
}
