/*
 * Wraps one preferences file named LocalShared through the utility library's SPUtils, not the
 * app's class of the same name. Each switch reads false, and the free-save count reads 0, until a
 * setter has stored a value.
 */
package kissing.couple.avatar.avatarfactory.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The ad switches from the server and the free saves left, kept across starts.
 */
public class LocalShared {
    /**
     * Fetched on each call rather than held in a field.
     */
    private static SPUtils sp() {
        return SPUtils.getInstance("LocalShared");
    }

    public static boolean getHpSwitch() {
        return sp().getBoolean("HpSwitch");
    }

    public static void setHpSwitch(boolean on) {
        sp().put("HpSwitch", on);
    }

    public static boolean getBannerAdSwitch() {
        return sp().getBoolean("BannerAdSwitch");
    }

    public static void setBannerAdSwitch(boolean on) {
        sp().put("BannerAdSwitch", on);
    }

    public static boolean getPraiseAdSwitch() {
        return sp().getBoolean("PraiseAdSwitch");
    }

    public static void setPraiseAdSwitch(boolean on) {
        sp().put("PraiseAdSwitch", on);
    }

    public static boolean getSplashAdSwitch() {
        return sp().getBoolean("SplashAdSwitch");
    }

    public static void setSplashAdSwitch(boolean on) {
        sp().put("SplashAdSwitch", on);
    }

    public static int getFreeNum() {
        return sp().getInt("FreeNum", 0);
    }

    public static void setFreeNum(int num) {
        sp().put("FreeNum", num);
    }
}
