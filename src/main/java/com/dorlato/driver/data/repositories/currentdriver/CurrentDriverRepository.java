/*
 * Stores the drivers saved on the device and their linked records, using ActiveAndroid queries.
 * The active driver is the single row returned for active = true, and the city, position, tariff
 * and car lookups all start from it. Tariff and car lookups go on through the driver's Profile
 * row, matched by currentDriverID, and then by profileID. The delete-by-driver methods follow the
 * same links and delete each matching row one at a time, logging each. Each chained lookup
 * therefore needs the active driver and, where used, its profile row to exist.
 */
package com.dorlato.driver.data.repositories.currentdriver;

import android.util.Log;

import com.activeandroid.query.Select;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.profile.Car;
import com.dorlato.driver.data.entity.profile.City;
import com.dorlato.driver.data.entity.profile.Position;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.profile.WorkerTariff;

import java.util.List;

import javax.inject.Inject;

public class CurrentDriverRepository
{
    /**
     * Dagger can build this through the no-argument constructor; with no fields, any two instances
     * behave the same.
     */
    @Inject
    public CurrentDriverRepository()
    {
        // Empty
    }

    /**
     * Saves a new row marked active without touching the active flag of other saved drivers.
     */
    public CurrentDriver initCurrentDriver(String driverSign,
                                           String workerSecretKey,
                                           String tenant,
                                           String companyLogo,
                                           String companyName,
                                           String comment,
                                           String password)
    {
        CurrentDriver currentDriver = new CurrentDriver();
        currentDriver.setDriverSign(driverSign);
        currentDriver.setWorkerSecretKey(workerSecretKey);
        currentDriver.setTenant(tenant);
        currentDriver.setCompanyLogo(companyLogo);
        currentDriver.setCompanyName(companyName);
        currentDriver.setComment(comment);
        currentDriver.setPassword(password);
        currentDriver.setActive(true);
        // save() writes the row, after which the entity carries its database id.
        currentDriver.save();

        return currentDriver;
    }

    /**
     * Returns null when no row is active and the first match if several are; the throws clause
     * declares an unchecked exception the compiler does not enforce.
     */
    public CurrentDriver getCurrentDriver() throws NullPointerException
    {
        CurrentDriver currentDriver = new Select().from(CurrentDriver.class).where("active = ?", true)
                .executeSingle();
        return currentDriver;
    }

    /**
     * Matches on driverSign, returning null when none matches and the first row if several share a
     * sign.
     */
    public CurrentDriver getCurrentDriverBySign(String currentDriverSign) throws NullPointerException
    {
        CurrentDriver currentDriver = new Select().from(CurrentDriver.class).where("driverSign = ?",
                currentDriverSign).executeSingle();
        return currentDriver;
    }

    /**
     * Returns every saved driver, active or not.
     */
    public List<CurrentDriver> getCurrentDrivers()
    {
        List<CurrentDriver> currentDrivers = new Select().from(CurrentDriver.class).execute();
        return currentDrivers;
    }

    /**
     * Repeats the active-driver query inline, then matches City on that driver's cityId.
     */
    public City getCity()
    {
        CurrentDriver currentDriver = new Select().from(CurrentDriver.class).where("active = ?", true)
                .executeSingle();
        City city = new Select().from(City.class).where("cityId = ?", currentDriver.getCityId())
                .executeSingle();
        return city;
    }

    /**
     * Like getCity but reuses getCurrentDriver and matches Position on positionId.
     */
    public Position getPosition()
    {
        CurrentDriver currentDriver = getCurrentDriver();
        Position position = new Select().from(Position.class).where("positionId = ?",
                currentDriver.getPositionId()).executeSingle();
        return position;
    }

    /**
     * Positions link to the driver's row id, so the driver must already be saved; each row is
     * deleted with its own call.
     */
    public void deletePositionsByDriver(CurrentDriver currentDriver)
    {
        List<Position> positions = new Select().from(Position.class).where("currentDriverID " +
                " = ?", currentDriver.getId()).execute();
        for (Position position : positions) {
            Log.i("DB: INFO", "Position: " + position.getName() + " was deleted");
            position.delete();
        }
    }

