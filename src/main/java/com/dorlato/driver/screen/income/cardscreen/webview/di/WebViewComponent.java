/*
 * Declares the web view screen's CustomScope injector, which takes Retrofit from NetworkComponent
 * and bindings from the two modules and fills WebViewActivity's injected fields.
 */
package com.dorlato.driver.screen.income.cardscreen.webview.di;

import com.dorlato.driver.di.CustomScope;
import com.dorlato.driver.di.GootaxApiModule;
import com.dorlato.driver.di.components.NetworkComponent;
import com.dorlato.driver.screen.income.cardscreen.webview.WebViewActivity;

import dagger.Component;

@CustomScope
@Component(dependencies = NetworkComponent.class, modules = {WebViewModule.class, GootaxApiModule.class})
public interface WebViewComponent {
    void inject(WebViewActivity webViewActivity);
}
