/*
 * Declares the operations on taxi-service accounts. Adding a service by credentials and clearing
 * after a worker's removal report through a callback listener. Listing services, looking one up by
 * id and deleting by id return directly.
 */
package com.dorlato.driver.data.repositories.taxiservice;

import android.content.Context;

import com.dorlato.driver.data.entity.ServiceInfo;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.network.RequestCallbackListener;

import java.util.List;

public interface ITaxiServiceRepository {
    void clearAfterWorkerRemoved(CurrentDriver currentDriver, RequestCallbackListener callbackListener);

    List<ServiceInfo> getListTaxiServices();


    ServiceInfo getServiceInfo(long id);

    void addTaxiService(Context context, String login, String workerLogin, String workerPassword, RequestCallbackListener callbackListener);

    void deleteTaxiService(long taxiServiceId);

}
