/*
 * Reads the API level once, when the class loads; the class cannot be instantiated.
 */
package app.provider;

import android.os.Build;

public final class DeviceInfo {
    /** The Android API level the app runs on. */
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private DeviceInfo() {
    }
}
