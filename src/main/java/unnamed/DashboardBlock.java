/*
 * Builds a padded text view for a home's place and fills it from the family service's current
 * home. Call inflate before bindHome: without a view, bindHome only records the id and shows
 * nothing. destroy drops the view and clears the id, so a later bindHome again needs inflate
 * first.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;

/**
 * The home page's dashboard row: the bound home's place (its geo name), shown while a home is
 * bound and it has one.
 */
public class DashboardBlock {
    private final Fragment fragment;
    private TextView placeView;
    private long homeId;

    public DashboardBlock(Fragment fragment) {
        this.fragment = fragment;
    }

    public void inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        placeView = new TextView(inflater.getContext());
        // 16 dp in whole pixels (the cast cuts off any fraction): at density 2.0 that is 32 px
        // left and right and 16 px top and bottom.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        placeView.setPadding(padding, padding / 2, padding, padding / 2);
        placeView.setVisibility(android.view.View.GONE);
        if (attach) {
            parent.addView(placeView);
        }
    }

    public void bindHome(long homeId) {
        this.homeId = homeId;
        if (placeView == null) {
            return;
        }
        AbsFamilyService service = MicroContext.findService(AbsFamilyService.class.getName());
        HomeBean home = service == null ? null : service.getCurrentHome();
        // The place shows only when the service's current home is the bound one. Another home, no
        // service or no home leaves it null, which hides the row.
        String place = home != null && home.getHomeId() == homeId ? home.getGeoName() : null;
        placeView.setText(place);
        placeView.setVisibility(place == null || place.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public void destroy() {
        placeView = null;
        homeId = 0;
    }
}
