/*
 * Three top-level tabs whose integer positions 0, 1 and 2 come from toInt.
 */
package com.belvador.chessscanner.core

enum class Tab{
    GAMES, TOURNAMENTS, SETTINGS
}
