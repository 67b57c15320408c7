/*
 * Behaves like LegacyAccessor: it calls setAccessible(true) on the given member.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

final class ModernAccessor extends ReflectionAccessor {
	@Override
	public void makeAccessible(AccessibleObject accessibleObject) {
		accessibleObject.setAccessible(true);
	}
}
