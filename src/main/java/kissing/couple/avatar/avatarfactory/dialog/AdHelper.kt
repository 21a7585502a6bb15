/*
 * Requests one express interstitial from the ad SDK, renders it, and shows it over the given
 * activity once rendering succeeds. Each step is asynchronous, and a load error, an empty result
 * or a failed render shows nothing.
 */
package kissing.couple.avatar.avatarfactory.dialog

import android.app.Activity
import android.os.Handler
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import kissing.couple.avatar.avatarfactory.TTAdManagerHolder
import kissing.couple.avatar.avatarfactory.utils.IdManager

object AdHelper {
    /**
     * Loads one interstitial ad and shows it; both run on the activity's UI thread, whichever thread calls.
     */
    fun loadInteractionAd(activity: Activity, handler: Handler) {
        activity.runOnUiThread {
            val adSlot = AdSlot.Builder().setCodeId(IdManager.getAdInsertTableId())
                .setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(300f, 450f).build()
            // TTAdManagerHolder.get() throws unless the Application has already initialised the
            // SDK.
            TTAdManagerHolder.get().createAdNative(activity)
                .loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String) {}

                    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                        // Only the first ad is used; a null or empty list ends here.
                        val ad = ads?.firstOrNull() ?: return
                        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                            override fun onAdClicked(view: View, type: Int) {}
                            override fun onAdShow(view: View, type: Int) {}
                            override fun onRenderFail(view: View, msg: String, code: Int) {}
                            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                                // Rendering finishes later, so the activity may have started
                                // finishing in the meantime; in that case the ad is not shown.
                                if (!activity.isFinishing) {
                                    ad.showInteractionExpressAd(activity)
                                }
                            }
                        })
                        // Showing waits for the render callback above, so nothing appears until
                        // render() succeeds.
                        ad.render()
                    }
                })
        }
    }
}
