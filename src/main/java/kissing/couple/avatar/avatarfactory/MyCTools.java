package kissing.couple.avatar.avatarfactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class MyCTools {
    public static InputStream getAssetInputStream(Context context, String name) throws IOException {
        return context.getAssets().open(name);
    }

    /**
     * Decodes the stream and scales the image to the given width, keeping its proportions; null when it
     * holds no image.
     */
    public static Bitmap decodeStream(InputStream input, int width) throws IOException {
        try {
            Bitmap bp = BitmapFactory.decodeStream(input);
            if (bp == null || width <= 0) {
                return bp;
            }
            return Bitmap.createScaledBitmap(bp, width, bp.getHeight() * width / bp.getWidth(), true);
        } finally {
            input.close();
        }
    }
}
