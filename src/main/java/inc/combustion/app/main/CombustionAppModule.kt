/*
 * Hilt singleton module that provides the application object and the framework's shared
 * DeviceManager instance for injection.
 */
package inc.combustion.app.main

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import inc.combustion.framework.service.DeviceManager
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object CombustionAppModule {
    @Provides
    @Singleton
    fun provideApp(@ApplicationContext context: Context): CombustionApp {
        // The cast throws ClassCastException if the application context is not a CombustionApp.
        return context as CombustionApp
    }

    @Provides
    @Singleton
    fun provideDeviceManager(): DeviceManager {
        return DeviceManager.instance
    }
}
