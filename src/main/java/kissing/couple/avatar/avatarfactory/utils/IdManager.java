/*
 * Static getters returning fixed ad and analytics identifiers; the splash id feeds
 * AdDisplayUtils.showSplashAd.
 */
package kissing.couple.avatar.avatarfactory.utils;

public class IdManager {
    public static String getAdAppId() {
        return "YOUR_AD_APP_ID";
    }

    public static String getUmId() {
        return "YOUR_UMENG_APP_KEY";
    }

    public static String getAdBannerId() {
        return "";
    }

    public static String getAdSplashId() {
        return "";
    }

    public static String getAdInsertTableId() {
        return "";
    }
}
