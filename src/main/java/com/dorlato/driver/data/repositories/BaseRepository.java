/*
 * Base for repositories that add their Rx subscriptions to one shared CompositeDisposable.
 * clearDisposable disposes them all and keeps the container usable for new ones. The response and
 * error handlers are empty hooks, so a subclass that does not override them ignores results and
 * errors.
 */
package com.dorlato.driver.data.repositories;

import com.dorlato.driver.data.entity.base.BaseResponse;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.network.RequestCallbackListener;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseRepository
{
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void clearDisposable()
    {
        compositeDisposable.clear();
    }

    protected void handleResponse(RequestCallbackListener callbackListener, BaseResponse o, CurrentDriver currentDriver)
    {
    }

    protected void handleResponse(RequestCallbackListener callbackListener, BaseResponse o)
    {
    }

    protected void handleError(RequestCallbackListener callbackListener, Throwable t)
    {
    }
}
