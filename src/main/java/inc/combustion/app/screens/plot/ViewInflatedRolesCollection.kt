package inc.combustion.app.screens.plot

/**
 * Collection pass body for the roles-graphed flow.
 *
 * Called from [viewInflatedRolesLifecycle] inside `repeatOnLifecycle`, so the
 * collection runs while the lifecycle is at least STARTED.
 */
internal suspend fun viewInflatedRolesCollection(
  model: TemperaturePlotViewModel,
  surface: TemperaturePlotSurface
) {
  // Suspends until the flow completes or the enclosing repeatOnLifecycle block cancels it on
  // leaving STARTED.
  model.rolesGraphed.collect { roles ->
    surface.onRolesGraphed(roles)
  }
}
