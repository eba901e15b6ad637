/*
 * Dagger qualifier that selects Dispatchers.Main.immediate, as bound in
 * CoroutinesDispatchersModule.
 */
package inc.combustion.app.utils

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class MainImmediateDispatcher
