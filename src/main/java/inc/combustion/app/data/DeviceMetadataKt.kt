package inc.combustion.app.data

/**
 * Extension used to display last seen string
 */
val DeviceMetadata?.lastSeenDescription: String
    get() = this?.let {

        // Connected wins over lastSeen; a null receiver or a missing lastSeen gives "".
        it.dataSource.isConnected.takeIf { x -> x }?.run { "Connected" }
            ?: run {
                it.lastSeen?.run { "Last seen ${differenceFromTimeString()} ago" }
            }
    } ?: ""
