/*
 * Runs a repeating interaction-ad cycle on a background "ad" thread, and shows full-screen splash
 * ads. The constructor starts the thread and binds a handler to it. If the praise-ad switch is on,
 * it sends message 0, which schedules mAdAction 35 seconds later. mAdAction loads an ad through
 * AdHelper and sends 0 again, so ads repeat every 35 seconds until destroy clears the activity and
 * quits the thread.
 */
package kissing.couple.avatar.avatarfactory.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import kissing.couple.avatar.avatarfactory.dialog.AdHelper;

public class AdDisplayUtils {
    private static final String TAG = "splash";

    private HandlerThread mAdHandler;
    private Runnable mAdAction;
    private Handler mHandler;
    /**
     * Volatile because destroy writes it on the calling thread while mAdAction reads it on the ad
     * thread.
     */
    private volatile Activity mContext;


    public AdDisplayUtils(final Activity activity) {
        this.mAdHandler = new HandlerThread("ad");
        this.mAdAction = new Runnable() {
            @Override
            public void run() {
                // Skips once destroy has cleared mContext or the activity is finishing, which ends
                // the cycle. Read once, as destroy may clear it on the main thread meanwhile.
                final Activity context = mContext;
                if (context != null && !context.isFinishing()) {
                    AdHelper.INSTANCE.loadInteractionAd(context, mHandler);
                    mHandler.sendEmptyMessage(0);/*发初始message，发动连环锁*/
                }
            }
        };
        this.mContext = activity;
        this.mAdHandler.start();
        // Created after start(), since getLooper needs a running thread; every handled message and
        // mAdAction then run on the ad thread.
        this.mHandler = new Handler(mAdHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Keeps at most one pending action; a message with any other what cancels the
                // cycle without rescheduling.
                removeCallbacks(mAdAction);
                if (msg.what == 0) {
                    postDelayed(mAdAction, 35000);
                }
            }
        };
        // With the switch off, no message is sent and the cycle never starts.
        if (LocalShared.getPraiseAdSwitch()) {
            this.mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Calls the callback on either dismissal or no ad, so the caller proceeds in both cases; other
     * events are ignored.
     */
    public static void showSplashAd(final Activity activity, final ViewGroup container, final IAdFinishCallback callback) {
        new SplashAD(activity, IdManager.getAdSplashId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                callback.onCallback();
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.onCallback();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADLoaded(long l) {

            }
        }, 0).fetchFullScreenAndShowIn(container);
    }

    /**
     * Clearing the activity first makes any action that still runs skip the ad load.
     */
    public void destroy() {
        this.mContext = null;
        this.mHandler.removeCallbacks(mAdAction);
        this.mAdHandler.quit();
    }
}
