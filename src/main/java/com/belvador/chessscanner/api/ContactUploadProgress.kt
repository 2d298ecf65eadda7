package com.belvador.chessscanner.api

class ContactUploadProgress(
    private val onProgress: (Float) -> Unit
) : suspend (Long, Long) -> Unit {

    /**
     * Reports the fraction sent, so 512 of 2048 bytes gives 0.25.
     */
    override suspend fun invoke(sent: Long, total: Long) {
        when (total) {
            // An unknown total size reports no progress instead of dividing by zero
            0L -> onProgress(0f)
            else -> onProgress(sent.toFloat() / total)
        }
    }
}
