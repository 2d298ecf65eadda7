/*
 * Builds QrCodeGameViewModel from a QrCodeParser, a GameApi and a SavedStateHandle. The three
 * providers are kept from construction. Each get() resolves one value from each provider and
 * passes them through newInstance to the constructor. create is the static method used to obtain
 * the factory.
 */
package com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game;

import androidx.lifecycle.SavedStateHandle;

import com.belvador.chessscanner.api.GameApi;
import com.belvador.chessscanner.feature_qr_code.domain.services.QrCodeParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrCodeGameViewModel_Factory implements Factory<QrCodeGameViewModel> {
  private final Provider<QrCodeParser> qrCodeParserProvider;

  private final Provider<GameApi> gameApiProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public QrCodeGameViewModel_Factory(Provider<QrCodeParser> qrCodeParserProvider,
      Provider<GameApi> gameApiProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.qrCodeParserProvider = qrCodeParserProvider;
    this.gameApiProvider = gameApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public QrCodeGameViewModel get() {
    return newInstance(qrCodeParserProvider.get(), gameApiProvider.get(), savedStateHandleProvider.get());
  }

  public static QrCodeGameViewModel_Factory create(Provider<QrCodeParser> qrCodeParserProvider,
      Provider<GameApi> gameApiProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new QrCodeGameViewModel_Factory(qrCodeParserProvider, gameApiProvider, savedStateHandleProvider);
  }

  /**
   * Parameters follow the order QrCodeParser, GameApi, SavedStateHandle, which puts the saved
   * state last, unlike GameDataViewViewModel_Factory. Keep this order in step with the
   * QrCodeGameViewModel constructor when editing.
   */
  public static QrCodeGameViewModel newInstance(QrCodeParser qrCodeParser, GameApi gameApi,
      SavedStateHandle savedStateHandle) {
    return new QrCodeGameViewModel(qrCodeParser, gameApi, savedStateHandle);
  }
}
