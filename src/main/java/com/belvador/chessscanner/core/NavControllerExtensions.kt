package com.belvador.chessscanner.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * -1 means no animation resource, so all four transitions are instant.
 */
fun NavController.navigateWithoutAnimation(to: String) {
    navigate(
        to,
        navOptions = NavOptions.Builder()
            .setEnterAnim(-1)
            .setExitAnim(-1)
            .setPopEnterAnim(-1)
            .setPopExitAnim(-1)
            .build()
    )
}

fun NavController.navigateToMainPage(to: String) {
    navigate(to) {
        // Clear the back stack so the main page becomes the only destination
        popUpTo(0) {
            inclusive = true
        }
        // Avoid multiple copies of the same destination in the back stack
        launchSingleTop = true
    }
}

fun NavController.navigateToAnotherTree(to: String, restoreState: Boolean = true, popBackstack: Boolean = true) {
    val currentEntry = currentBackStackEntry

    // Null when there is no current entry or the destination is top-level, so nothing navigates.
    val parentRoute = currentEntry?.destination?.parent?.route
    // Only navigate when the current destination belongs to a nested graph
    if (parentRoute != null) {
        if (popBackstack) {
            navigate(
                to,
                navOptions = NavOptions.Builder()
                    .setRestoreState(restoreState)
                    .setPopUpTo(to, true)
                    .build()
            )
        } else {
            navigate(
                to,
                navOptions = NavOptions.Builder()
                    .setRestoreState(restoreState)
                    .build()
            )
        }
    }
}

// Returns a ViewModel scoped to the parent navigation graph, or to the current owner if there is none
@Composable
inline fun <reified T: ViewModel> NavBackStackEntry.sharedViewModel(
    navController: NavController
): T {
    val navGraphRoute = destination.parent?.route
    return if (navGraphRoute == null){
        hiltViewModel<T>()
    } else {
        // Remembered per entry so the graph entry is looked up once; getBackStackEntry throws if
        // that graph route is not on the back stack.
        val parentEntry = remember(this) {
            navController.getBackStackEntry(navGraphRoute)
        }
        return hiltViewModel<T>(viewModelStoreOwner = parentEntry)
    }
}
