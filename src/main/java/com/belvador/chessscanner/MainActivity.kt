/*
 * Hosts the whole Compose UI and routes incoming intents to the shared GlobalViewModel. onCreate
 * starts billing and handles the launch intent only on a fresh start. It then builds the theme,
 * the navigation controller, the snackbar host and a FAB event flow, all inside the showcase
 * overlay; the FAB column writes to the flow and the navigation content reads from it. onNewIntent
 * sends later intents through the same handleIntent, which chooses an image, text or QR-code
 * import from the action and data.
 */
package com.belvador.chessscanner

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.belvador.chessscanner.core.GlobalViewModel
import com.belvador.chessscanner.core.Page
import com.belvador.chessscanner.core.ui.theme.ChessScannerTheme
import com.belvador.chessscanner.feature_analytics.domain.services.AnalyticsHelper
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.feature_showcase.presentation.Showcase
import com.belvador.chessscanner.feature_showcase.presentation.createMessage
import com.belvador.chessscanner.sharingresources.SharedRes
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import com.belvador.chessscanner.feature_analytics.domain.LocalAnalyticsHelper

/**
 * The app's only activity: the main screen with its FABs and the navigation graph, under the
 * main-screen showcase on first start. Text, images and game links shared with the app are
 * handed to GlobalViewModel.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Set during super.onCreate, before setContent uses it, and handed to the composition as
     * LocalAnalyticsHelper.
     */
    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Scoped to the activity, so it outlives configuration changes and is the same instance that
     * composables reach through activity.globalViewModel.
     */
    val globalViewModel: GlobalViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        globalViewModel.initBillingClient()
        // A non-null bundle means the activity is being recreated. Its intent was already handled
        // on the first creation, and handling it again would import the same content twice.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }

        setContent {
            ChessScannerTheme(dynamicColor = globalViewModel.storeData.dynamicColors.value) {
                val navController = rememberNavController()
                val snackbarHostState = remember { SnackbarHostState() }
                val scope = rememberCoroutineScope()
                // Remembered so the same flow lasts across recompositions. With no replay and no
                // buffer, an event emitted while nothing is collecting is dropped.
                val fabEventFlow = remember { MutableSharedFlow<FabEvent>() }
                // The main-screen tour (a greeting, then the add FAB) runs on first start until it
                // is dismissed once.
                val firstStart = remember { globalViewModel.storeData.showcaseMainView }
                // Held as state so that a change recomposes Showcase with the new isShowcasing
                // value.
                val showcasing = remember { mutableStateOf(firstStart) }
                val backStackEntry by navController.currentBackStackEntryAsState()
                // The FABs belong to the main screen only.
                val showFab = backStackEntry?.destination?.route == Page.MainView.route

                CompositionLocalProvider(LocalAnalyticsHelper provides analyticsHelper) {
                    Box(Modifier.fillMaxSize()) {
                        Showcase(
                            isShowcasing = showcasing.value,
                            greeting = createMessage(stringResource(SharedRes.strings.showcase_first_message)),
                            overlayAlignment = MainActivityTopStartAlignment,
                            onFinish = remember {
                                // remember has no keys, so the dismiss handler is chosen once,
                                // from the firstStart value captured above.
                                if (firstStart) MainActivityShowcaseDismiss(this@MainActivity, showcasing)
                                else MainActivityShowcaseDismissNested(showcasing)
                            },
                        ) {
                            // Captured so the FAB and content lambdas, which run under other
                            // receivers, can still reach the showcase scope.
                            val showcaseScope = this
                            Scaffold(
                                snackbarHost = { SnackbarHost(snackbarHostState) },
                                floatingActionButton = {
                                    MainActivityContentColumn(showFab, this@MainActivity, scope, fabEventFlow, showcaseScope).invoke()
                                },
                                content = { paddingValues ->
                                    MainActivityContentNavigation(this@MainActivity, showcaseScope, navController, snackbarHostState, fabEventFlow)
                                        .invoke(paddingValues)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * PGN text and score-sheet images shared from other apps, and game links (?q=…&w=…&b=…)
     * opened from outside.
     */
    private fun handleIntent(intent: Intent?) {
        // A null intent, or any other action, falls through and does nothing.
        when (intent?.action) {
            Intent.ACTION_SEND -> {
                if (intent.type?.startsWith("image/") == true) {
                    // Android 13 and later use the typed getParcelableExtra; older versions only
                    // have the deprecated untyped form.
                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra(Intent.EXTRA_STREAM)
                    }
                    uri?.let { globalViewModel.importImage(it) }
                } else {
                    // Any type that is not an image, including a missing type, is read as text. A
                    // missing EXTRA_TEXT imports nothing.
                    intent.getStringExtra(Intent.EXTRA_TEXT)?.let { globalViewModel.importGames(it) }
                }
            }
            Intent.ACTION_VIEW -> {
                val data = intent.data ?: return
                // A link without q is ignored. w and b are passed through and may be null: for
                // example ?q=abc&w=x passes "abc", "x" and null.
                val code = data.getQueryParameter("q") ?: return
                globalViewModel.qrCodeImport(code, data.getQueryParameter("w"), data.getQueryParameter("b"))
            }
        }
    }
}
