/*
 * Builds TournamentSelectedViewModel instances for Dagger from a SavedStateHandle, a
 * TournamentRepository and two use cases, one for updating tournament data and one for deleting a
 * tournament. One Provider is held per dependency, and create stores them in a new factory. get
 * resolves each provider when a ViewModel is requested, and newInstance is the only place the
 * constructor is invoked.
 */
package com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected;

import androidx.lifecycle.SavedStateHandle;

import com.belvador.chessscanner.domain.repository.TournamentRepository;
import com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseDeleteTournament;
import com.belvador.chessscanner.feature_tournament_selected.domain.use_cases.UseCaseUpdateTournamentData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TournamentSelectedViewModel_Factory implements Factory<TournamentSelectedViewModel> {
  /**
   * Held as a Provider so the handle is looked up on each get call rather than fixed when the
   * factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<TournamentRepository> tournamentRepositoryProvider;

  private final Provider<UseCaseUpdateTournamentData> useCaseUpdateTournamentDataProvider;

  private final Provider<UseCaseDeleteTournament> useCaseDeleteTournamentProvider;

  public TournamentSelectedViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider,
      Provider<UseCaseUpdateTournamentData> useCaseUpdateTournamentDataProvider,
      Provider<UseCaseDeleteTournament> useCaseDeleteTournamentProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.tournamentRepositoryProvider = tournamentRepositoryProvider;
    this.useCaseUpdateTournamentDataProvider = useCaseUpdateTournamentDataProvider;
    this.useCaseDeleteTournamentProvider = useCaseDeleteTournamentProvider;
  }

  @Override
  public TournamentSelectedViewModel get() {
    // Providers are asked in the same order as the constructor parameters, and every call asks
    // them again, so two get calls return two distinct ViewModels.
    return newInstance(savedStateHandleProvider.get(), tournamentRepositoryProvider.get(), useCaseUpdateTournamentDataProvider.get(), useCaseDeleteTournamentProvider.get());
  }

  public static TournamentSelectedViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<TournamentRepository> tournamentRepositoryProvider,
      Provider<UseCaseUpdateTournamentData> useCaseUpdateTournamentDataProvider,
      Provider<UseCaseDeleteTournament> useCaseDeleteTournamentProvider) {
    return new TournamentSelectedViewModel_Factory(savedStateHandleProvider, tournamentRepositoryProvider, useCaseUpdateTournamentDataProvider, useCaseDeleteTournamentProvider);
  }

  /**
   * Callers that already hold all four dependencies can build the ViewModel here directly, passing
   * arguments in the constructor's order.
   */
  public static TournamentSelectedViewModel newInstance(SavedStateHandle savedStateHandle,
      TournamentRepository tournamentRepository,
      UseCaseUpdateTournamentData useCaseUpdateTournamentData,
      UseCaseDeleteTournament useCaseDeleteTournament) {
    return new TournamentSelectedViewModel(savedStateHandle, tournamentRepository, useCaseUpdateTournamentData, useCaseDeleteTournament);
  }
}
