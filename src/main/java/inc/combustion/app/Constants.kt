package inc.combustion.app

/**
 * Default sampling period in milliseconds
 *
 */
const val DEFAULT_SAMPLE_PERIOD = 5000

/**
 * Default set point 130.0F expressed in Celsius
 *
 */
const val DEFAULT_SET_POINT_C = 54.4

/**
 * Time in milliseconds to wait for notifications to arrive on the Cloud Probe Status
 * screen before giving up on them.
 *
 */
const val CLOUD_PROBE_STATUS_NOTIFICATIONS_IDLE_TIMEOUT_MS = 90_000L
