/*
 * Meant to supply a bitmap for integration tests; as written it builds decoding options with
 * scaling turned off and returns null.
 */
package com.belvador.chessscanner.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

fun getBitmapForIntegrationTest(context: Context): Bitmap? {
    val options = BitmapFactory.Options()
    options.inScaled = false
    val bitmap = null
    return bitmap
}
