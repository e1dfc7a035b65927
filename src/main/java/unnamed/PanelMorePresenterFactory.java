package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * The presenters of the panel "more" pages of particular types (a group's page of type 7, a
 * device's of types 6 and 8): none of their own is in the code, so they get the group's and the
 * device's presenters.
 */
public final class PanelMorePresenterFactory {

    private PanelMorePresenterFactory() {
    }

    public static PanelMorePresenter createGroupPanelMorePresenter(Activity activity, Intent intent, IPanelMoreView view) {
        return DefaultPanelMoreFactory.createDefaultGroupPresenter(activity, intent, view);
    }

    public static PanelMorePresenter createDevPanelMorePresenter(Activity activity, Intent intent, IPanelMoreView view) {
        return DefaultPanelMoreFactory.createDefaultPresenter(activity, intent, view);
    }
}
