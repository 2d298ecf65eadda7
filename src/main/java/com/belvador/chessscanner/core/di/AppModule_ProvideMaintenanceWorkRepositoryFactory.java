/*
 * Returns the MaintenanceWorkRepository that AppModule.INSTANCE builds with no dependencies.
 * Because the factory has no fields, a single instance is shared through a nested holder class.
 */
package com.belvador.chessscanner.core.di;

import com.belvador.chessscanner.feature_core.domain.repository.MaintenanceWorkRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMaintenanceWorkRepositoryFactory implements Factory<MaintenanceWorkRepository> {
  @Override
  public MaintenanceWorkRepository get() {
    return provideMaintenanceWorkRepository();
  }

  public static AppModule_ProvideMaintenanceWorkRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MaintenanceWorkRepository provideMaintenanceWorkRepository() {
    // Throws a NullPointerException if the module method returns null, so injected code never
    // receives a null repository.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMaintenanceWorkRepository());
  }

  /**
   * Loaded on first access from create, so the shared instance is built lazily and exactly once
   * under JVM class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideMaintenanceWorkRepositoryFactory INSTANCE = new AppModule_ProvideMaintenanceWorkRepositoryFactory();
  }
}
