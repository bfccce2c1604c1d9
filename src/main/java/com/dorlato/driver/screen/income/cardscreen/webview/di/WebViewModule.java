/*
 * Gives the graph the screen's view. provideView returns the instance passed to the constructor,
 * scoped so that one component hands out one view.
 */
package com.dorlato.driver.screen.income.cardscreen.webview.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewContract;

import dagger.Module;
import dagger.Provides;

@Module
public class WebViewModule {

    private final WebViewContract.IView view;

    public WebViewModule(WebViewContract.IView view) {
        this.view = view;
    }

    @CustomScope
    @Provides
    WebViewContract.IView provideView(){
        return view;
    }

}
