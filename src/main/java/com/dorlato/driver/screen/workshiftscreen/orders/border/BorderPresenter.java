/*
 * Drives the screen where a driver creates and starts an order, through four steps: loading client
 * tariffs, loading extra options for a tariff, estimating the route cost, and creating the order.
 * initCurrentDriver must be called first, because it sets the context, driver and profile that
 * every request and string lookup uses. loadTariffs fills tariffList, shows its first entry and
 * chains into getAdditionalOptions for it. startBorder nests four callbacks: create the order,
 * fetch it by id, save it locally via saveOrder, then send a status change. saveOrder reads the
 * tariffCity and tariffTrack fields that the fetch step fills, so it only works after that fetch
 * has succeeded.
 */
package com.dorlato.driver.screen.workshiftscreen.orders.border;

import android.content.Context;

import com.google.gson.Gson;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.AppPreferences;
import com.dorlato.driver.data.entity.currentdriver.CurrentDriver;
import com.dorlato.driver.data.entity.order.BonusData;
import com.dorlato.driver.data.entity.order.Client;
import com.dorlato.driver.data.entity.order.CostData;
import com.dorlato.driver.data.entity.order.Fines;
import com.dorlato.driver.data.entity.order.Options;
import com.dorlato.driver.data.entity.order.Order;
import com.dorlato.driver.data.entity.order.Point;
import com.dorlato.driver.data.entity.order.Tariff;
import com.dorlato.driver.data.entity.order.border.BorderOption;
import com.dorlato.driver.data.entity.order.border.TariffInfo;
import com.dorlato.driver.data.entity.order.border.TariffInfoResult;
import com.dorlato.driver.data.entity.order.tariff.ClientTariff;
import com.dorlato.driver.data.entity.profile.Profile;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.network.RequestCallbackListener;
import com.dorlato.driver.data.network.ResponseError;
import com.dorlato.driver.data.network.interceptor.NoConnectivityException;
import com.dorlato.driver.data.repositories.currentdriver.CurrentDriverRepository;
import com.dorlato.driver.data.repositories.order.OrderRepository;
import com.dorlato.driver.data.repositories.profile.ProfileRepository;
import com.dorlato.driver.screen.base.BasePresenter;
import com.dorlato.driver.utils.ErrorUtils;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.TypefaceSpanEx;
import com.dorlato.driver.utils.UiUtils;

