/*
 * Shows the short sign-in form, where a driver enters a sign and password for a fixed domain and
 * the fragment hands them to the presenter. The fragment builds its Dagger component with itself
 * as the view and wires the buttons in initViews. It requires fine location permission before
 * submitting; a grant that arrives later submits the form. The presenter's callbacks then open the
 * work or entrance screen, restart at the splash screen, or show a message and re-enable the
 * buttons disabled at submission.
 */
package com.dorlato.driver.screen.entrancescreen.registration_short;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import com.dorlato.driver.App;
import com.dorlato.driver.AppConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.entrancescreen.EntranceActivity;
import com.dorlato.driver.screen.entrancescreen.RegistrationActivity;
import com.dorlato.driver.screen.entrancescreen.registration_short.di.DaggerRegistrationOtherComponent;
import com.dorlato.driver.screen.entrancescreen.registration_short.di.RegistrationOtherModule;
import com.dorlato.driver.screen.splashscreen.SplashActivity;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.UiUtils;

import javax.inject.Inject;

public class RegistrationShortFragment
        extends BaseFragment
        implements RegistrationOtherContract.IView {

    @BindView(R.id.et_sign) AppCompatEditText etSign;
    @BindView(R.id.et_password) AppCompatEditText etPassword;
    @BindView(R.id.btn_back) Button btnBack;
    @BindView(R.id.btn_save) Button btnSave;
    @BindView(R.id.btn_registration) Button btnRegistration;
    @BindView(R.id.addition_notice) LinearLayout llNotice;
    @BindView(R.id.tv_notice) TextView tvNotice;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Inject RegistrationOtherPresenter presenter;

    /**
     * The host activity's application is cast to App to reach the network component. initViews
     * calls the presenter, which is set only by the inject call here.
     */
    @Override
    protected void initializeDaggerComponent() {
        DaggerRegistrationOtherComponent.builder()
                .networkComponent(((App)getActivity().getApplication()).getNetworkComponent())
                .registrationOtherModule(new RegistrationOtherModule(this))
                .build().inject(this);
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_registration_short;
    }

    @Override
    protected void initViews() {
        tvNotice.setText("Если у вас нет аккаунта, зарегистрируйтесь водителем");
        tvVersion.setText(String.format("v%s", Tools.getApplicationVersion(getActivity())));

        btnRegistration.setText("Стать водителем");
        btnRegistration.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.driver-signup.example")));
        });

        // The back button to the entrance list appears only when at least one taxi service is
        // stored. With none, it is hidden as GONE.
        if (presenter.getServiceList().size() > 0) {
            showBackButton(true);
        } else {
            showBackButton(false);
        }

        // Done on the password keyboard only hides the keyboard and consumes the action; it does
        // not submit the form.
        etPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(getActivity(), etPassword);
                return true;
            }
            return false;
        });

        btnBack.setOnClickListener(view -> startEntranceListActivity());

        btnSave.setOnClickListener(view -> {
            // Without fine location, the click only starts the permission request. Submission
            // resumes in onRequestPermissionsResult once the grant comes back.
            if (!Tools.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Tools.requestPermissionProcedure(getActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        AppConstants.REQUEST_LITE_LOCATION_PERMISSION);
            } else {
                handleInput();
            }
        });
    }

    private void handleInput() {
        // The buttons are disabled before validation to block a second submit. The empty-field
        // branch, showError and showDriverExistAlert re-enable them; a success navigates away
        // instead.
        btnSave.setEnabled(false);

        if (btnRegistration.getVisibility() == View.VISIBLE) {
            btnRegistration.setEnabled(false);
        }

        // The domain is fixed rather than entered, so every sign is checked and registered against
        // this single value.
        String domen = "dorlato";
        String driverSign = etSign.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        // Inputs are trimmed first, so a field holding only spaces counts as empty. Both fields
        // can be marked with an error at once.
        if (driverSign.isEmpty() || password.isEmpty()) {
            btnSave.setEnabled(true);

            if (btnRegistration.getVisibility() == View.VISIBLE) {
                btnRegistration.setEnabled(true);
            }

            if (driverSign.isEmpty())
                etSign.setError(getString(R.string.error_edittext_empty));
            if (password.isEmpty())
                etPassword.setError(getString(R.string.error_edittext_empty));
        } else {
            UiUtils.hideKeyboard(getActivity());
            presenter.addService(getActivity(), domen, driverSign, password);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and only for the code the save button requests. A
        // denial does nothing, and the buttons stay enabled since handleInput never ran.
        if (requestCode == AppConstants.REQUEST_LITE_LOCATION_PERMISSION
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            handleInput();
    }

    /**
     * Both navigation methods cast the host to RegistrationActivity, so the fragment must be
     * hosted by that activity.
     */
    @Override
    public void startEntranceListActivity() {
        ((RegistrationActivity)getActivity()).startNextActivity(EntranceActivity.class);
    }

    @Override
    public void startWorkActivity() {
        ((RegistrationActivity)getActivity()).startNextActivity(WorkActivity.class);
    }

    @Override
    public void showBackButton(boolean show) {
        if (show) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int errorMessageId) {
        showSnackbar(errorMessageId);
        btnSave.setEnabled(true);

        if (btnRegistration.getVisibility() == View.VISIBLE) {
            btnRegistration.setEnabled(true);
        }
    }

    @Override
    public void restartActivity() {
        // The splash screen starts with CLEAR_TOP and NEW_TASK, and the host activity is finished
        // as well, so the form is not left behind.
        Intent intent = new Intent(getActivity(), SplashActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showDriverExistAlert() {
        showSnackbar(getActivity().getString(R.string.error_driver_exist));
        btnSave.setEnabled(true);

        if (btnRegistration.getVisibility() == View.VISIBLE) {
            btnRegistration.setEnabled(true);
        }
    }

}
