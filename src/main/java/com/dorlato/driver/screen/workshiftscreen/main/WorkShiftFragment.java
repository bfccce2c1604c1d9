/*
 * Shows the work-shift screen. After the presenter is injected, initViews asks it for driver data,
 * embeds a Yandex map as a child fragment, wires the map buttons to EventBus MapControlEvent
 * posts, and starts the presenter's one-second clock. The presenter calls back showDefaultData,
 * which posts the city center as a sticky map position and arms the parking button. It also calls
 * showCurrentTime, which fills the timer text. showStatus, showParking and showAnchor are public
 * setters for other code, and onDestroyView stops the presenter's clock.
 */
package com.dorlato.driver.screen.workshiftscreen.main;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorlato.driver.App;
import com.dorlato.driver.R;
import com.dorlato.driver.data.AppParams;
import com.dorlato.driver.data.entity.workshift.Parking;
import com.dorlato.driver.data.events.maps.MapControlEvent;
import com.dorlato.driver.data.events.maps.ShowDarkwingDuckEvent;
import com.dorlato.driver.data.events.maps.ShowPositionEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.base.maps.yandex.YandexMapFragment;
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity;
import com.dorlato.driver.screen.workshiftscreen.main.di.DaggerWorkShiftComponent;
import com.dorlato.driver.screen.workshiftscreen.main.di.WorkShiftModule;
import com.dorlato.driver.screen.workshiftscreen.parking.ParkingFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class WorkShiftFragment extends BaseFragment
    implements WorkShiftContract.IView {

  @BindView(R.id.map_container)
  FrameLayout container;
  @BindView(R.id.fl_parking)
  View flParking;
  @BindView(R.id.tv_workshift_timer)
  TextView tvTimer;
  @BindView(R.id.tv_workshift_status)
  TextView tvStatus;
  @BindView(R.id.tv_workshift_parking)
  TextView tvParking;
  @BindView(R.id.fl_border_start)
  View flBorderStart;
  @BindView(R.id.layout_parking_root)
  LinearLayout llParkingRoot;

  @BindView(R.id.map_zoom_p)
  FloatingActionButton zoomUp;
  @BindView(R.id.map_zoom_m)
  FloatingActionButton zoomDown;
  @BindView(R.id.map_gps)
  FloatingActionButton positionButton;
  @BindView(R.id.map_traffic)
  FloatingActionButton trafficButton;
  @BindView(R.id.map_3d)
  FloatingActionButton map3dBtn;

  /**
   * Must be set by initializeDaggerComponent before initViews runs, because initViews calls the
   * presenter straight away.
   */
  @Inject
  WorkShiftPresenter presenter;

  @Override
  protected int layoutResId() {
    return R.layout.fragment_workshift;
  }

  @Override
  protected void initializeDaggerComponent() {
    DaggerWorkShiftComponent.builder()
        .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
        .workShiftModule(new WorkShiftModule(this))
        .build()
        .inject(this);
  }

  @Override
  protected void initViews() {
    // Must come first: loadData caches the driver and profile that getAllowCreateOrder below and
    // every clock tick read.
    presenter.loadData();

    YandexMapFragment yandexMapFragment = YandexMapFragment.newInstance();
    // Replace rather than add, so re-creating the view leaves one map under the "ftYandexMap" tag;
    // the commit runs later, not inside this call.
    getChildFragmentManager()
        .beginTransaction()
        .replace(R.id.map_container, yandexMapFragment, "ftYandexMap")
        .commit();
    // Arguments come only from an SOS notification: the map shows that point and car. Sticky,
    // because the map registers only once it starts, after this.
    if (getArguments() != null) {
      EventBus.getDefault().postSticky(new ShowDarkwingDuckEvent(getArguments().getFloat("lat"),
          getArguments().getFloat("lon"), getArguments().getString("car_data")));
    }

    // The border button is made visible only when both the build flag and the profile permission
    // are on; the click listener below is attached either way.
    if(AppParams.SHOW_BORDER_HOT_KEY && presenter.getAllowCreateOrder()) {
      flBorderStart.setVisibility(View.VISIBLE);
    }
    flBorderStart.setOnClickListener(v ->
        ((WorkShiftActivity) getActivity()).replaceBorderFragment()
    );

    // Each map button posts a MapControlEvent with a command string, and whichever subscriber
    // handles that event must recognise these exact strings.
    zoomUp.setOnClickListener(v -> EventBus.getDefault().post(new MapControlEvent("zoomp")));

    zoomDown.setOnClickListener(v -> EventBus.getDefault().post(new MapControlEvent("zoomm")));

    positionButton.setOnClickListener(v -> EventBus.getDefault().post(new MapControlEvent("position")));

    trafficButton.setOnClickListener(v -> EventBus.getDefault().post(new MapControlEvent("traffic")));

    map3dBtn.setOnClickListener(v -> EventBus.getDefault().post(new MapControlEvent("anchor")));

    presenter.getCurrentTime();
  }

  @Override
  public void showDefaultData(String balance, Double lat, Double lon,
                              boolean viewQueue) {
    // Sticky, so a map fragment that registers after this call still receives the city center as
    // its first position.
    EventBus.getDefault().postSticky(new ShowPositionEvent(lat, lon));

    flParking.setOnClickListener(v -> {
      // A null or empty parking list counts as not ready yet, so the user sees the please-wait
      // message instead of an empty parking screen.
      if(presenter.getParkingList() != null && presenter.getParkingList().size() > 0) {
        // Adds the parking screen on top of the activity container and puts it on the back stack,
        // so Back returns here. The activity's shownFragment records the tag.
        // commitAllowingStateLoss does not throw if state was already saved.
        getActivity().getSupportFragmentManager().beginTransaction()
            .add(R.id.fl_work_container, new ParkingFragment(), "ftParking")
            .addToBackStack(null).commitAllowingStateLoss();
        ((WorkShiftActivity) getActivity()).shownFragment = "ftParking";
      } else {
        showSnackbar(getString(R.string.please_wait_sattelites));
      }
    });
  }

  @Override
  public void showCurrentTime(String hours, String minutes, String seconds) {
      // Ticks can arrive after the fragment detaches, when getActivity() is null; the catch turns
      // such a late tick into a printed stack trace instead of a crash.
      try {
        String help = String.format(getActivity().getResources().getString(R.string.current_time), hours, minutes, seconds);
        tvTimer.setText(help);
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  /**
   * The null check covers calls made after unbinding has cleared the view fields.
   */
  public void showStatus(String message) {
    if(tvStatus != null)
      tvStatus.setText(message);
  }

  public void showParking(Parking parking) {
    try {
      if (parking != null
          && tvParking != null) {
        tvParking.setText(parking.getParkingName());
        // The line count is known only after layout, so a one-time global layout listener checks
        // it. When the name wraps to more than one line, it hides the first child of the parent
        // LinearLayout; otherwise it shows that child.
        tvParking.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            if (tvParking != null) {
              if (tvParking.getLineCount() > 1) {
                ((LinearLayout) tvParking.getParent()).getChildAt(0).setVisibility(View.GONE);
              } else {
                ((LinearLayout) tvParking.getParent()).getChildAt(0).setVisibility(View.VISIBLE);
              }
              // Removing itself keeps the check from running again on every later layout pass.
              tvParking.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroyView() {
    // Stops the clock subscription so no further ticks call showCurrentTime on this fragment.
    presenter.dispose();
    super.onDestroyView();
  }

  /**
   * true shows the "position" icon on the GPS button, and false shows the "follow" icon.
   */
  public void showAnchor(boolean anchor) {
    if(anchor) {
      positionButton.setImageResource(R.drawable.position);
    } else {
      positionButton.setImageResource(R.drawable.follow);
    }
  }
}
