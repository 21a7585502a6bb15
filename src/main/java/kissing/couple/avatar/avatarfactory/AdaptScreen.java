/*
 * Each result is f times the real pixel size over 480 or 800, truncated in the int versions. On a
 * 1080-wide screen, screenTransformW(100) is 225; on a 1920-high one, screenTransformH(100) is
 * 240. The screen size is read once, in the constructor.
 */
package kissing.couple.avatar.avatarfactory;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales sizes of the 480 x 800 design to this screen.
 */
public class AdaptScreen {
    public int w;
    public int h;

    public AdaptScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        w = dm.widthPixels;
        h = dm.heightPixels;
    }

    public int screenTransformW(float f) {
        return (int) screenTransformWDB(f);
    }

    public int screenTransformH(float f) {
        return (int) (f * h / 800);
    }

    public float screenTransformWDB(float f) {
        return f * w / 480;
    }
}
