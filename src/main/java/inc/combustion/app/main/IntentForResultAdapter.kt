/*
 * Holds replaceable launch and result callbacks, each defaulting to a no-op.
 */
package inc.combustion.app.main

class IntentForResultAdapter(
    var launch: () -> Unit = { },
    var result: () -> Unit = { }
) {}
