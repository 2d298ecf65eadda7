/*
 * Wires the app's Dagger/Hilt component tree. SingletonC is the root, with ActivityRetainedC and
 * ServiceC as its children; ActivityC and ViewModelC sit under ActivityRetainedC, FragmentC and
 * ViewC under ActivityC, and ViewWithFragmentC under FragmentC. Each child is attached by a
 * builder module whose subcomponents attribute names it and whose @Binds method exposes its nested
 * Builder as the matching Hilt builder type. Hilt's component managers reach those builders
 * through the entry-point interfaces each parent implements. A child can therefore be built only
 * once its parent exists, and it sees every binding of its ancestors.
 */
package com.belvador.chessscanner;

import com.belvador.chessscanner.core.GlobalViewModel_HiltModules;
import com.belvador.chessscanner.core.di.ApiModule;
import com.belvador.chessscanner.core.di.AppModule;
import com.belvador.chessscanner.core.di.UseCaseModule;
import com.belvador.chessscanner.feature_add_game.presentation.AddGameViewModel_HiltModules;
import com.belvador.chessscanner.feature_add_game.presentation.game_view.AddGameGameViewModel_HiltModules;
import com.belvador.chessscanner.feature_add_game.presentation.game_view.components.DialogGenerateInfoViewModel_HiltModules;
import com.belvador.chessscanner.feature_add_game.presentation.help.HelpDrawerViewModel_HiltModules;
import com.belvador.chessscanner.feature_add_game.presentation.metadata.AddGameMetaDataViewModel_HiltModules;
import com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.OneScreenSelectionViewModel_HiltModules;
import com.belvador.chessscanner.feature_add_game.presentation.review.ReviewViewModel_HiltModules;
import com.belvador.chessscanner.feature_add_game.presentation.tournament_selection.TournamentSelectionViewModel_HiltModules;
import com.belvador.chessscanner.feature_add_tournament.presentation.AddTournamentViewModel_HiltModules;
import com.belvador.chessscanner.feature_chess.presentation.ChessViewModel_HiltModules;
import com.belvador.chessscanner.feature_core.presentation.dialog_rate_app.DialogRateAppViewModel_HiltModules;
import com.belvador.chessscanner.feature_core.presentation.mainview.MainViewViewModel_HiltModules;
import com.belvador.chessscanner.feature_debug.presentation.TestViewModel_HiltModules;
import com.belvador.chessscanner.feature_game_selected.presentation.GameSelectedViewModel_HiltModules;
import com.belvador.chessscanner.feature_game_selected.presentation.edit_meta_data.EditMetaDataViewModel_HiltModules;
import com.belvador.chessscanner.feature_game_selected.presentation.edit_tournament.EditTournamentViewModel_HiltModules;
import com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view.GameEditViewViewModel_HiltModules;
import com.belvador.chessscanner.feature_game_selected.presentation.game_view.GameViewViewModel_HiltModules;
import com.belvador.chessscanner.feature_game_selected.presentation.gamedataview.GameDataViewViewModel_HiltModules;
import com.belvador.chessscanner.feature_qr_code.QrCodeViewModel_HiltModules;
import com.belvador.chessscanner.feature_qr_code.presentation.metadata.QrCodeMetaDataViewModel_HiltModules;
import com.belvador.chessscanner.feature_qr_code.presentation.qr_code_view_game.QrCodeGameViewModel_HiltModules;
import com.belvador.chessscanner.feature_qr_code.presentation.tournament_selection.QrCodeTournamentSelectionViewModel_HiltModules;
import com.belvador.chessscanner.feature_settings.presentation.SettingsViewModel_HiltModules;
import com.belvador.chessscanner.feature_subscriptions.presentation.SubscriptionViewModel_HiltModules;
import com.belvador.chessscanner.feature_tournament_selected.presentation.tournament_selected.TournamentSelectedViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class ApplicationHiltApp_HiltComponents {
  /**
   * The constructor is private so the holder class is never instantiated; only its nested types
   * are used.
   */
  private ApplicationHiltApp_HiltComponents() {
  }

  /**
   * Installing this module makes ServiceC a child of the installing component, which is
   * SingletonC, so services inject from a child of the root.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModelC is a child of an activity-retained
   * component and can use that component's bindings as well as the root's.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Code that asks for the generic ViewModelComponentBuilder receives this app's
     * ViewModelC.Builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed only in SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Works with SingletonC's ActivityRetainedComponentBuilderEntryPoint, through which the
     * manager fetches this builder from the root.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than in the root, so an activity component can only be
   * created under an existing retained component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Reached through ActivityRetainedC's ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragment components are children of their activity's component and
   * see its bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Reached through ActivityC's FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, so a plain view gets a child of the activity component and not of
   * a fragment component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Reached through ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views created inside a fragment get a component nested under that
   * fragment's component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Reached through FragmentC's ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApiModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          UseCaseModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ApplicationHiltApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Has no modules and no children, so a service component resolves everything from SingletonC's
   * bindings plus injectable constructors.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Dagger implements this builder, which inherits its seed and build methods from
     * ServiceComponentBuilder; ServiceCBuilderModule exposes it under that type.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Holds each feature view model's BindsModule plus the HiltViewModelFactory module. The same
   * view models appear with their KeyModule in ActivityRetainedC, so the two lists name the same
   * set, one module of each pair per component. Implementing ViewModelFactoriesEntryPoint is how
   * the factory reads these bindings back out of the component.
   */
  @Subcomponent(
      modules = {
          AddGameGameViewModel_HiltModules.BindsModule.class,
          AddGameMetaDataViewModel_HiltModules.BindsModule.class,
          AddGameViewModel_HiltModules.BindsModule.class,
          AddTournamentViewModel_HiltModules.BindsModule.class,
          ChessViewModel_HiltModules.BindsModule.class,
          DialogGenerateInfoViewModel_HiltModules.BindsModule.class,
          DialogRateAppViewModel_HiltModules.BindsModule.class,
          EditMetaDataViewModel_HiltModules.BindsModule.class,
          EditTournamentViewModel_HiltModules.BindsModule.class,
          GameDataViewViewModel_HiltModules.BindsModule.class,
          GameEditViewViewModel_HiltModules.BindsModule.class,
          GameSelectedViewModel_HiltModules.BindsModule.class,
          GameViewViewModel_HiltModules.BindsModule.class,
          GlobalViewModel_HiltModules.BindsModule.class,
          HelpDrawerViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewViewModel_HiltModules.BindsModule.class,
          OneScreenSelectionViewModel_HiltModules.BindsModule.class,
          QrCodeGameViewModel_HiltModules.BindsModule.class,
          QrCodeMetaDataViewModel_HiltModules.BindsModule.class,
          QrCodeTournamentSelectionViewModel_HiltModules.BindsModule.class,
          QrCodeViewModel_HiltModules.BindsModule.class,
          ReviewViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SubscriptionViewModel_HiltModules.BindsModule.class,
          TestViewModel_HiltModules.BindsModule.class,
          TournamentSelectedViewModel_HiltModules.BindsModule.class,
          TournamentSelectionViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Built from the retained component via ViewModelCBuilderModule; each build call on a Dagger
    // builder yields a new component instance.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AddGameGameViewModel_HiltModules.KeyModule.class,
          AddGameMetaDataViewModel_HiltModules.KeyModule.class,
          AddGameViewModel_HiltModules.KeyModule.class,
          AddTournamentViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ChessViewModel_HiltModules.KeyModule.class,
          DialogGenerateInfoViewModel_HiltModules.KeyModule.class,
          DialogRateAppViewModel_HiltModules.KeyModule.class,
          EditMetaDataViewModel_HiltModules.KeyModule.class,
          EditTournamentViewModel_HiltModules.KeyModule.class,
          GameDataViewViewModel_HiltModules.KeyModule.class,
          GameEditViewViewModel_HiltModules.KeyModule.class,
          GameSelectedViewModel_HiltModules.KeyModule.class,
          GameViewViewModel_HiltModules.KeyModule.class,
          GlobalViewModel_HiltModules.KeyModule.class,
          HelpDrawerViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          MainViewViewModel_HiltModules.KeyModule.class,
          OneScreenSelectionViewModel_HiltModules.KeyModule.class,
          QrCodeGameViewModel_HiltModules.KeyModule.class,
          QrCodeMetaDataViewModel_HiltModules.KeyModule.class,
          QrCodeTournamentSelectionViewModel_HiltModules.KeyModule.class,
          QrCodeViewModel_HiltModules.KeyModule.class,
          ReviewViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SubscriptionViewModel_HiltModules.KeyModule.class,
          TestViewModel_HiltModules.KeyModule.class,
          TournamentSelectedViewModel_HiltModules.KeyModule.class,
          TournamentSelectionViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Obtained from SingletonC through ActivityRetainedCBuilderModule and the root's
    // retained-builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Activity-level component. HiltWrapper_ActivityModule and the DefaultViewModelFactories
   * activity module are installed here, and it parents FragmentC and ViewC. Because it implements
   * MainActivity_GeneratedInjector, MainActivity is member-injected from this component and can
   * use bindings from here, ActivityRetainedC and SingletonC.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Obtained through ActivityRetainedC's entry point; Hilt's ActivityComponentBuilder takes the
    // activity instance as its seed before build.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Fragment-level component under ActivityC. It installs only the builder module for
   * ViewWithFragmentC and exposes the entry point for the fragment's default view-model factory.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Created through ActivityC's FragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf under ActivityC with no modules and no children.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound as ViewComponentBuilder by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Leaf under FragmentC; unlike ViewC, it can resolve fragment-level bindings because its parent
   * is FragmentC.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Bound as ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
