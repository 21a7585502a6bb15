/*
 * Guards access to the ad SDK's manager with a static flag. The first init sets up the SDK with
 * the app id and name, later calls do nothing, and get throws until init has run.
 */
package kissing.couple.avatar.avatarfactory;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import kissing.couple.avatar.avatarfactory.utils.IdManager;

/**
 * Holds the ad SDK's manager; the Application initialises it once.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(IdManager.getAdAppId())
                    .appName(context.getString(R.string.app_name))
                    .build());
            // Set only after TTAdSdk.init returns, so an exception there leaves the holder
            // uninitialised.
            sInit = true;
        }
    }
}
