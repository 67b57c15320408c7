/*
 * Chooses one accessor at class load: LegacyAccessor below the Gingerbread SDK level and
 * ModernAccessor otherwise. Subclasses make reflected members accessible.
 */
package app.reflect;

import android.os.Build;

import app.provider.DeviceInfo;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor
{
	public static final ReflectionAccessor INSTANCE = (DeviceInfo.sdkInt < Build.VERSION_CODES.GINGERBREAD)? new LegacyAccessor() : new ModernAccessor();

	public abstract void makeAccessible(AccessibleObject accessibleObject);
}
