package com.belvador.chessscanner.database

// Emits the tables changed by adding a game.
internal object AddGameTables : (Function1<String, Unit>) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    // Only GameEntity is listed, so listeners on other tables get no notice.
    emit("GameEntity")
  }
}
