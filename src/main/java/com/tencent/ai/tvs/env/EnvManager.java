/*
 * Holds one process-wide login environment: it restores the environment from private preferences
 * on the first init, saves each change and tells registered listeners about it. InstanceHolder
 * builds the shared instance the first time getInstance reads it. Call init before setEnv or
 * getUserCenterBaseUrl: init opens the preferences that setEnv writes and sets the env that the
 * URL lookup switches on.
 */
package com.tencent.ai.tvs.env;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

import qrom.component.config.PackageNameHolder;

import unnamed.ArgChecker;
import unnamed.SdkConfig;

public class EnvManager {

    /**
     * Makes init run only once; later calls return at once, and their context is ignored.
     */
    private boolean initialized = false;
    private final List<EnvChangedListener> envChangedListeners;

    private ELoginEnv env;

    /**
     * The JVM runs this static block when getInstance first touches the holder, so the instance is
     * created at that moment.
     */
    static class InstanceHolder {
        private static EnvManager instance;

        static {
            AppMethodBeat.i(74749);
            instance = new EnvManager();
            AppMethodBeat.o(74749);
        }
    }

    public EnvManager() {
        AppMethodBeat.i(74740);
        envChangedListeners = new ArrayList<>();
        AppMethodBeat.o(74740);
    }

    public static EnvManager getInstance() {
        AppMethodBeat.i(74741);
        EnvManager manager = InstanceHolder.instance;
        AppMethodBeat.o(74741);
        return manager;
    }

    private SharedPreferences preferences;

    public void init(Context context) {
        AppMethodBeat.i(74742);

        if (initialized) {
            AppMethodBeat.o(74742);
            return;
        }

        DMLog.info("EnvManager", "init: " + "context = [" + context + "]");

        // The flag is set before setup starts, so a second call made during setup also returns
        // early.
        initialized = true;

        Context applicationContext = context.getApplicationContext();

        applicationContext.getExternalCacheDir();

        String packageName = applicationContext.getPackageName();
        PackageNameHolder.setPackageName(packageName);

        SdkConfig.getInstance().init(applicationContext);
        NewReportManager.getInstance().init(applicationContext);

        // The chosen environment is stored in this file as an ELoginEnv ordinal under "loginenv".
        preferences = applicationContext.getSharedPreferences("netenvdata", Context.MODE_PRIVATE);

        // Fall back to the other stored env keys when "loginenv" is absent
        int lastEnvVal = preferences.getInt("loginenv", -1);
        if (lastEnvVal == -1) {

            lastEnvVal = preferences.getInt("usercenterenv", -1);
        }

        if (lastEnvVal == -1) {

            lastEnvVal = preferences.getInt("ddqrenv", -1);
        }

        // -1 means none of the three keys was found. Stored values are enum ordinals, so
        // reordering ELoginEnv changes how saved values map back. A value such as 9 that matches
        // no case is logged and replaced with FORMAL.
        if (lastEnvVal == ELoginEnv.FORMAL.ordinal() || lastEnvVal == -1) {

            // On the first init env is still null, so setEnv never returns early here. It writes
            // the choice back under "loginenv", and later starts read that key first.
            setEnv(ELoginEnv.FORMAL);
        } else if (lastEnvVal == ELoginEnv.TEST.ordinal()) {

            setEnv(ELoginEnv.TEST);
        } else if (lastEnvVal == ELoginEnv.EX.ordinal()) {

            setEnv(ELoginEnv.EX);
        } else if (lastEnvVal == ELoginEnv.INNER_DEV.ordinal()) {

            setEnv(ELoginEnv.INNER_DEV);
        } else {

            DMLog.warn("EnvManager", "init: Invalid env [" + lastEnvVal + "], set env to FORMAL");

            setEnv(ELoginEnv.FORMAL);
        }
        AppMethodBeat.o(74742);
    }

    public void setEnv(@NonNull ELoginEnv env) {
        AppMethodBeat.i(74743);

        ArgChecker.checkNotNull(env, "env must not be null");

        DMLog.info("EnvManager", "setEnv: " + "env = [" + env + "], pre = [" + this.env + "]");

        ELoginEnv pre = this.env;
        // Setting the same value again skips both the preference write and the listener calls.
        if (this.env == env) {
            AppMethodBeat.o(74743);
            return;
        }

        this.env = env;

        // This throws if init has not opened the preferences yet.
        preferences.edit().putInt("loginenv", this.env.ordinal()).apply();

        // A copy of the list is iterated, so a listener can register another listener during its
        // callback without a ConcurrentModificationException.
        List<EnvChangedListener> envChangedListeners = new ArrayList<>(this.envChangedListeners);
        for (EnvChangedListener listener : envChangedListeners) {

            // pre is null on the first change, which init makes, as the @Nullable parameter
            // allows.
            listener.onEnvChanged(pre, this.env);
        }
        AppMethodBeat.o(74743);
    }

    public ELoginEnv getEnv() {

        return env;
    }

    public String getUserCenterBaseUrl() {
        AppMethodBeat.i(74744);

        DMLog.info("EnvManager", "getUserCenterBaseUrl");

        // env is null until init runs, and a switch on a null enum throws a NullPointerException.
        switch (getEnv()) {
            case TEST:
                AppMethodBeat.o(74744);
                return "https://usercenter-staging.example";
            case EX:
                AppMethodBeat.o(74744);
                return "https://usercenter-preview.example";
            case INNER_DEV:
                AppMethodBeat.o(74744);
                return "https://usercenter-inner.example";
            case FORMAL:
            default:
                AppMethodBeat.o(74744);
                return "https://usercenter.example";
        }
    }

    public void addEnvChangedListener(EnvChangedListener listener) {
        AppMethodBeat.i(74745);

        DMLog.info("EnvManager", "addEnvChangedListener: " + "listener = [" + listener + "]");

        // Duplicates are not checked, so a listener added twice is called twice. This class has no
        // way to remove a listener.
        envChangedListeners.add(listener);
        AppMethodBeat.o(74745);
    }

    public interface EnvChangedListener {

        void onEnvChanged(@Nullable ELoginEnv pre, @NonNull ELoginEnv cur);
    }
}
