/*
 * Dagger module that provides two singleton CoroutineScopes, one on the default dispatcher and one
 * on the IO dispatcher. Each scope sits on a SupervisorJob, so one child coroutine failing does
 * not cancel its siblings or the scope itself.
 */
package inc.combustion.app.utils

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@Module
object CoroutinesScopesModule {

    @ApplicationScope
    @Singleton
    @Provides
    fun providesCoroutineScope(
        @DefaultDispatcher defaultDispatcher: CoroutineDispatcher
    ): CoroutineScope = CoroutineScope(SupervisorJob() + defaultDispatcher)

    @IoScope
    @Singleton
    @Provides
    fun providesIoScope(
        @IoDispatcher defaultDispatcher: CoroutineDispatcher
    ): CoroutineScope = CoroutineScope(SupervisorJob() + defaultDispatcher)
}
