// Stand-in for CameraX (not served by any registry; the camera is a device that isn't here).
package androidx.camera.core

/** Shows the camera picture on a surface. Without a camera the surface stays empty. */
class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun onSurfaceRequested()
    }

    /**
     * Drops the provider; CameraX would ask it for surfaces.
     */
    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) = Unit

    class Builder {
        fun build(): Preview = Preview()
    }
}
