/*
 * Holds one shared, mutable static GeoBlockConfig, exposed to Kotlin as a plain field.
 */
package app.filter;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class FilterDefaults {
    @JvmField
    @NotNull
    public static GeoBlockConfig DEFAULTS = new GeoBlockConfig();
}
