/*
 * Holds one bitmap and an optional colour matrix per scene slot. Draw() flattens them into a new
 * mSaveW by mSaveH bitmap and passes it to the DrawListener. Layers are set or cleared without
 * drawing, so a caller can change several slots and then call Draw() once.
 */
package kissing.couple.avatar.avatarfactory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Composes the avatar off screen: up to 20 layers, drawn by scene position (0, the background, first),
 * each through its colour matrix when it has one.
 */
public class MyFCView {
    public interface DrawListener {
        void onDraw(Bitmap bp);
    }

    private static final int SENCE_COUNT = 20;

    private final Bitmap[] mBitmaps = new Bitmap[SENCE_COUNT];
    private final float[][] mColorMatrices = new float[SENCE_COUNT][];
    private final int mSaveW;
    private final int mSaveH;
    private final int mIntervalW;
    private DrawListener mDrawListener;

    public MyFCView(int saveW, int saveH, int intervalW) {
        mSaveW = saveW;
        mSaveH = saveH;
        mIntervalW = intervalW;
    }

    public void setDrawListener(DrawListener listener) {
        mDrawListener = listener;
    }

    public void addSenceNODraw(Bitmap bp, String name, float[] colorMatrix, int sencePos) {
        // Positions outside 0 to 19 are ignored without any error.
        if (sencePos >= 0 && sencePos < SENCE_COUNT) {
            mBitmaps[sencePos] = bp;
            mColorMatrices[sencePos] = colorMatrix;
        }
    }

    public void deleteSence(int sencePos) {
        addSenceNODraw(null, null, null, sencePos);
    }

    public void clear() {
        for (int i = 0; i < SENCE_COUNT; i++) {
            deleteSence(i);
        }
    }

    /**
     * Each layer is centred on a strip of mIntervalW pixels.
     */
    public void Draw() {
        Bitmap out = Bitmap.createBitmap(mSaveW, mSaveH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        for (int i = 0; i < SENCE_COUNT; i++) {
            if (mBitmaps[i] == null) {
                continue;
            }
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            if (mColorMatrices[i] != null) {
                // The matrix must hold 20 floats, the 4 by 5 form that ColorMatrixColorFilter
                // takes.
                paint.setColorFilter(new ColorMatrixColorFilter(mColorMatrices[i]));
            }
            // Higher slots paint over lower ones. Each bitmap keeps its own size and is shifted
            // right by half the spare width, so saveW 480 and intervalW 400 give x = 40, with y
            // always 0.
            canvas.drawBitmap(mBitmaps[i], (mSaveW - mIntervalW) / 2f, 0, paint);
        }
        // Without a listener, the composed bitmap is dropped.
        if (mDrawListener != null) {
            mDrawListener.onDraw(out);
        }
    }
}
