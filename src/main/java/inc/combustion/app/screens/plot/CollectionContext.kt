package inc.combustion.app.screens.plot

import android.content.Context

import com.ixvevio.core.observable.ObservableCollection

/**
 * class for holding a IxveVio collection and the current Context
 */
data class CollectionContext<T>(
    val collection: ObservableCollection<T>,
    val context: Context,
)
