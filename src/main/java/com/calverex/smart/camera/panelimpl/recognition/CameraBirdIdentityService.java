/*
 * Supplies the bird recognition presenter for a device. initPresenter builds a
 * RecognitionPresenter and attaches a model and the given view to it, and getPresenter returns
 * that presenter, or null before the first initPresenter call. Calling initPresenter again
 * destroys the previous presenter first, so only one presenter at a time holds a model and a view.
 */
package com.calverex.smart.camera.panelimpl.recognition;

import com.calverex.smart.camera.panelimpl.recognition.presenter.RecognitionPresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionPresenter;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class CameraBirdIdentityService extends AbsCameraBirdIdentityService {
    IRecognitionPresenter presenter;

    @Override
    public IRecognitionPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initPresenter(String devId, IRecognitionView iRecognitionView) {
        IBasePresenter oldPresenter = this.presenter;
        if (oldPresenter != null) {
            oldPresenter.onDestroy();
            presenter = null;
        }
        RecognitionPresenter recognitionPresenter = new RecognitionPresenter(devId);
        presenter = recognitionPresenter;
        // getModel builds a new RecognitionModel on every call, so each presenter gets its own
        // model instead of sharing the old one.
        recognitionPresenter.attachMV(recognitionPresenter.getModel(),iRecognitionView);
    }
}
