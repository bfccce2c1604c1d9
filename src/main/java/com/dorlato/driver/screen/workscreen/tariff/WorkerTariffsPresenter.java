/*
 * Loads the current driver's tariffs, sorts them into active, once-off and subscription groups for
 * the view, and saves the driver's chosen tariff. initCurrentDriver must run first, because it
 * sets the driver and profile that getTariffs passes to ProfileRepository and that setTariff
 * updates.
 */
package com.dorlato.driver.screen.workscreen.tariff;

import android.view.View;

import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.profile.WorkerTariff;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WorkerTariffsPresenter extends BasePresenter implements WorkerTariffsContract.IPresenter{
	private final WorkerTariffsContract.IView view;
	
	@Inject
	ProfileRepository profileRepository;
	@Inject
	CurrentDriverRepository currentDriverRepository;
	
	/**
	 * Filled only by getTariffs; the three group lists are rebuilt on every call.
	 */
	private List<WorkerTariff> workerTariffs;
	private ArrayList<WorkerTariff> activeTariffs, onceTariffs, subTariffs;
	private CurrentDriver currentDriver;
	private Profile profile;

	
	@Inject
	public WorkerTariffsPresenter(WorkerTariffsContract.IView view) {
		this.view = view;
	}
	
	@Override
	public CurrentDriver initCurrentDriver(){
		this.currentDriver = this.currentDriverRepository.getCurrentDriver();
		this.profile = this.profileRepository.getProfile(this.currentDriver);
		return currentDriver;
	}
	
	@Override
	public void getTariffs(){
		this.workerTariffs = this.profileRepository.getWorkerTariffs(this.currentDriver, this.profile);
		
		this.activeTariffs = new ArrayList<WorkerTariff>();
		this.onceTariffs = new ArrayList<WorkerTariff>();
		this.subTariffs = new ArrayList<WorkerTariff>();
		
		if(workerTariffs.size() == 0) this.view.showEmptyList();
		else {
			for(WorkerTariff workerTariff : this.workerTariffs){
				// Checks run in order, so a tariff marked active lands only in the active group
				// even if its type is ONCE or SUBSCRIPTION, and a tariff matching none of the
				// tests is not shown. For example, [active ONCE, ONCE, SUBSCRIPTION] gives 1
				// active, 1 once-off and 1 subscription.
				if(workerTariff.getTariff().equals("active")) this.activeTariffs.add(workerTariff);
				else if(workerTariff.getWorkerTariffType().equals("ONCE")) this.onceTariffs.add(workerTariff);
				else if(workerTariff.getWorkerTariffType().equals("SUBSCRIPTION")) this.subTariffs.add(workerTariff);
			}
			
			if(this.activeTariffs.size() > 0) this.view.showActiveTariffs(this.activeTariffs);
			if(this.onceTariffs.size() > 0) this.view.showOnceTariffs(this.onceTariffs);
			if(this.subTariffs.size() > 0) this.view.showSubTariffs(this.subTariffs);
		}
	}

	@Override
	public void setTariff(View v){
		// The tag holds the tariff id the fragment set on each row. save persists the driver
		// before the view is closed.
		this.currentDriver.setWorkerTariffId(v.getTag().toString());
		this.currentDriver.save();
		view.closeTariffWindow();
	}
}
