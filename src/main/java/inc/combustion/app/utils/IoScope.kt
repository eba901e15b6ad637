package inc.combustion.app.utils

import javax.inject.Qualifier

/**
 * IO bound scope qualifier
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class IoScope
