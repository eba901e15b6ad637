package androidx.credentials

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * This file declares special annotations used within the androidx.credentials library. These
 * annotations provide information to the reader about how to handle certain values or types.
 */

/**
 * Denotes the importance of the values, and how it should be handled. Values tagged with this
 * need to be ordered by priority in the queries to the providers.
 */
@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
public annotation class PriorityHints {
    /**
     * Ascending sort by these values puts passkey entries first, then OIDC, then password; gaps of
     * 100, 500, 1000 leave room between categories.
     */
    companion object {
        const val PRIORITY_PASSKEY_OR_SIMILAR = 100

        /* Used by openID connect or related. */
        const val PRIORITY_OIDC_OR_SIMILAR = 500

        const val PRIORITY_PASSWORD_OR_SIMILAR = 1000

        /**
         * Largest value, so it sorts after every named category.
         */
        const val PRIORITY_DEFAULT = 2000
    }
}
