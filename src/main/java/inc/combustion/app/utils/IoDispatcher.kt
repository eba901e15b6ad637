package inc.combustion.app.utils

import javax.inject.Qualifier

/**
 * IO dispatcher qualifier
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class IoDispatcher
