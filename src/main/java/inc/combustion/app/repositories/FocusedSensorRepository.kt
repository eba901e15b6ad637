/*
 * Holds an app-wide, in-memory map from String keys to SensorRole values.
 */
package inc.combustion.app.repositories

import inc.combustion.app.ui.components.SensorRole
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FocusedSensorRepository @Inject constructor(

) : MemoryStorage<String, SensorRole>()
