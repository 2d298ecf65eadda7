package com.belvador.chessscanner.api

class DetectLayoutUploadProgress(
    private val onProgress: (Float) -> Unit
) : suspend (Long, Long) -> Unit {

    /**
     * sent becomes a Float before dividing, so 1 of 4 gives 0.25 instead of 0.
     */
    override suspend fun invoke(sent: Long, total: Long) {
        when (total) {
            // An unknown total size reports no progress instead of dividing by zero
            0L -> onProgress(0f)
            else -> onProgress(sent.toFloat() / total)
        }
    }
}
