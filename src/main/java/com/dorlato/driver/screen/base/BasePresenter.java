/*
 * Gives each presenter a log4j logger; subclasses get the one named for BasePresenter, not for
 * their own class.
 */
package com.dorlato.driver.screen.base;

import org.apache.log4j.Logger;

public class BasePresenter {
    protected Logger logger;

    public BasePresenter() {
        logger = Logger.getLogger(BasePresenter.class);
    }

    protected Logger getLogger() {
        return logger;
    }

}
