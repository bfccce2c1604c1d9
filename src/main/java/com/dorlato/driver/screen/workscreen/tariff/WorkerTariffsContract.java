/*
 * Defines the two sides of the tariff selection screen. The presenter loads and sorts tariffs and
 * records a choice, and the view renders each group, shows an empty message or closes the screen.
 */
package com.dorlato.driver.screen.workscreen.tariff;

import android.view.View;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.WorkerTariff;

import java.util.ArrayList;

public interface WorkerTariffsContract {
	interface IView {
		void showEmptyList();
		void showActiveTariffs(ArrayList<WorkerTariff> activeTariffs);
		void showOnceTariffs(ArrayList<WorkerTariff> onceTariffs);
		void showSubTariffs(ArrayList<WorkerTariff> subTariffs);
		void closeTariffWindow();
	}
	
	interface IPresenter {
		CurrentDriver initCurrentDriver();
		void getTariffs();
		void setTariff(View v);
	}
}
