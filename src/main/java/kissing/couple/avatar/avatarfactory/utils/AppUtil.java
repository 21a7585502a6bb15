/*
 * Saves, shares and applies the avatar bitmap shown in an ImageView, reads a stream into text, and
 * opens the app's market page. Saving writes the PNG and then stores MainBaseActionActivity's
 * current layer list under the new file's path. Sharing saves first and sends the new file.
 */
package kissing.couple.avatar.avatarfactory.utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import kissing.couple.avatar.avatarfactory.MainBaseActionActivity;
import kissing.couple.avatar.avatarfactory.MyPropertiesConfig;

public class AppUtil {
    /**
     * Reads to the end of the stream in 4 KB chunks, decodes the bytes as UTF-8, and closes the
     * stream afterwards.
     */
    public static String getContent(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * The ImageView must hold a BitmapDrawable, or the cast throws.
     */
    private static Bitmap getShownBitmap(ImageView imageView) {
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * Writes the shown avatar as a PNG into rootPath and records its layers for History; null on failure.
     */
    public static File savePic(String rootPath, ImageView imageView, Activity activity) {
        // Names come from the current millisecond. If that file exists, a suffix is added, as in
        // 12345_1.png, and the time is read again for each try.
        File file = new File(rootPath, System.currentTimeMillis() + ".png");
        for (int i = 1; file.exists(); i++) {
            file = new File(rootPath, System.currentTimeMillis() + "_" + i + ".png");
        }
        try (OutputStream out = new FileOutputStream(file)) {
            getShownBitmap(imageView).compress(Bitmap.CompressFormat.PNG, 100, out);
            // The activity must be a MainBaseActionActivity for this cast, and the layer list is
            // stored under the same path as the PNG.
            MyPropertiesConfig.getInstance(((MainBaseActionActivity) activity).getConfigPath())
                    .save(file.getPath(), MainBaseActionActivity.Companion.getMMyList());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("保存失败");
            // An IOException from either write gives a toast and null; the success toast appears
            // only after both writes.
            return null;
        }
        ToastUtils.showShort("已保存到 " + file.getPath());
        return file;
    }

    public static void sharePic(String rootPath, ImageView imageView, Activity activity) {
        // Each share saves a new file first; on failure, savePic has already shown its toast.
        File file = savePic(rootPath, imageView, activity);
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file));
        // Lets the receiving app read the URI from file2Uri without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void wallpaperBtn(Activity activity, ImageView imageView) {
        setWallpaper(activity, imageView, WallpaperManager.FLAG_SYSTEM);
    }

    public static void setLockWallPaper(Activity activity, ImageView imageView) {
        setWallpaper(activity, imageView, WallpaperManager.FLAG_LOCK);
    }

    private static void setWallpaper(Activity activity, ImageView imageView, int which) {
        try {
            // A null crop hint uses the whole bitmap, true allows backup, and which picks the home
            // or lock screen.
            WallpaperManager.getInstance(activity).setBitmap(getShownBitmap(imageView), null, true, which);
        } catch (IOException e) {
            // A failure is only logged; the user gets no message.
            e.printStackTrace();
        }
    }

    /**
     * Opens this app's page in the app market.
     */
    public static void jumpMarkDetail(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未找到应用市场");
        }
    }
}
