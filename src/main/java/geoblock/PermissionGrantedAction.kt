package geoblock

/**
 * Runs when the permission was just granted but no check can start yet (location is off): it
 * shows the location-disabled view, as [ShowErrorAction] does.
 */
internal typealias PermissionGrantedAction = ShowErrorAction
