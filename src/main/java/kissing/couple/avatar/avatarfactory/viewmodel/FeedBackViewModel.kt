/*
 * Sends feedback and asks for the ad switches over HttpURLConnection, then publishes the parsed
 * answers in two LiveData fields. Each request is a main-thread coroutine that moves the network
 * work to the IO dispatcher and sets the LiveData back on the main thread. Observers get null when
 * a call fails, and the scope ends with the ViewModel.
 */
package kissing.couple.avatar.avatarfactory.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.software.network.pojo.AdSwitchResult
import com.software.network.pojo.BaseResult
import com.software.network.pojo.QryAdSwitchResult
import kissing.couple.avatar.avatarfactory.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Talks to the app's server (its address is the server_url setting): feedback and the ad switches.
 * A failed call gives null.
 */
class FeedBackViewModel(application: Application) : AndroidViewModel(application) {
    val liveData = MutableLiveData<BaseResult>()
    val qryAdSwitchLiveData = MutableLiveData<QryAdSwitchResult?>()
    private val scope = MainScope()

    fun feedBack(content: String, phone: String) {
        scope.launch {
            // Missing fields become code 0 and an empty message through optInt and optString.
            liveData.value = call("api/feedback", form("content" to content, "phone" to phone))?.let {
                BaseResult(it.optInt("code"), it.optString("message"))
            }
        }
    }

    fun qryAdSwitch(packageName: String, versionCode: Int) {
        scope.launch {
            // A GET request: the encoded fields go into the query string, and no body is sent.
            qryAdSwitchLiveData.value = call("api/adSwitch?" + form("packageName" to packageName, "versionCode" to "$versionCode"), null)?.let {
                val data = it.optJSONObject("data")
                QryAdSwitchResult(it.optInt("code"), it.optString("message"), data?.let { d ->
                    AdSwitchResult(d.intOrNull("haoping"), d.intOrNull("banner"), d.intOrNull("jili"), d.intOrNull("qidongye"))
                })
            }
        }
    }

    /**
     * isNull is true for both an absent key and a JSON null, so either case gives null instead of
     * an exception.
     */
    private fun JSONObject.intOrNull(key: String): Int? = if (isNull(key)) null else getInt(key)

    /**
     * Values are URL-encoded but keys are not, so content "a b" and phone "1" give
     * content=a+b&phone=1.
     */
    private fun form(vararg fields: Pair<String, String>) =
        fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }

    /** GET, or POST of the form body when there is one; the answer's JSON, or null when the call fails. */
    private suspend fun call(path: String, body: String?): JSONObject? = withContext(Dispatchers.IO) {
        try {
            // The path is appended directly, so server_url must end with a slash.
            val connection = URL(getApplication<Application>().getString(R.string.server_url) + path).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            if (body != null) {
                // Enabling output makes HttpURLConnection send a POST.
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // A status of 400 or more makes inputStream throw, and a body that is not a JSON
            // object fails to parse; both end in null.
            connection.inputStream.use { JSONObject(it.readBytes().toString(Charsets.UTF_8)) }
        } catch (e: Exception) {
            null
        }
    }

    override fun onCleared() {
        // Cancelling stops pending calls from setting LiveData after the ViewModel is cleared.
        scope.cancel()
    }
}
