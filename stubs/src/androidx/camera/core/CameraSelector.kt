// Stand-in for CameraX (not served by any registry; the camera is a device that isn't here).
package androidx.camera.core

/** Picks a camera by the way it faces. */
class CameraSelector private constructor() {
    companion object {
        /**
         * Carries no lens facing, unlike CameraX, where it selects back-facing lenses.
         */
        val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}
