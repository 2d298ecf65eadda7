/*
 * Saves the scanned sheets of one game as JPEG files in a private app directory named "sheets",
 * one subdirectory per game id, and deletes that subdirectory again. saveGameSheets decodes each
 * byte array into a bitmap and re-encodes it at quality 100. deleteGameSheets removes the game
 * folder with all its contents. Both methods build the same game_<id> path, so the files saved for
 * a game id are the ones deleted for it.
 */
package com.belvador.chessscanner.data.service

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import com.belvador.chessscanner.domain.service.FileSystemService

import java.io.File
import java.io.FileOutputStream

import timber.log.Timber

class FileSystemServiceImpl(val context: Context) : FileSystemService {
    override fun saveGameSheets(gameId: Long, sheetsP1: List<ByteArray>, sheetsP2: List<ByteArray>) {
        val appDir = context.getDir("sheets", Context.MODE_PRIVATE)
        val gameDir = File(appDir,"game_$gameId")

        //if the directory could not be created
        if (!gameDir.mkdir() && !gameDir.exists()) {
            Timber.e("Ordner ${gameDir.absolutePath} konnte nicht erstellt werden!")
            return
        }
        sheetsP1.forEachIndexed { k,sheetP1 ->
            val bitmap = BitmapFactory.decodeByteArray(sheetP1, 0 ,sheetP1.size)
            // File names come from the list index, so player one's sheets become sheet_0.jpg,
            // sheet_1.jpg and so on; a later save with the same index overwrites that file.
            val photoFile = File(gameDir,"sheet_$k.jpg")
            Timber.d("Bitmap: ${bitmap.width} ${bitmap.height}")
            FileOutputStream(photoFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            // This Uri is built only for the log line below.
            val sheetUri = Uri.parse(photoFile.absolutePath)
            Timber.d("Saved sheet to $sheetUri")
        }
        sheetsP2.forEachIndexed { k,sheetP2 ->
            val bitmap = BitmapFactory.decodeByteArray(sheetP2, 0 ,sheetP2.size)
            // The sheet2_ prefix keeps the second player's files apart from player one's, so
            // sheet2_0.jpg sits beside sheet_0.jpg.
            val photoFile = File(gameDir,"sheet2_$k.jpg")
            Timber.d("Bitmap: ${bitmap.width} ${bitmap.height}")
            FileOutputStream(photoFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            val sheetUri = Uri.parse(photoFile.absolutePath)
            Timber.d("Saved sheet to $sheetUri")
        }
    }


    override fun deleteGameSheets(gameId: Long) {
        val appDir = context.getDir("sheets", Context.MODE_PRIVATE)
        if (appDir.exists()) {
            val gameDir = File(appDir,"game_$gameId")
            if (gameDir.exists()) {
                // Removes every sheet file of the game together with its folder.
                gameDir.deleteRecursively() //Destructive action
            }
        }
    }
}
