package com.belvador.chessscanner.core

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.belvador.chessscanner.R
import java.io.File

class ComposeFileProvider : FileProvider(
    R.xml.filepaths
) {
    companion object {
        /**
         * Creates a new temporary image file in the cache and returns its content Uri
         */
        fun getImageUri(context: Context): Uri {
            val directory = File(context.cacheDir, "images")
            // createTempFile throws IOException if the directory is missing, so it is created
            // first.
            directory.mkdirs()
            // Each call gets a new file with a random name part; nothing here deletes older ones.
            val file = File.createTempFile(
                "selected_image_",
                ".jpg",
                directory
            )
            // Must equal the authority the provider is registered under, or getUriForFile fails.
            val authority = context.packageName + ".fileprovider"
            return getUriForFile(
                context,
                authority,
                file,
            )
        }

        fun createPgnUri(context: Context, title: String, pgn: String): Uri {
            val directory = File(context.cacheDir, "pgn")
            directory.mkdirs()
            // The title, with slashes replaced, is the file name, so the same title overwrites the earlier file.
            val file = File(directory, "${title.replace('/', '_')}.pgn")
            file.outputStream().use { it.write(pgn.toByteArray()) }
            val authority = context.packageName + ".fileprovider"
            return getUriForFile(
                context,
                authority,
                file,
            )
        }
    }
}
