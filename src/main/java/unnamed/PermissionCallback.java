package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * A permission result callback that the home trigger service hands results to. When the results
 * come from its own host activity, {@link #onPermissionsResult} is called; else the plain
 * callback. Both end in {@link #handlePermissionsResult} unless overridden.
 */
public abstract class PermissionCallback implements ActivityCompat.OnRequestPermissionsResultCallback {
    private final FragmentActivity host;

    public PermissionCallback(FragmentActivity host) {
        this.host = host;
    }

    public FragmentActivity getHost() {
        return host;
    }

    public void onPermissionsResult(@NonNull FragmentActivity activity, int requestCode,
                                    @NonNull String[] permissions, @NonNull int[] grantResults) {
        handlePermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        handlePermissionsResult(host, requestCode, permissions, grantResults);
    }

    public void handlePermissionsResult(@NonNull FragmentActivity activity, int requestCode,
                                        @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
