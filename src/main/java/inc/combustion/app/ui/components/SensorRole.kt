package inc.combustion.app.ui.components

import androidx.compose.ui.graphics.Color
import inc.combustion.app.ui.theme.CombustionColorScheme

/**
 * Semantic roles used to consistently identify and color-code temperature readings throughout
 * the UI.
 *
 * Each role corresponds to a specific sensor value (instant read, core, surface, ambient, or
 * individual probe channels T1–T8).  The enum provides a single source of truth for
 * presentation-layer decisions such as which color slot to use, which label to display, and
 * whether a value is virtual.
 *
 * Colors are sourced from [CombustionColorScheme].  Use [colors] to obtain the
 * [SensorRole.Colors] bundle for a given [CombustionColorScheme].
 */
enum class SensorRole {
  INSTANT,
  CORE,
  SURFACE,
  AMBIENT,
  T1,
  T2,
  T3,
  T4,
  T5,
  T6,
  T7,
  T8;

  /**
   * Container, on-container, and outline colors for this sensor role, sourced from the active
   * [CombustionColorScheme].
   *
   * @param cs The active [CombustionColorScheme] that supplies role-specific colors.
   * @return The [Colors] bundle for this role.
   */
  fun colors(cs: CombustionColorScheme): Colors =
    when (this) {
      // INSTANT takes the same label colors as DisplayRole.LABEL, so changing the label slots in
      // the scheme recolors both.
      INSTANT -> Colors(cs.label, cs.onLabel, cs.labelOutline)
      CORE -> Colors(cs.core, cs.onCore, cs.coreOutline)
      SURFACE -> Colors(cs.surface, cs.onSurface, cs.surfaceOutline)
      AMBIENT -> Colors(cs.ambient, cs.onAmbient, cs.ambientOutline)
      // Probe channels have no on-color of their own; text on T1–T8 uses the material background
      // color.
      T1 -> Colors(cs.t1, cs.material.background, cs.t1Outline)
      T2 -> Colors(cs.t2, cs.material.background, cs.t2Outline)
      T3 -> Colors(cs.t3, cs.material.background, cs.t3Outline)
      T4 -> Colors(cs.t4, cs.material.background, cs.t4Outline)
      T5 -> Colors(cs.t5, cs.material.background, cs.t5Outline)
      T6 -> Colors(cs.t6, cs.material.background, cs.t6Outline)
      T7 -> Colors(cs.t7, cs.material.background, cs.t7Outline)
      T8 -> Colors(cs.t8, cs.material.background, cs.t8Outline)
    }

  /**
   * Returns display labels such as "Instant", not constant names, so
   * SensorRole.valueOf(role.toString()) fails for INSTANT, CORE, SURFACE and AMBIENT; use name for
   * round trips.
   */
  override fun toString(): String =
    when (this) {
      INSTANT -> "Instant"
      CORE -> "Core"
      SURFACE -> "Surface"
      AMBIENT -> "Ambient"
      T1 -> "T1"
      T2 -> "T2"
      T3 -> "T3"
      T4 -> "T4"
      T5 -> "T5"
      T6 -> "T6"
      T7 -> "T7"
      T8 -> "T8"
    }

  /**
   * Container, on-container, and outline color triple for a sensor role.
   *
   * @param container Background fill color for elements representing this role.
   * @param onContainer Foreground (text/icon) color drawn on top of [container].
   * @param outline Border color for this role's UI elements.
   */
  data class Colors(val container: Color, val onContainer: Color, val outline: Color)

  /**
   * Returns `true` if this role is one of the virtual sensors ([CORE], [SURFACE], [AMBIENT]).
   */
  fun isVirtual(): Boolean = this in VIRTUAL_SENSORS

  /**
   * Returns `true` when unit conversion should be applied to this role's displayed value.
   *
   * @param isScrubTemp When `true` conversion is skipped.
   */
  fun shouldConvertTemperature(isScrubTemp: Boolean): Boolean {
    // INSTANT is never converted, whatever isScrubTemp is. For example, CORE with isScrubTemp
    // false gives true, and CORE with isScrubTemp true gives false.
    return (this != INSTANT) && !isScrubTemp
  }

  /**
   * Color roles used for labels, enabled chips, and disabled chips in the UI.
   */
  enum class DisplayRole {
    LABEL,
    ENABLED,
    DISABLED;

    /**
     * Resolves the final [Colors] for this role from the active [CombustionColorScheme].
     *
     * @param cs The combustion color scheme.
     * @return The color bundle for this role.
     */
    fun colors(cs: CombustionColorScheme): Colors {
      return when (this) {
        LABEL -> Colors(cs.label, cs.onLabel, cs.labelOutline)
        ENABLED -> Colors(cs.enabled, cs.onEnabled, cs.enabledOutline)
        DISABLED -> Colors(cs.disabled, cs.onDisabled, cs.disabledOutline)
      }
    }
  }

  /**
   * INSTANT is in neither set, so it counts as neither physical nor virtual. isVirtual reads
   * VIRTUAL_SENSORS, so editing that set changes its result.
   */
  companion object {
    /**
     * The eight hardware sensor roles that correspond to physical probe channels T1–T8.
     */
    val PHYSICAL_SENSORS: Set<SensorRole> = setOf(T1, T2, T3, T4, T5, T6, T7, T8)

    /**
     * The three virtual sensor roles.
     */
    val VIRTUAL_SENSORS: Set<SensorRole> = setOf(CORE, SURFACE, AMBIENT)
  }
}
