// Stand-in for CameraX (not served by any registry; the camera is a device that isn't here).
package androidx.camera.core

import java.nio.ByteBuffer

/** One camera frame: its format, size and planes. It must be closed to get the next frame. */
interface ImageProxy : AutoCloseable {
    val format: Int
    val width: Int
    val height: Int
    val planes: Array<PlaneProxy>

    override fun close()

    /**
     * Has no pixelStride, which CameraX planes also report.
     */
    interface PlaneProxy {
        val buffer: ByteBuffer
        val rowStride: Int
    }
}
