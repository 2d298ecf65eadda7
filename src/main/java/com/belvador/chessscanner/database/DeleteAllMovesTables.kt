package com.belvador.chessscanner.database

// Emits the tables changed by deleting all moves.
internal object DeleteAllMovesTables : (Function1<String, Unit>) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    // Only listeners on MoveEntity are told of this change.
    emit("MoveEntity")
  }
}
