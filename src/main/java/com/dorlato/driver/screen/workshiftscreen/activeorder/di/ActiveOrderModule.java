package com.dorlato.driver.screen.workshiftscreen.activeorder.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.workshiftscreen.activeorder.ActiveOrderContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ActiveOrderModule { // Use <Module> annotation to specify modules

  // Interface of this object is presented in contract
  private final ActiveOrderContract.IView view;

  /**
   * This view is the only source of the IView binding. It must not be null, because the factory
   * rejects a null on first use.
   */
  public ActiveOrderModule(ActiveOrderContract.IView view){ // Constructors for initializing objects
    this.view = view;
  }

  // Method, marked with <Provides> annotation, which might return some object, so that could be
  // injected by Dagger
  @Provides @CustomScope // Scope annotation for return object
  ActiveOrderContract.IView provideView(){
    return view;
  }

}