import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BorderPresenter extends BasePresenter implements BorderContract.IPresenter {

  /**
   * Every UI update from the request callbacks goes through this view.
   */
  private final BorderContract.IView view;

  /**
   * The repositories are injected into fields, so they are set only after the constructor has run;
   * the constructor must not use them.
   */
  @Inject
  CurrentDriverRepository currentDriverRepository;
  @Inject
  OrderRepository orderRepository;
  @Inject
  ProfileRepository profileRepository;
  /**
   * Set by initCurrentDriver and passed to every repository call, so no request may start before
   * that call.
   */
  private CurrentDriver currentDriver;
  /**
   * Parking zone found for the order's first address when the parking ratio is enabled; when it is
   * non-null, saveOrder adds parking cost to the summary and planting prices.
   */
  private Parking parkingStart = null;
  /**
   * Addresses of the fetched order, refilled on each successful fetch and linked to the saved
   * order in saveOrder.
   */
  private final List<Point> pointList = new ArrayList<>();
  private final List<Options> optionsList = new ArrayList<>();
  /**
   * Tariffs built by loadTariffs; index 0 is the default used by getEstimatedCost and shown after
   * loading.
   */
  private final ArrayList<TariffInfo> tariffList = new ArrayList<>();
  private Profile profile;

  @Inject
  BorderPresenter(BorderContract.IView view) {
    this.view = view;
  }

  /**
   * Set in initCurrentDriver; used for preferences, string resources and cost formatting.
   */
  private Context context;

  @Override
  public void initCurrentDriver(Context context) {
    this.context = context;
    this.currentDriver = currentDriverRepository.getCurrentDriver();
    this.profile = profileRepository.getProfile(currentDriver);
    // The saved language preference is read under the "favorite_lang" key and passed to the view.
    view.initLanguage(new AppPreferences(this.context).getText("favorite_lang"));
  }

  @Override
  public void loadTariffs() {
    // The full-screen progress dialog wraps the request via the pre- and post-execute callbacks.
    orderRepository.loadClientTariffs(currentDriver, new RequestCallbackListener() {
      @Override
      public void onPreExecute(Disposable disposable) {
        view.showProgressDialog(true);
      }

      @Override
      public void onPostExecute() {
        view.showProgressDialog(false);
      }

      @Override
      public void onNetworkError(Throwable throwable) {
        view.showNetworkError(ErrorUtils.getJavaErrorDescription(throwable));
      }

      @Override
      public void onError(Throwable t) {
        // A server error response shows no tariff; a host or connectivity failure is only logged,
        // and anything else prints its stack trace.
        if (t instanceof ResponseError) {
          view.showTariff(null);
        } else if (t instanceof UnknownHostException || t instanceof NoConnectivityException) {
          Timber.e("Unable to resolve host of URL: %s on loadClientTariffs", "https://api.taxi.example:8088/v3/api/");
        } else {
          t.printStackTrace();
        }
      }

      @Override
      public void onSuccess(List<Object> data) {
        // Only id, label and day flag are copied from each result, and every element is cast to
        // TariffInfoResult. For example, three results give three entries: the first is shown and
        // its options are requested.
        if (data.size() > 0) {
          for (int i = 0; i < data.size(); i++) {
            TariffInfo ti = new TariffInfo();
            ti.setTariffId(((TariffInfoResult) data.get(i)).getTariffInfo().getTariffId());
            ti.setTariffLabel(((TariffInfoResult) data.get(i)).getTariffInfo().getTariffLabel());
            ti.setDay(((TariffInfoResult) data.get(i)).getTariffInfo().isDay());

            tariffList.add(ti);
          }

          view.showTariff(tariffList.get(0));
          getAdditionalOptions(tariffList.get(0).getTariffId());
        } else {
          // An empty response shows no tariff and requests no options.
          view.showTariff(null);
        }
      }
    });
  }

  @Override
  public void getAdditionalOptions(String tariff) {
    // The options area goes into loading state before the request; the second argument later tells
    // the view whether any options arrived.
    view.showOptionsLoading(true, false);

    orderRepository.getAdditionalOptions(currentDriver, tariff, new RequestCallbackListener() {
      @Override
      public void onPreExecute(Disposable disposable) {
        view.showProgressBar(true);
      }

      @Override
      public void onPostExecute() {
        view.showProgressBar(false);
      }

      @Override
      public void onNetworkError(Throwable throwable) {
        view.showNetworkError(ErrorUtils.getJavaErrorDescription(throwable));
      }

      @Override
      public void onError(Throwable t) {
        view.showOptionsLoading(false, false);
        // The loading state is cleared with "no options" first, so the view leaves loading state
        // whichever error branch runs.
        if (t instanceof ResponseError) {
          view.showSnackbar(ErrorUtils.getErrorDescription(((ResponseError) t).getInfo()));
        } else if (t instanceof UnknownHostException || t instanceof NoConnectivityException) {
          Timber.e("Unable to resolve host of URL: %s on getAdditionalOptions", "https://api.taxi.example:8088/v3/api/");
        } else {
          t.printStackTrace();
        }
      }

      @Override
      public void onSuccess(List<Object> data) {
        // An empty result skips onOptionsLoaded and only clears loading with false.
        if (data.size() > 0) {
          ArrayList<BorderOption> list = new ArrayList<>();
          for (int i = 0; i < data.size(); i++) {
            list.add(((BorderOption) data.get(i)));
          }

          view.onOptionsLoaded(list);
        }

        view.showOptionsLoading(false, data.size() > 0);
      }
    });
  }

  @Override
  public void addPoint() {
    view.showAutocompleteDialog(currentDriver);
  }

  @Override
  public void getEstimatedCost(final ArrayList<Point> addresses, String tariffId) {
    // An empty id falls back to the first loaded tariff, so this requires loadTariffs to have
    // produced at least one entry; otherwise get(0) throws.
    if (tariffId.isEmpty()) {
      tariffId = tariffList.get(0).getTariffId();
    }

    orderRepository.getEstimatedCost(currentDriver, addresses, tariffId, new RequestCallbackListener() {
      @Override
      public void onPreExecute(Disposable disposable) {
        view.showEstimatedCostBar(true);
      }

      @Override
      public void onPostExecute() {
        view.showEstimatedCostBar(false);
      }

      @Override
      public void onError(Throwable t) {
        if (t instanceof UnknownHostException || t instanceof NoConnectivityException) {
          Timber.e("Unable to resolve host of URL: %s on getEstimatedCost", "https://api.taxi.example:8088/v3/api/");
        } else {
          t.printStackTrace();
        }
      }

      @Override
      public void onSuccess(CostData data) {
        // The first argument is true only when the route has more than one address. The text joins
        // cost with currency, then distance and time, each followed by its unit string; distance
        // 12 and time 20 give "<cost>, 12 <distance unit>, 20 <minutes unit>".
        view.showEstimatedCost(addresses.size() > 1,
            TypefaceSpanEx.getCostWithCurrency(context, data.getSummaryCost()) + ", " +
                data.getSummaryDistance() + " " + context.getString(R.string.text_dis) + ", " +
                data.getSummaryTime() + " " + context.getString(R.string.text_time_min));
      }
    });
  }

  @Override
  public void startBorder(ArrayList<Point> addressList, String phone, String options, String tariffId) {
    // createOrder yields only the new order's id, so the full order is fetched next before
    // anything is saved.
    orderRepository.createOrder(currentDriver, addressList, phone, options, tariffId, new RequestCallbackListener() {
      @Override
      public void onPreExecute(Disposable disposable) {
        view.showProgressDialog(true);
      }

      @Override
      public void onPostExecute() {
        view.showProgressDialog(false);
      }

      @Override
      public void onNetworkError(Throwable throwable) {
        view.showNetworkError(ErrorUtils.getJavaErrorDescription(throwable));
      }

      @Override
      public void onError(Throwable t) {
        if (t instanceof ResponseError) {
          view.showError(ErrorUtils.getErrorDescription(((ResponseError) t).getInfo()));
        } else if (t instanceof UnknownHostException || t instanceof NoConnectivityException) {
          Timber.e("Unable to resolve host of URL: %s on createOrder", "https://api.taxi.example:8088/v3/api/");
        } else {
          t.printStackTrace();
        }
      }

      @Override
      public void onSuccess(String orderId) {
        orderRepository.getOrderForId(currentDriver, 0, orderId, new RequestCallbackListener() {
          @Override
          public void onPreExecute(Disposable disposable) {
            view.showProgressDialog(true);
          }

          @Override
          public void onPostExecute() {
            view.showProgressDialog(false);
          }

          @Override
          public void onError(Throwable t) {
            if (t instanceof UnknownHostException || t instanceof NoConnectivityException) {
              Timber.e("Unable to resolve host of URL: %s on getOrderForId", "https://api.taxi.example:8088/v3/api/");
            } else {
              t.printStackTrace();
            }
          }

          @Override
          public void onSuccess(Order order) {
            // The city and track tariff data are turned back into JSON strings. saveOrder stores
            // these strings on the order, and they are also parsed into ClientTariff objects that
            // each hold a reference to the order.
            Gson gson = new Gson();
            tariffCityStr = gson.toJson(order.getCostData().getTariffInfo().getTariffDataCity());
            tariffTrackStr = gson.toJson(order.getCostData().getTariffInfo().getTariffDataTrack());

            try {
              tariffCity = ClientTariff.createTariff(new JSONObject(tariffCityStr), order.getCostData().getTariffInfo().isDay(), "CITY", order.getBonusPayment(), order.getBonusData(), null);
              tariffTrack = ClientTariff.createTariff(new JSONObject(tariffTrackStr), order.getCostData().getTariffInfo().isDay(), "TRACK", order.getBonusPayment(), order.getBonusData(), null);

              tariffCity.setOrder(order);
              tariffTrack.setOrder(order);
            } catch (JSONException e) {
              e.printStackTrace();
              return;
            }

            // Cleared first so addresses of an earlier order are not saved with this one.
            pointList.clear();

            for (Point p : order.getAddress()) {
              if (p.getStreet().equals(context.getResources().getString(R.string.orders_to_coord))) {
                p.setStreet(context.getResources().getString(R.string.orders_to_coord));
              }

              pointList.add(p);
            }

            // Cleared and refilled for the same reason, so saveOrder links only this order's
            // options.
            optionsList.clear();
            optionsList.addAll(order.getOptions());

            // The generated id is passed only with this status request.
            final String uuID = Tools.generateUUID();
            // The local save and beginOrder happen before the status request and do not depend on
            // its outcome.
            saveOrder();

            orderRepository.setOrderStatus(currentDriver, order.getOrderId(), "17", uuID, 0, "", new RequestCallbackListener() {
              @Override
              public void onPreExecute(Disposable disposable) {
                view.showProgressDialog(true);
              }

              @Override
              public void onPostExecute() {
                view.showProgressDialog(false);
              }

              @Override
              public void onError(Throwable t) {
                if (t instanceof UnknownHostException || t instanceof NoConnectivityException) {
                  Timber.e("Unable to resolve host of URL: %s on setOrderStatus", "https://api.taxi.example:8088/v3/api/");
                } else {
                  t.printStackTrace();
                }
              }
            });
          }
        });
      }
    });
  }

  @Override
  public void saveOrder() {
    // The order object comes from tariffCity, so startBorder's fetch must have filled that field
    // before this runs.
    Order order = tariffCity.getOrder();
    order.setCurrentDriver(currentDriver);
    order.setStage(2);
    order.setStartPoint(order.getCostData().getStartPointLocation());
    order.setEnableParkingRatio(order.getCostData().getEnableParkingRatio());
    order.setCalculationPoint(order.getCostData().getTariffInfo().getCalculationPoint());
    // Wait times are stored as negative milliseconds. A city wait of 5 gives 5 × -60000 = -300000;
    // a driving wait of 30 gives -(30 × 1000) = -30000.
    order.setTimeWaitCityClient(tariffCity.getWaitTime() * -60000L);
    order.setTimeWaitTrackClient(tariffTrack.getWaitTime() * -60000L);
    order.setHandBrake(order.getTariff().getAutoDowntime());
    // Both start times come from separate Date calls and can differ by a millisecond.
    order.setTimeBeginWait(new Date().getTime());
    order.setTimeBeginOrder(new Date().getTime());
    order.setTimeWaitCityInOrder(-(tariffCity.getWaitDrivingTime() * 1000L));
    order.setTimeWaitTrackInOrder(-(tariffTrack.getWaitDrivingTime() * 1000L));

    // Parking is looked up only when the ratio flag is exactly 1 and intervals are off. The first
    // address's lat/lon strings are parsed as doubles, and a non-numeric value throws here.
    if (order.getEnableParkingRatio() == 1 && !AppParams.USE_INTERVALS) {
      this.parkingStart = UiUtils.getParkingDopCost(Double.parseDouble(order.getAddress().get(0).getLat()), Double
          .parseDouble(order.getAddress().get(0).getLon()));
    }

    // If the city cost fails to parse, the out-of-city cost is skipped as well, because both sit
    // in one try block.
    try {
      order.setFixCityCost(Double.parseDouble(order.getCostData().getCityCost()));
      order.setFixOutCityCost(Double.parseDouble(order.getCostData().getOutCityCost()));
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A fixed order with a promo discount uses the undiscounted summary cost, and every other
    // order uses the summary cost. In either case parking cost is added when a parking zone was
    // found; the sum is computed as a double and stored as a string.
    if (order.isFix() == 1 && order.getPromoCodeDiscount() > 0) {
      if (this.parkingStart != null) {
        order.setSummaryCost(String.valueOf(UiUtils.addParkingCost(this.parkingStart, Double.parseDouble(order
            .getCostData().getSummaryCostNoDiscount()), 0)));
      } else {
        order.setSummaryCost(order.getCostData().getSummaryCostNoDiscount());
      }
    } else {
      if (this.parkingStart != null) {
        order.setSummaryCost(String.valueOf(UiUtils.addParkingCost(this.parkingStart, Double.parseDouble(order
            .getCostData().getSummaryCost()), 0)));
      } else {
        order.setSummaryCost(order.getCostData().getSummaryCost());
      }
    }

    // Start location "in" takes planting cost, minimum price and rounding from the city tariff,
    // and any other value takes them from the track tariff.
    if (order.getCostData().getStartPointLocation().equals("in")) {
      if (this.parkingStart != null) {
        order.setPlantingCost(UiUtils.addParkingCost(this.parkingStart, tariffCity.getPlantingPrice(), 0));
      } else {
        order.setPlantingCost(tariffCity.getPlantingPrice());
      }

      order.setMinPrice(tariffCity.getMinPrice());
      // A rounding of 0 or less is stored as 1, so later rounding never works with a zero step.
      order.setRounding(tariffCity.getRounding() > 0 ? tariffCity.getRounding() : 1);
      order.setRoundingType(tariffCity.getRoundingType());
    } else {
      if (this.parkingStart != null) {
        order.setPlantingCost(UiUtils.addParkingCost(this.parkingStart, tariffTrack.getPlantingPrice(), 0));
      } else {
        order.setPlantingCost(tariffTrack.getPlantingPrice());
      }

      order.setMinPrice(tariffTrack.getMinPrice());
      order.setRounding(tariffTrack.getRounding() > 0 ? tariffTrack.getRounding() : 1);
      order.setRoundingType(tariffTrack.getRoundingType());
    }

    order.setJsonCityTariff(tariffCityStr);
    order.setJsonTrackTariff(tariffTrackStr);
    // The additionals cost is parsed without a catch, so a non-numeric value stops the save before
    // order.save().
    order.setDopCost(Double.parseDouble(order.getCostData().getAdditionalsCost()));
    order.setAdditionalsCost(order.getCostData().getAdditionalsCost());
    order.setSummaryTime(order.getCostData().getSummaryTime());
    order.setSummaryDistance(order.getCostData().getSummaryDistance());
    order.setComment("");

    // The order is saved before its children, so each child's setOrder refers to a stored order.
    order.save();

    if (!order.getFineList().isEmpty()) {
      for (Fines f : order.getFineList()) {
        f.setOrder(order);
        f.save();
      }
    }

    // Every collected address and option is linked to this order and saved; an empty list simply
    // saves nothing.
    for (Point p : pointList) {
      p.setOrder(order);
      p.save();
    }

    for (Options opt : optionsList) {
      opt.setOrder(order);
      opt.save();
    }

    Tariff tariff = order.getTariff();
    tariff.setOrder(order);
    tariff.save();

    if (order.getBonusData() != null) {
      BonusData bonusData = order.getBonusData();
      bonusData.setOrder(order);
      bonusData.save();
    }

    CostData cost = order.getCostData();
    cost.setOrder(order);
    cost.save();

    Client client;

    // An order without a client gets a placeholder client whose last name is the orders_border
    // string.
    if (order.getClient() == null) {
      client = new Client();
      client.setLastName(context.getString(R.string.orders_border));
      client.setOrder(order);
    } else {
      client = order.getClient();
    }

    client.save();
    tariffCity.save();
    tariffTrack.save();

    // The amount passed to beginOrder is chosen by the fix flags. Fixed by dispatcher gives the
    // operator cost; fixed otherwise gives the summary cost; not fixed gives the order cost as a
    // string.
    view.beginOrder(profile, order.isFix() == 1 ? (order.isFixByDispatcher() == 1 ? order.getOperatorCost() : order
        .getSummaryCost()) : String.valueOf(order.getCostOrder()));
  }

  /**
   * Filled by the fetch step in startBorder and read by saveOrder.
   */
  private ClientTariff tariffCity;
  private ClientTariff tariffTrack;
  private String tariffCityStr;
  private String tariffTrackStr;

  @Override
  public void onClickTariff(String tariff) {
    int position = 0;

    // An empty id, or an id not found in tariffList, leaves the dialog preselecting position 0.
    if (!tariff.isEmpty()) {
      for (int i = 0; i < tariffList.size(); i++) {
        if (tariffList.get(i).getTariffId().equals(tariff)) {
          position = i;
          break;
        }
      }
    }

    view.showTariffsDialog(tariffList, context.getResources().getString(R.string.dialog_tariff_title), position);
  }

  @Override
  public TariffInfo onSelectedTariff(TariffInfo info) {
    // Only a tariff with a non-empty label is shown; the argument is returned unchanged either
    // way.
    if (info.getTariffLabel().length() > 0) {
      view.showTariff(info);
    }

    return info;
  }
}
