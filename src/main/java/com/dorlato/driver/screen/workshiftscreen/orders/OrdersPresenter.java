/*
 * Loads the current driver and that driver's profile, then tells the view whether creating orders
 * is allowed.
 */
package com.dorlato.driver.screen.workshiftscreen.orders;

import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import javax.inject.Inject;

public class OrdersPresenter extends BasePresenter implements OrdersContract.IPresenter {

    private final OrdersContract.IView view;

    private CurrentDriver currentDriver;

    private Profile profile;

    @Inject
    CurrentDriverRepository currentDriverRepository;

    @Inject
    ProfileRepository profileRepository;

    @Inject
    public OrdersPresenter(OrdersContract.IView view) {
        this.view = view;
    }

    @Override
    public void initCurrentDriver() {
        // Both repositories are set by field injection after the constructor, so this may run only
        // once injection has finished.
        currentDriver = currentDriverRepository.getCurrentDriver();
        profile = profileRepository.getProfile(currentDriver);
        // Allowed only when the profile flag equals 1 and AppParams.SHOW_BORDER_HOT_KEY is false.
        // For example, flag 1 with the hot key on gives false, and the view shows 3 pages.
        view.allowCreateOrder(profile.getAllowWorkerToCreateOrder() == 1 && !AppParams.SHOW_BORDER_HOT_KEY);
    }
}
