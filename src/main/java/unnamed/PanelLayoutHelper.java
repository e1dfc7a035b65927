package unnamed;

import android.view.View;

/**
 * Shows the older multi-camera page's bars for its orientation (the presenter's): in portrait the title, toolbar,
 * control list, channel tabs, button tab and full-screen button; in landscape the full-screen tool bar and
 * operation bar, without the PTZ pad (the full-screen one is shown instead).
 */
public class PanelLayoutHelper {
    private final CameraMultiPagePresenter presenter;
    private final View[] portraitViews;
    private final View[] landscapeViews;
    private final View ptzControl;

    public PanelLayoutHelper(Object activity, CameraMultiPagePresenter presenter, View titleView, View list,
                             View channelSelect, View tabLayout, View fullScreenButton, View fullOperate,
                             View fullToolBar, View toolBar, View ptzControl) {
        this.presenter = presenter;
        this.portraitViews = new View[]{titleView, list, channelSelect, tabLayout, fullScreenButton, toolBar};
        this.landscapeViews = new View[]{fullOperate, fullToolBar};
        this.ptzControl = ptzControl;
    }

    public void reset() {
        boolean portrait = presenter == null || presenter.isPortrait();
        for (View v : portraitViews) {
            if (v != null) {
                v.setVisibility(portrait ? View.VISIBLE : View.GONE);
            }
        }
        for (View v : landscapeViews) {
            if (v != null) {
                v.setVisibility(portrait ? View.GONE : View.VISIBLE);
            }
        }
        if (!portrait && ptzControl != null) {
            ptzControl.setVisibility(View.GONE);
        }
    }
}
