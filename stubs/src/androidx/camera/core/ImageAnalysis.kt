// Stand-in for CameraX (not served by any registry; the camera is a device that isn't here).
package androidx.camera.core

import java.util.concurrent.Executor

/** Hands each camera frame to an analyzer. Without a camera no frame ever arrives. */
class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    /**
     * Drops the analyzer, so analyze is never called, unlike CameraX.
     */
    fun setAnalyzer(executor: Executor, analyzer: Analyzer) = Unit

    class Builder {
        fun setBackpressureStrategy(strategy: Int): Builder = this
        fun build(): ImageAnalysis = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}
