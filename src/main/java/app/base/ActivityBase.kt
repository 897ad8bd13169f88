package app.base

/** Every screen of the app is a plain Android activity. */
typealias ActivityBase = android.app.Activity
