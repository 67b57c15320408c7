package repository

import settings.AppConfigSource

/**
 * Where the force-upgrade screen stores its state.
 */
class ForceUpgradeRepository(val storage: AppConfigSource)
