/*
 * A plain serializable record of one avatar layer, with public fields and setters that change it
 * in place. Lists of these records are stored with Java serialization, so the fixed
 * serialVersionUID and the field types decide whether lists saved earlier can still be read back.
 * Because serialization writes bytes, changing a record after it was saved does not alter the
 * stored copy.
 */
package kissing.couple.avatar.avatarfactory;

import java.io.Serializable;

/**
 * One layer of the avatar: its scene position and image, its colour matrix, and the image and colour
 * cells it was picked from.
 */
public class MyImageInfo implements Serializable {
    /**
     * Kept at 1 so that changes to methods leave stored lists readable; changing a field's type
     * still makes them unreadable.
     */
    private static final long serialVersionUID = 1L;

    public int mSencePos;
    public String Filename;
    public float[] mColor;
    public int mcurTabPosition;
    public int mgridviewposition;
    public int mColorTabPosition;
    public int mColorGridViewPosition;
    public int mIntColor;

    public MyImageInfo(int sencePos, String filename, float[] color, int curTabPosition, int gridviewPosition,
                       int colorTabPosition, int colorGridViewPosition, int intColor) {
        mSencePos = sencePos;
        Filename = filename;
        mColor = color;
        mcurTabPosition = curTabPosition;
        mgridviewposition = gridviewPosition;
        mColorTabPosition = colorTabPosition;
        mColorGridViewPosition = colorGridViewPosition;
        mIntColor = intColor;
    }

    public int getSencePos() {
        return mSencePos;
    }

    public void setFilename(String filename) {
        Filename = filename;
    }

    public void setColor(float[] color) {
        mColor = color;
    }

    public void setCurTabPosition(int curTabPosition) {
        mcurTabPosition = curTabPosition;
    }

    public void setGridviewPosition(int gridviewPosition) {
        mgridviewposition = gridviewPosition;
    }

    public void setColorTabPosition(int colorTabPosition) {
        mColorTabPosition = colorTabPosition;
    }

    public void setColorGridViewPosition(int colorGridViewPosition) {
        mColorGridViewPosition = colorGridViewPosition;
    }

    public void setIntColor(int intColor) {
        mIntColor = intColor;
    }
}
