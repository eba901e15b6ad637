/*
 * Dagger module that binds Default, IO, Main and Main.immediate dispatchers behind qualifiers, so
 * injected code receives them by annotation rather than naming Dispatchers itself.
 */
package inc.combustion.app.utils

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

@Module
object CoroutinesDispatchersModule {

    @DefaultDispatcher
    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @IoDispatcher
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @MainDispatcher
    @Provides
    fun providesMainDispatcher(): MainCoroutineDispatcher = Dispatchers.Main

    /**
     * Main.immediate runs a resumption inline when it is already on the main thread, instead of
     * posting it to the main queue.
     */
    @MainImmediateDispatcher
    @Provides
    fun providesMainImmediateDispatcher(): MainCoroutineDispatcher = Dispatchers.Main.immediate
}
