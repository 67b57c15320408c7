package geoblock

/**
 * Runs when the permission was just granted but no check can start yet (location is off):
 * the presenter's updateState then shows the matching screen, as [UpdateStateAction] does.
 */
internal typealias PermissionGrantedAction = UpdateStateAction
