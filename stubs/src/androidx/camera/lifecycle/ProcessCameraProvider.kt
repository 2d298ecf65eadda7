// Stand-in for CameraX (not served by any registry; the camera is a device that isn't here).
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** Binds use cases to a camera. Here no camera exists, so binding fails as on a device without one. */
class ProcessCameraProvider private constructor() {
    /**
     * Always throws, whatever the arguments; CameraX throws this only when no camera matches the
     * selector.
     */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase) {
        throw IllegalArgumentException("No available camera can be found")
    }

    companion object {
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            Futures.immediateFuture(ProcessCameraProvider())
    }
}
