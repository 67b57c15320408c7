package app.config;

/** Read from the config; the app reads none of its values. */
public final class PinLogin {
}
