package app.tasks

/**
 * Switches for debug output.
 */
object DebugFlags {
  @JvmField var enabled = false
}
