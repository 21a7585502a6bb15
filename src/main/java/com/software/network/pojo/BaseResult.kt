package com.software.network.pojo

/** The server's answer: its code and message. */
open class BaseResult(val code: Int, val message: String?) {
    override fun toString() = "code=$code, message=$message"
}

class QryAdSwitchResult(code: Int, message: String?, val data: AdSwitchResult?) : BaseResult(code, message) {
    override fun toString() = super.toString() + ", data=$data"
}

/** The ad switches, 1 = on: haoping (praise before saving), banner, jili (interstitial), qidongye (splash). */
data class AdSwitchResult(val haoping: Int?, val banner: Int?, val jili: Int?, val qidongye: Int?)
