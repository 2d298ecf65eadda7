/*
 * Hosts a CameraX PreviewView inside Compose and binds a preview and an image-analysis use case to
 * the back camera for the current lifecycle owner. Each frame goes to QrCodeAnalyzer on the main
 * thread, which calls onQrCodeScanned with decoded text. The provider future is remembered so
 * recomposition does not request it again.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview.components

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.belvador.chessscanner.feature_qr_code.domain.services.QrCodeAnalyzer
import timber.log.Timber

/**
 * Camera preview that passes the text of every QR code it reads to onQrCodeScanned. Only the latest
 * frame is kept while one is still being analysed.
 */
@Composable
fun QrCodeScanner(onQrCodeScanned: (String) -> Unit) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // getInstance returns a future; it is resolved with a blocking get inside the view factory.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }

    // The factory runs once when the view is created, so the use cases are bound once per view,
    // not on each recomposition.
    AndroidView(
        factory = { viewContext ->
            val previewView = PreviewView(viewContext)
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            imageAnalysis.setAnalyzer(
                ContextCompat.getMainExecutor(viewContext),
                QrCodeAnalyzer(onQrCodeScanned)
            )
            try {
                // Binding to lifecycleOwner lets CameraX start and stop the camera with the
                // screen's lifecycle. get() waits on the main thread until the provider is ready.
                cameraProviderFuture.get().bindToLifecycle(
                    lifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    preview,
                    imageAnalysis
                )
            } catch (e: Exception) {
                // Without a camera the preview stays empty and the code is typed in by hand.
                Timber.e(e)
            }
            previewView
        },
        modifier = Modifier.fillMaxSize()
    )
}
