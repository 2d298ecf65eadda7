/*
 * Defines an enum with exactly two positions, TOP and BOTTOM.
 */
package com.belvador.chessscanner.core

enum class BitmapPosition{
    TOP,BOTTOM
}
