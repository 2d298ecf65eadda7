// Stand-in for the ML Kit document scanner (com.google.mlkit:play-services-mlkit-document-scanner), which no registry serves here: only the members the app calls. The scanner is never available, so getStartScanIntent fails and the app takes its own fallback path (pick an image from the camera or the gallery).
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GmsDocumentScannerOptions private constructor() {
    class Builder {
        /**
         * These setters ignore their arguments, so the built options carry no settings.
         */
        fun setScannerMode(mode: Int): Builder = this
        fun setGalleryImportAllowed(allowed: Boolean): Builder = this
        fun setPageLimit(limit: Int): Builder = this
        fun setResultFormats(vararg formats: Int): Builder = this
        fun build(): GmsDocumentScannerOptions = GmsDocumentScannerOptions()
    }

    companion object {
        const val RESULT_FORMAT_JPEG = 101
    }
}

interface GmsDocumentScanner {
    fun getStartScanIntent(activity: Activity): Task<IntentSender>
}

object GmsDocumentScanning {
    @JvmStatic
    fun getClient(options: GmsDocumentScannerOptions): GmsDocumentScanner = object : GmsDocumentScanner {
        override fun getStartScanIntent(activity: Activity): Task<IntentSender> =
            Tasks.forException(IllegalStateException("Document scanner not available"))
    }
}

/** The pages of a scan: the image URIs the result intent carries. */
class GmsDocumentScanningResult private constructor(val pages: List<Page>?) {
    class Page(val imageUri: Uri)

    companion object {
        @JvmStatic
        fun fromActivityResultIntent(intent: Intent?): GmsDocumentScanningResult? {
            if (intent == null) return null
            val clip = intent.clipData
            val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(intent.data)
            return GmsDocumentScanningResult(uris.map { Page(it) })
        }
    }
}
