/* Stand-in for the splash ad SDK com.qq.e (not served here): shows a blank placeholder ad. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows "Ad" in the container and counts down 3 seconds on the main looper, then ends with onADDismissed.
 */
public class SplashAD {
    private static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * posId and fetchDelay are ignored; the real SDK uses them to fetch an ad over the network.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Never reports onNoAD, as the real SDK does when no ad arrives.
     */
    public void fetchFullScreenAndShowIn(final ViewGroup container) {
        final TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setTextSize(40);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0xB3, 0xE5, 0xFC));
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADLoaded(SystemClock.elapsedRealtime() + SHOW_MILLIS);
        listener.onADPresent();
        listener.onADExposure();
        tick(container, ad, SHOW_MILLIS);
    }

    private void tick(final ViewGroup container, final TextView ad, final long left) {
        if (left <= 0) {
            container.removeView(ad);
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        main.postDelayed(() -> tick(container, ad, left - 1000), 1000);
    }
}
