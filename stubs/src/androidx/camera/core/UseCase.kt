// Stand-in for CameraX (not served by any registry; the camera is a device that isn't here).
package androidx.camera.core

/** What ProcessCameraProvider.bindToLifecycle takes: a preview or an image analysis. */
abstract class UseCase
