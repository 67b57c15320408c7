/*
 * Enumerates two filter modes, whitelist and blacklist, carrying no further data.
 */
package app.filter;

public enum FilterMode {
    WHITELIST,
    BLACKLIST
}
