package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;

/**
 * The presenters of the panel "more" pages of particular types (a group's page of type 7): none
 * of their own is in the code, so a group of type 7 gets the group presenter.
 */
public final class PanelMorePresenterFactory {

    private PanelMorePresenterFactory() {
    }

    public static PanelMorePresenter createGroupPanelMorePresenter(Activity activity, Intent intent, IPanelMoreView view) {
        return DefaultPanelMoreFactory.createDefaultGroupPresenter(activity, intent, view);
    }
}
