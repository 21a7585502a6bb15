/*
 * Reads a long from the private avatar_config preferences file, giving 0 for a key that was never
 * written.
 */
package kissing.couple.avatar.avatarfactory;

import android.content.Context;

public class SPUtils {
    private static final String FILE_NAME = "avatar_config";

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getLong(key, 0L);
    }
}
