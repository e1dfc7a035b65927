package unnamed;

import androidx.lifecycle.Observer;

import com.calverex.smart.homepage.bean.HomeDataWrapper;

/**
 * Lets a {@link HomeDataListener} observe the common logic service's "home_data" block. Two
 * wrappers of the same listener are equal, so a new wrapper removes the one added before.
 */
public class HomeDataListenerWrapper implements Observer<HomeDataWrapper> {
    private final HomeDataListener listener;

    public HomeDataListenerWrapper(HomeDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(HomeDataWrapper data) {
        if (data != null && data.getSuccess()) {
            listener.onHomeDataReady(data.getActivity());
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HomeDataListenerWrapper && ((HomeDataListenerWrapper) o).listener.equals(listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
