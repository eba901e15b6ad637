/*
 * Dagger qualifier that marks the app-wide singleton CoroutineScope bound in
 * CoroutinesScopesModule.
 */
package inc.combustion.app.utils

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ApplicationScope