    /**
     * Two hops: active driver, then Profile by currentDriverID, then WorkerTariff by profileID;
     * only the first tariff is returned even if the profile has several.
     */
    public WorkerTariff getWorkerTariff()
    {
        CurrentDriver currentDriver = new Select().from(CurrentDriver.class).where("active = " +
                "?", true).executeSingle();
        Profile profile = new Select().from(Profile.class).where("currentDriverID = ?",
                currentDriver.getId()).executeSingle();
        WorkerTariff workerTariff = new Select().from(WorkerTariff.class).where("profileID "
                + "= ?", profile.getId()).executeSingle();
        return workerTariff;
    }

    /**
     * Matches the worker_tariff_id column, the same query getWorkerTariffName runs; when no tariff
     * matches, reading the name throws NullPointerException.
     */
    public String getTariffName(String tariffId) throws NullPointerException
    {
        WorkerTariff workerTariff = new Select().from(WorkerTariff.class).where("worker_tariff_id = ?",
                tariffId).executeSingle();
        return workerTariff.getWorkerTariffName();
    }

    public String getWorkerTariffName(String tariffId) throws NullPointerException
    {
        WorkerTariff workerTariff = new Select().from(WorkerTariff.class).where("worker_tariff_id = ?",
                tariffId).executeSingle();
        return workerTariff.getWorkerTariffName();
    }

    /**
     * Same query, returning the row itself or null.
     */
    public WorkerTariff getTariff(String tariffId) throws NullPointerException
    {
        WorkerTariff workerTariff = new Select().from(WorkerTariff.class).where("worker_tariff_id = ?",
                tariffId).executeSingle();
        return workerTariff;
    }

    /**
     * Deletes every tariff of the driver's profile, not only the first, and requires that profile
     * to exist.
     */
    public void deleteTariffsByDriver(CurrentDriver currentDriver)
    {
        Profile profile = new Select().from(Profile.class).where("currentDriverID = ?",
                currentDriver.getId()).executeSingle();
        List<WorkerTariff> workerTariffs = new Select().from(WorkerTariff.class).where("profileID " +
                "= ?", profile.getId()).execute();
        for (WorkerTariff workerTariff : workerTariffs) {
            Log.i("DB: INFO", "WorkerTariff: " + workerTariff.getWorkerTariffName() + " was " +
                    "deleted");
            workerTariff.delete();
        }
    }

    /**
     * Follows the same driver-to-profile path as getWorkerTariff and ends at the first Car.
     */
    public Car getCar()
    {
        CurrentDriver currentDriver = new Select().from(CurrentDriver.class).where("active = " +
                "?", true).executeSingle();
        Profile profile = new Select().from(Profile.class).where("currentDriverID = ?",
                currentDriver.getId()).executeSingle();
        Car car = new Select().from(Car.class).where("profileID " +
                "= ?", profile.getId()).executeSingle();
        return car;
    }

    /**
     * Mirrors deleteTariffsByDriver for cars, deleting every car linked to the profile.
     */
    public void deleteCarsByDriver(CurrentDriver currentDriver)
    {
        Profile profile = new Select().from(Profile.class).where("currentDriverID = ?",
                currentDriver.getId()).executeSingle();
        List<Car> cars = new Select().from(Car.class).where("profileID " +
                "= ?", profile.getId()).execute();
        for (Car car : cars) {
            Log.i("DB: INFO", "Car: " + car.getWorkerCarDescr() + " was " +
                    "deleted");
            car.delete();
        }
    }

    /**
     * Matches ActiveAndroid's Id column; an unknown id does nothing.
     */
    public void deleteCurrentDriver(long id)
    {
        CurrentDriver currentDriver = new Select().from(CurrentDriver.class).where("Id = ?", id).executeSingle();
        if (currentDriver != null) {
            currentDriver.delete();
        }
    }
}
