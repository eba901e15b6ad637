/*
 * Builds one log line from a message plus keyed details, in two layouts. Callers set message and
 * add details, then call build, which prefixes an identifier and lays the details out either one
 * per line or in parentheses, and shows byte-array details only at the Data level.
 */
package com.norlenex.kable.logs

import java.util.UUID

public actual class LogMessage {

    /**
     * Log message (e.g. name of `Advertisement` or `Characteristic`).
     */
    public actual var message: String = ""

    /**
     * Details keep the order they were added. Each value is a String or a ByteArray, because the
     * Number and UUID overloads store their text form.
     */
    private val details = mutableListOf<Pair<String, Any>>()

    /**
     * Adds a `String` detail associated with this log [message].
     */
    public actual fun detail(key: String, value: String) {
        details.add(key to value)
    }

    /**
     * Adds a `ByteArray` detail associated with this log [message].
     */
    public actual fun detail(key: String, value: ByteArray) {
        details.add(key to value)
    }

    /**
     * Adds a `Number` detail associated with this log [message].
     */
    public actual fun detail(key: String, value: Number) {
        detail(key, value.toString())
    }

    /**
     * Adds a `UUID` detail associated with this log [message].
     */
    public actual fun detail(key: String, value: UUID) {
        detail(key, value.toString())
    }

    public actual fun build(
        logging: Logging,
        platformIdentifier: String?,
    ): String = buildString {
        // The identifier from logging wins over the platform one. If the result is null or empty,
        // no prefix is written.
        val identifier = logging.identifier ?: platformIdentifier
        if (!identifier.isNullOrEmpty()) {
            append(identifier)
            append(' ')
        }

        append(message)
        // Below the Data level, byte-array details are dropped here, so the separators and
        // parentheses depend only on what is shown.
        val shown = details.filter { it.second !is ByteArray || logging.level == Logging.Level.Data }

        when (logging.format) {
            Logging.Format.Multiline -> append('\n')
            Logging.Format.Compact -> if (shown.isNotEmpty()) append('(')
        }

        shown.forEachIndexed { index, detail ->
            val (key, value) = detail
            val isByteArray = value is ByteArray
            if (!isByteArray || logging.level == Logging.Level.Data) {
                // With two shown details in Compact format, the output reads "id msg(name=a,
                // count=3)".
                if (index > 0) when (logging.format) {
                    Logging.Format.Multiline -> append('\n')
                    Logging.Format.Compact -> append(", ")
                }
                if (logging.format == Logging.Format.Multiline && LOG_INDENT != null) append(LOG_INDENT)
                append(key)
                when (logging.format) {
                    Logging.Format.Multiline -> append(": ")
                    Logging.Format.Compact -> append("=")
                }
                if (isByteArray) {
                    append(logging.data.process(value as ByteArray))
                } else {
                    append(value)
                }
            }
        }

        if (logging.format == Logging.Format.Compact && shown.isNotEmpty()) append(')')
    }
}
