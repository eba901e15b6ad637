package inc.combustion.app.repositories

/**
 * An adapter monitoring a permission request.
 */
class PermissionAdapter(
    /**
     * Returns whether the permission is currently granted.
     */
    var has: () -> Boolean = { false },

    /**
     * Launches the permission request.
     */
    var request: () -> Unit = { },

    /**
     * Receives the outcome of the permission request.
     */
    var result: (isGranted: Boolean, isPermanentlyDenied: Boolean) -> Unit = { _, _ -> }
){
    // Forwards to whichever result callback is assigned at the time. The default ignores the
    // outcome, so results arriving before one is set are lost.
    fun onPermissionsResult(isGranted: Boolean, isPermanentlyDenied: Boolean) {
        result(isGranted, isPermanentlyDenied)
    }
}
