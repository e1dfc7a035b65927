package unnamed;

import android.os.CountDownTimer;

/**
 * A 5 s window after a connect: a connect within the window only marks it pending, so the holder
 * refreshes once more when it finishes (onFinish reads {@link #pending}).
 */
public abstract class CountDownTask extends CountDownTimer {

    public boolean pending = false;

    public CountDownTask() {
        super(5000, 2500);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
