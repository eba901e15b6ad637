// Stands in for the top-level LOG_TAG of the Combustion device framework (inc.combustion.framework).
package inc.combustion.framework

const val LOG_TAG = "Combustion"
