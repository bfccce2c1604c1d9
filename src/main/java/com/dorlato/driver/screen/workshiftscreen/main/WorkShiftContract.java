/*
 * Defines the two sides of the work-shift screen. The view receives the balance text, the map
 * center, the queue flag and the elapsed-time strings. The presenter loads that data, runs the
 * clock, and answers parking and order-creation queries.
 */
package com.dorlato.driver.screen.workshiftscreen.main;

import com.dorlato.driver.data.entity.workshift.Parking;

import java.util.List;

public interface WorkShiftContract {

  interface IView {
    void showDefaultData(String balance, Double lat, Double lon,
                         boolean viewQueue);

    void showCurrentTime(String hours, String minutes, String seconds);
  }

  interface IPresenter {
    void loadData();

    void getCurrentTime();

    void dispose();

    List<Parking> getParkingList();

    boolean getAllowCreateOrder();
  }
}
