package conversion

import com.appsflyer.AppsFlyerConversionListener

/**
 * Passes AppsFlyer's conversion callbacks on to the app's listener.
 */
class ListenerAdapter(listener: AttributionListener) : AppsFlyerConversionListener by listener
