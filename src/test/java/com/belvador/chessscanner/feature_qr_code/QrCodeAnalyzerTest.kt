/*
 * Feeds QrCodeAnalyzer hand-built ImageProxy frames made from a ZXing-encoded QR code, then checks
 * which frames decode and that every frame is closed. frame() lays the code's modules out as a
 * single luminance plane whose row stride can exceed the width. The closed counter is shared by
 * all frames in a test and counts close() calls.
 */
package com.belvador.chessscanner.feature_qr_code

import android.graphics.ImageFormat
import androidx.camera.core.ImageProxy
import com.belvador.chessscanner.feature_qr_code.domain.services.QrCodeAnalyzer
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test

/** Frames whose rows are padded decode, and every frame is closed, read or skipped. */
class QrCodeAnalyzerTest {
    private val link = "https://share-link.example?q=01W4IcBW0Bz&w=PlayerOne&b=PlayerTwo"
    private var closed = 0

    private fun frame(imageFormat: Int, padding: Int): ImageProxy {
        val matrix = QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 240, 240)
        // Each row is padded with the given number of bytes past the code's width.
        val stride = matrix.width + padding
        // Byte i maps to column i % stride and row i / stride. Dark modules become 0, and light
        // modules and padding become -1 (0xFF, white); with padding 64 each row holds 240 code
        // bytes plus 64 white ones.
        val luminance = ByteArray(stride * matrix.height) { i ->
            if (i % stride < matrix.width && matrix[i % stride, i / stride]) 0 else -1
        }
        return object : ImageProxy {
            override val format = imageFormat
            override val width = matrix.width
            override val height = matrix.height
            override val planes = arrayOf<ImageProxy.PlaneProxy>(object : ImageProxy.PlaneProxy {
                override val buffer: ByteBuffer = ByteBuffer.wrap(luminance)
                override val rowStride = stride
            })
            override fun close() { closed++ }
        }
    }

    @Test
    fun paddedRowsDecodeAndEveryFrameIsClosed() {
        val scanned = mutableListOf<String>()
        val analyzer = QrCodeAnalyzer { scanned += it }
        // The YUV frame with padded rows decodes, while the JPEG frame yields no scan. The result
        // is one scanned link but two closed frames.
        analyzer.analyze(frame(ImageFormat.YUV_420_888, padding = 64))
        analyzer.analyze(frame(ImageFormat.JPEG, padding = 0))
        assertEquals(listOf(link), scanned)
        assertEquals(2, closed)
    }
}
