/*
 * Empty abstract base type; FlagCastling extends it to carry castling data.
 */
package com.belvador.chessscanner.feature_chess.domain.data.moveflags

abstract class Flag
