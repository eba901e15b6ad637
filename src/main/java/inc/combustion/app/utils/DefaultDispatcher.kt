package inc.combustion.app.utils

import javax.inject.Qualifier

/**
 * Default dispatcher qualifier
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class DefaultDispatcher
