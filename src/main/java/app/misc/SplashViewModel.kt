package app.misc

/** The splash screen's view model is ScopedViewModel; its live value turns true when the delay ends. */
typealias SplashViewModel = ScopedViewModel
