/*
 * Initialises the analytics SDK and then the ad SDK in Application.onCreate, so
 * TTAdManagerHolder.get() works before any activity starts.
 */
package kissing.couple.avatar.avatarfactory

import android.app.Application
import com.umeng.commonsdk.UMConfigure
import kissing.couple.avatar.avatarfactory.utils.IdManager

class AvatarApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        UMConfigure.init(this, IdManager.getUmId(), "default", UMConfigure.DEVICE_TYPE_PHONE, "")
        TTAdManagerHolder.init(this)
    }
}
