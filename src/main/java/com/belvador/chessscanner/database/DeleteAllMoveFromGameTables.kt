package com.belvador.chessscanner.database

// Emits the tables changed by deleting the moves of a game.
internal object DeleteAllMoveFromGameTables : (Function1<String, Unit>) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    // Only MoveEntity changes when one game's moves are removed.
    emit("MoveEntity")
  }
}
