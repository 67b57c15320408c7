package resolution

import com.google.android.gms.common.api.Status

/** The location settings are not met, and [status] holds the dialog that can fix them. */
class LocationResolvableException(val status: Status) : Exception(status.statusMessage)
