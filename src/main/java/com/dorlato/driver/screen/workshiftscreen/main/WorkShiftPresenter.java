/*
 * Supplies the work-shift screen with data from the driver, profile and work-shift repositories,
 * and runs the elapsed-shift clock. loadData caches the current driver and profile, and it must
 * run before getCurrentTime and getAllowCreateOrder, which read those cached fields.
 * getCurrentTime keeps one interval subscription in disposable, and dispose ends it.
 */
package com.dorlato.driver.screen.workshiftscreen.main;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.City;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.data.repositories.work.WorkShiftRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class WorkShiftPresenter extends BasePresenter implements WorkShiftContract.IPresenter{

  private final WorkShiftContract.IView view;
  @Inject
  ProfileRepository profileRepository;
  @Inject
  WorkShiftRepository workShiftRepository;
  @Inject
  public CurrentDriverRepository currentDriverRepository;
  /**
   * Holds the clock subscription created by getCurrentTime; dispose needs it to have been created
   * first.
   */
  private Disposable disposable;
  private CurrentDriver currentDriver;
  private Profile profile;

  @Inject
  WorkShiftPresenter(WorkShiftContract.IView view) {
    this.view = view;
  }

  @Override
  public void loadData() {
    // The repositories are field-injected after construction, so this lookup must not move into
    // the constructor.
    currentDriver = currentDriverRepository.getCurrentDriver();
    profile = profileRepository.getProfile(currentDriver);
    City city = profileRepository.getCity(currentDriver.getCityId());
    // The balance is shown as balance, a space, then currency. The city coordinates go through
    // Double.valueOf. The queue flag is true only when isViewQueue equals the string "1".
    view.showDefaultData(
        currentDriver.getBalance() + " " + currentDriver.getCurrency(),
        Double.valueOf(city.getLat()), Double.valueOf(city.getLon()),
        profile.isViewQueue().equals("1"));
  }

  @Override
  public void getCurrentTime() {
    // The first tick comes one second after subscribing, so the timer keeps its initial text until
    // then; the final observeOn delivers every tick to the view on the Android main thread.
    disposable = Observable.interval(1, TimeUnit.SECONDS)
        .observeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> {
          // Elapsed milliseconds since the shift start. For example, 3,725,000 ms gives 3725 s,
          // which shows as "01", "02", "05".
          long workTime = Calendar.getInstance().getTime().getTime() - currentDriver.getStartWorkDay();
          String workHours = String.valueOf(workTime / 1000 / 60 / 60);

          // Hours are shown as they are up to 24 and reduced modulo 24 above that. So 24 h shows
          // "24", while 27 h becomes 3 and shows "03".
          if ((workTime / 1000 / 60 / 60) <= 24) {
          } else {
            workHours = String.valueOf(workTime / 1000 / 60 / 60 % 24);
          }
          // Single-digit values get a leading zero, so 5 becomes "05"; the same padding is applied
          // to minutes and seconds below.
          if(workHours.length() <= 1) {
            workHours = "0" + workHours;
          }
          String workMinutes = String.valueOf(workTime / 1000 / 60 % 60);
          if(workMinutes.length() <= 1) {
            workMinutes = "0" + workMinutes;
          }
          String workSeconds = String.valueOf(workTime / 1000 % 60);
          if(workSeconds.length() <= 1) {
            workSeconds = "0" + workSeconds;
          }
          view.showCurrentTime(workHours, workMinutes, workSeconds);
        });
  }

  @Override
  public void dispose() {
    disposable.dispose();
  }

  @Override
  public List<Parking> getParkingList() {
    return workShiftRepository.getParkingList();
  }

  @Override
  public boolean getAllowCreateOrder() {
    // Order creation is allowed only when the profile value is exactly 1; it needs loadData to
    // have set profile.
    return (profile.getAllowWorkerToCreateOrder() == 1);
  }
}
