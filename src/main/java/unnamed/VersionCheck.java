/*
 * Reports whether the device runs Android 12 (API level S) or later.
 */
package unnamed;

import android.os.Build;

public class VersionCheck {

    public static boolean requiresImmutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
