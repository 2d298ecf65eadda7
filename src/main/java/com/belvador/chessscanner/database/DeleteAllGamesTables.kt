package com.belvador.chessscanner.database

// Emits the tables changed by deleting all games.
internal object DeleteAllGamesTables : (Function1<String, Unit>) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    // All three tables are listed, so move and layout queries refresh along with game queries.
    emit("GameEntity")
    emit("MoveEntity")
    emit("SheetLayoutEntity")
  }
}
