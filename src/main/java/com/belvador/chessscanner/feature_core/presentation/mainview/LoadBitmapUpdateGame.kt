/*
 * Replaces a game in _games with its reloaded wrapper at the same position, matching by equality
 * through indexOf. The found index, or -1 when there is no match, is written back through the
 * caller's IntRef.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import com.belvador.chessscanner.feature_core.domain.data.GameDataWrapper

import kotlin.jvm.internal.Ref

import timber.log.Timber

internal fun MainViewViewModel.loadBitmapUpdateGame(
          newGameDataWrapper: GameDataWrapper,
          index: Ref.IntRef,
          game: GameDataWrapper,
      ) {
        Timber.d("Loaded: ${newGameDataWrapper.gameData.id}")
        index.element = _games.indexOf(game)
        if (index.element != -1) {
            this._games.removeAt(index.element)
            this._games.add(index.element, newGameDataWrapper)
        }
    }
