package scanner.capture;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, so the camera does not drain the
 * battery; while the phone is plugged in it stays open.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };
    private final BroadcastReceiver powerStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0) {
                shutdown();
            } else {
                onActivity();
            }
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    /** Starts the five minutes again. */
    public void onActivity() {
        shutdown();
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        shutdown();
        activity.unregisterReceiver(powerStatusReceiver);
    }

    public void onResume() {
        onActivity();
        activity.registerReceiver(powerStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
