// Stand-in for CameraX (not served by any registry; the camera is a device that isn't here).
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Preview

/** The view a Preview draws into; empty without a camera. */
class PreviewView(context: Context) : FrameLayout(context) {
    /**
     * Does nothing when asked for a surface, unlike CameraX's provider.
     */
    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }
}
