/*
 * Runs the SMS login screen: the user picks a country, types a phone number, receives a one-time
 * code and enters it to sign in. initializeDaggerComponent injects a presenter that has this
 * fragment as its view, and initViews then attaches the listeners. The number confirmed by the
 * country picker is kept in phone; both sendSms and authBySms read it, so the code step relies on
 * a valid number having been entered first. The IView methods switch between the phone and code
 * frames, show errors, or leave for the work screen. The toolbar home item goes back from code
 * entry to phone entry.
 */
package com.dorlato.driver.screen.entrancescreen.registration_sms;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.hbb20.CountryCodePicker;
import com.dorlato.driver.App;
import com.dorlato.driver.AppConstants;
import com.dorlato.driver.R;
import com.dorlato.driver.data.events.NewSmsCodeEvent;
import com.dorlato.driver.screen.base.fragments.BaseFragment;
import com.dorlato.driver.screen.base.views.Pinview;
import com.dorlato.driver.screen.entrancescreen.EntranceActivity;
import com.dorlato.driver.screen.entrancescreen.RegistrationActivity;
import com.dorlato.driver.screen.entrancescreen.registration_sms.di.DaggerRegistrationSmsComponent;
import com.dorlato.driver.screen.entrancescreen.registration_sms.di.RegistrationSmsModule;
import com.dorlato.driver.screen.workscreen.WorkActivity;
import com.dorlato.driver.utils.Tools;
import com.dorlato.driver.utils.UiUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class RegistrationSmsFragment extends BaseFragment implements RegistrationSmsContract.IView {


    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;
    @BindView(R.id.edt_phone_number)
    EditText edPhone;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_continue)
    Button nextBtn;
    @BindView(R.id.ll_code_input)
    LinearLayout llCode;
    @BindView(R.id.ll_phone_input)
    LinearLayout llPhone;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.pinview)
    Pinview pinview;
    @BindView(R.id.resend_code)
    Button resendCode;
    @BindView(R.id.btn_send)
    ImageButton sendCode;
    @BindView(R.id.btn_registration)
    Button btnRegistration;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.addition_notice)
    LinearLayout llNotice;

    /**
     * Holds the full number from the country picker and is set only when the picker reports a
     * valid number. showCodeFrame later rewrites it in display format, and both sendSms and
     * authBySms read it.
     */
    private String phone;

    @Inject
    RegistrationSmsPresenter presenter;



    @Override
    protected int layoutResId() {
        return R.layout.fragment_registration_sms;
    }

    /**
     * Must run before the presenter is used. The network component comes from the App class, so
     * the host activity's application object must be an App or the cast fails.
     */
    @Override
    protected void initializeDaggerComponent() {
        DaggerRegistrationSmsComponent.builder()
                .networkComponent(((App) getActivity().getApplication()).getNetworkComponent())
                .registrationSmsModule(new RegistrationSmsModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initViews() {
        tvNotice.setText("Если у вас нет аккаунта, зарегистрируйтесь водителем");
        btnRegistration.setText("Стать водителем");
        btnRegistration.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.driverservice.example"))));

        // The back button leads to the entrance list and appears only when the presenter reports
        // at least one service.
        if (presenter.getServiceList().size() > 0) {
            showBackButton(true);
        }
        else {
            showBackButton(false);
        }
        // Enables onOptionsItemSelected, which lets the toolbar home item return from code entry
        // to phone entry.
        setHasOptionsMenu(true);
        showPhoneFrame();
        btnBack.setOnClickListener(view -> {
            startEntranceListActivity();
        });
        // Fine location permission is checked first. If it is missing, the result arrives in
        // onRequestPermissionsResult, which sends the code only when the permission was granted.
        nextBtn.setOnClickListener(view -> {
            if (!Tools.hasPermissions(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Tools.requestPermissionProcedure(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, AppConstants.REQUEST_LITE_LOCATION_PERMISSION);
            } else {
                handleInput();
            }

        });

        // The tag stores the selected dial code plus a space, for example "+7 " when Russia is
        // chosen. The country listener below refreshes it.
        edPhone.setTag(countryCodePicker.getSelectedCountryCodeWithPlus() + " ");
        edPhone.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(getActivity(), edPhone);
                return true;
            }
            return false;
        });

        // Picking Kazakhstan switches the picker back to Russia, so KZ can never stay selected;
        // the two countries share dial code +7.
        countryCodePicker.setOnCountryChangeListener(() -> {
            if (countryCodePicker.getSelectedCountryNameCode().equalsIgnoreCase("kz")) {
                countryCodePicker.setCountryForNameCode("RU");
            }
            edPhone.setTag(countryCodePicker.getSelectedCountryCodeWithPlus() + " ");
        });

        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text contains a plus sign, the tag is reset to a single space.
                if (s.toString().contains("+")) {
                    edPhone.setTag(" ");
                }
                // Text longer than 11 characters that starts with "+" or "8" loses its first
                // character and is passed to the picker as a full number. For example,
                // "+79001234567" (12 characters) becomes "79001234567". The delete triggers this
                // watcher again, but the shorter text no longer exceeds 11 characters, so the
                // recursion stops.
                if (s.toString().startsWith("+") || s.toString().startsWith("8")) {
                    if (s.toString().length() > 11) {
                        s.delete(0, 1);
                        countryCodePicker.setFullNumber(s.toString());
                    }
                }
                // The clear icon shows only while the field has text. The touch listener below
                // finds it at index 2, the end position, and treats null there as no icon.
                if (!s.toString().isEmpty()) {
                    edPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getActivity().getDrawable(R.drawable.ic_close_material), null);
                }else {
                    edPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                }

            }
        });

        // Tapping the clear icon at the end of the field empties it
        edPhone.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (edPhone.getCompoundDrawables()[2] != null) {
                    // A tap hits the icon when its x lies within the icon's width of the right
                    // edge. For a field 600 wide and an icon 48 wide, any x of 552 or more clears
                    // the text.
                    if (event.getX() >= edPhone.getWidth() - edPhone.getCompoundDrawables()[2].getBounds().width()) {
                        edPhone.getText().clear();
                        return true;
                    }
                }
            }
            return false;
        });


        // Sends the typed code for the stored phone. The pin listener set in showCodeFrame also
        // calls authBySms, so a code can be sent by either path.
        sendCode.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(pinview.getWindowToken(), 0);
            presenter.authBySms(phone,pinview.getValue(),getActivity());
        });

        // Empties the pin by sending one delete key per pin slot, then asks for a new code for the
        // same phone.
        resendCode.setOnClickListener(v -> {
            for (int i = 0; i < pinview.getPinLength(); i++) {
                pinview.onKey(pinview.getFocusedChild(), KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            presenter.sendSms(phone,getActivity());
        });
        // Lets the picker read the typed digits so it can report whether the number is valid
        // through the listener below.
        countryCodePicker.registerCarrierNumberEditText(edPhone);
        // Validity controls the continue button. A valid number enables it and updates phone; an
        // invalid number disables it but leaves the last valid phone in place.
        countryCodePicker.setPhoneNumberValidityChangeListener(isValid -> {
            nextBtn.setEnabled(isValid);
            if (isValid) {
                phone = countryCodePicker.getFullNumber();
                nextBtn.setBackground(getResources().getDrawable(R.drawable.custom_button_green));
            } else {
                nextBtn.setBackground(getResources().getDrawable(R.drawable.custom_button_gray));

            }
        });
    }

    /**
     * Disables continue so the same number is not sent twice. showError and showDriverExistAlert
     * turn it back on.
     */
    private void handleInput() {
        nextBtn.setEnabled(false);
        presenter.sendSms(phone,getActivity());
    }

    /**
     * Only the location request is handled. If the user denies the permission, nothing is sent and
     * continue must be pressed again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case AppConstants.REQUEST_LITE_LOCATION_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handleInput();
                }
                break;
            }
        }
    }

    @Override
    public void showBackButton(boolean haveService) {
        if (haveService) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
    }


    /**
     * The flags clear activities above the target, and finishing the current activity keeps back
     * from returning here.
     */
    public void startEntranceListActivity() {
        startActivity(new Intent(getActivity(), EntranceActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        getActivity().finish();
    }

    /**
     * Shows phone entry and re-enables continue. The host activity must be a RegistrationActivity,
     * or the cast throws ClassCastException.
     */
    public void showPhoneFrame() {
        ((RegistrationActivity) getActivity()).setToolbarTitle(false,getString(R.string.entrance_registration_sms_enter_pnumber_title));
        llCode.setVisibility(View.GONE);
        llPhone.setVisibility(View.VISIBLE);
        nextBtn.setEnabled(true);
    }

    /**
     * A NewSmsCodeEvent fills the pin with the SMS body it carries.
     */
    @Subscribe
    public void onEvent(NewSmsCodeEvent event) {
        pinview.setValue(event.getSmsBody());
    }

    @Override
    public void onResume() {
        super.onResume();
        // isAdded stops the delayed task from touching a fragment that was detached during the 200
        // ms wait, when getActivity could return null.
        new Handler().postDelayed(() -> {
            if (!isAdded()) return;
            edPhone.requestFocus();
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(edPhone, InputMethodManager.SHOW_FORCED);

        }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        UiUtils.hideKeyboard(getActivity());
    }

    /**
     * Same flags as startEntranceListActivity, so the work screen replaces this task's stack and
     * this activity is finished.
     */
    @Override
    public void startWorkActivity() {
        startActivity(new Intent(getActivity(), WorkActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        getActivity().finish();
    }

    @Override
    public void showDriverExistAlert() {
        showSnackbar(getActivity().getString(R.string.error_driver_exist));
        nextBtn.setEnabled(true);
    }

    @Override
    public void showError(int stringRes) {
        showSnackbar(stringRes);
        nextBtn.setEnabled(true);
    }

    /**
     * Switches to code entry and rewrites phone in display format. It then parses the number with
     * a leading plus and shows it in international format. If parsing fails, it falls back to the
     * locally formatted string.
     */
    @Override
    public void showCodeFrame() {
        ((RegistrationActivity) getActivity()).setToolbarTitle(true,getString(R.string.entrance_registration_sms_enter_code));
        llCode.setVisibility(View.VISIBLE);
        llPhone.setVisibility(View.GONE);
        if (!phone.isEmpty()) {
            phone = PhoneNumberUtils.formatNumber(phone);
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            String intFormatPhone = null;
            try {
                PhoneNumber phoneNumber = phoneUtil.parse("+" + phone, null);
                intFormatPhone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            if (intFormatPhone == null) {
                description.setText(this.getString(R.string.entrance_registration_sms_inputcode_desctiption_text, phone));
            } else {
                description.setText(this.getString(R.string.entrance_registration_sms_inputcode_desctiption_text, intFormatPhone));
            }
        }


        pinview.requestFocus();
        // Once the pin is filled, the keyboard is hidden and the code is sent with the application
        // context. The lambda's pinview parameter shadows the field of the same name.
        pinview.setPinViewEventListener((pinview, fromUser) -> {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(pinview.getWindowToken(), 0);
            presenter.authBySms(phone,pinview.getValue(),getActivity().getApplicationContext());
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item always returns to phone entry rather than leaving the screen.
        if (item.getItemId() == android.R.id.home) {
            showPhoneFrame();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
