/*
 * Scans camera frames for QR codes and passes each decoded text to the callback. The luminance
 * plane of each frame is copied and handed to ZXing, which is limited to QR codes. Frames in other
 * formats, or without a readable code, are dropped, and frames are closed when analysis ends.
 */
package com.belvador.chessscanner.feature_qr_code.domain.services

import android.graphics.ImageFormat
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

import java.nio.ByteBuffer

import timber.log.Timber

class QrCodeAnalyzer(
    private val onQrCodeScanned: (String) -> Unit
) : ImageAnalysis.Analyzer {

    private val supportedImageFormats = listOf(
        ImageFormat.YUV_420_888,
        ImageFormat.YUV_422_888,
        ImageFormat.YUV_444_888
    )

    override fun analyze(image: ImageProxy) {
        if (image.format !in supportedImageFormats) {
            image.close()
            return
        }

        // Plane 0 of these YUV formats holds the luminance, which is all that ZXing needs.
        val yBuffer = image.planes[0].buffer

        val byteArray = yBuffer.toByteArray()
        Timber.d("${byteArray.size} - ${image.width} - ${image.height}")

        // The row stride is used as the data width, so padding bytes at the end of each row fall
        // outside the width-by-height crop.
        val source = PlanarYUVLuminanceSource(
            byteArray,
            image.planes[0].rowStride,
            image.height,
            0,
            0,
            image.width,
            image.height,
            false
        )

        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))

        try {
            val result = MultiFormatReader()
                .also {
                    it.setHints(
                        mapOf(
                            DecodeHintType.POSSIBLE_FORMATS to arrayListOf(BarcodeFormat.QR_CODE)
                        )
                    )
                }
                .decode(binaryBitmap)


            onQrCodeScanned(result.text)
        } catch (e: Exception) {
            // frames without a readable QR code are ignored
        } finally {
            // Closing returns the frame to CameraX, which needs it back before delivering more
            // frames.
            image.close()
        }
    }

    private fun ByteBuffer.toByteArray(): ByteArray {
        rewind()    // Rewind the buffer to zero
        val data = ByteArray(remaining())
        get(data)   // Copy the buffer into a byte array
        return data // Return the byte array
    }
}
