/*
 * Four icon button sizes, ordered from smallest to largest.
 */
package com.belvador.chessscanner.core

enum class IconButtonSize{
    SMALLER, SMALL, MEDIUM, LARGE

}
