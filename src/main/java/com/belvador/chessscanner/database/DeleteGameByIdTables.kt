package com.belvador.chessscanner.database

// Emits the tables changed by deleting a game.
internal object DeleteGameByIdTables : (Function1<String, Unit>) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    // Move and layout tables are listed with games, so their queries also refresh after one game
    // is deleted.
    emit("GameEntity")
    emit("MoveEntity")
    emit("SheetLayoutEntity")
  }
}
