/*
 * Collects the app's shared constants as static fields: activity and permission request codes,
 * SharedPreferences keys, dialog and fragment tags, bundle and map keys, ringtone names, time
 * spans in milliseconds and location-update settings. Nothing here runs except field
 * initialisation, and the log file path is built once when the class loads, from the external
 * storage directory. Only the string and number values matter at runtime, so editing a value
 * changes behaviour even when its name stays the same.
 */
package com.dorlato.driver;

import android.os.Environment;

import java.io.File;

/**
 * Application constants values
 */

public class AppConstants {
	/**
	 * Request codes in this class (3350, 9003, 9005, 5000, 1404, 5251, 5469, 9000) are all
	 * distinct and all below 65536, so a result can be matched back to the one request that
	 * produced it.
	 */
	public static final int REQUEST_CODE_MEDIA_LOCATION = 3350;
	/**
	 * A float, so it can be passed directly as a map zoom level.
	 */
	public static final float MAP_DEFAULT_ZOOM = 13;

	// files
	public static final String LOGGER_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "driver" + File.separator + "logs" + File.separator + "log4j.txt";

	// preference keys
	public static final String PREF_DEVICE_TOKEN             = "device_token";
	/**
	 * Each preference key's string is what gets persisted on the device, so renaming the value
	 * makes settings already saved under the old key unreachable.
	 */
	public static final String PREF_TOKEN_IS_SENT            = "sentTokenToServer";
	public static final String PREF_FAVORITE_LANG            = "favorite_lang";
	public static final String PREF_SETTING_FORCED_VOLUME    = "settings_forced_volume";
	public static final String PREF_THEME                    = "theme";
	public static final String PREF_ON_SHIFT                 = "on_shift";
	/**
	 * The stored key is longer than the constant's name and must stay exactly as written to keep
	 * reading existing settings.
	 */
	public static final String PREF_AUTO_START_TAXIMETER     = "pref_automatically_start_taximeter_after_the_free_timeout";
	public static final String PREF_STATUS_CONFIRM_REQUIRED  = "pref_status_confirm_required";
	public static final String PREF_REMIND_START_KEY         = "pref_remind_start";
	public static final String PREF_PUSH_OUT_FREE            = "pref_push_out_free";
	public static final String PREF_PUSH_OUT_PRE             = "pref_push_out_pre";
	public static final String PREF_SHOW_FLOATING_WINDOW     = "pref_need_show_floating_window_with_cost";
	public static final String PREF_IS_USER_WAS_NOTIFIED_ABOUT_LOCATION_PERMISSIONS = "pref_is_user_was_notified_about_location_permissions";
	public static final String PREF_IS_USER_CANCELLED_LOCATION_PERMISSIONS_REQUEST = "pref_is_user_cancelled_location_permissions_request";

	// dialogs
	public static final String DIALOG_CONFIRMATION_CODE = "dConfirmationCodeDialog";
	/**
	 * Dialog tags are looked up by their string value, so no two shown tags may share a value or
	 * one lookup would find the other's dialog.
	 */
	public static final String DIALOG_BORDER_OPTIONS = "ftBorderOptions";
	public static final String DIALOG_CREATE_TRIP_PASSENGER = "dCreateTripPassenger";
	public static final String DIALOG_STAGE_CONFIRM       = "dContinueDialog";
	public static final String DIALOG_FAILED_AMOUNT       = "dAmountDialog";
	public static final String DIALOG_MENU                = "dMenuDialog";
	public static final String DIALOG_AUTOCOMPLETE        = "dAutocompleteDialog";
	public static final String DIALOG_CAR_MILEAGE         = "dCarMileageDialog";
	public static final String DIALOG_DEBUG               = "dDebugDialog";
	public static final String DIALOG_EXPERIMENTAL        = "dExperimentalSettingsDialog";
	public static final String DIALOG_UPDATE_COST         = "dUpdateCostDialog";
	public static final String DIALOG_SOS_INFO            = "dSosInfoDialog";
	public static final String DIALOG_OLD_VERSION         = "dOldVersionDialog";
	public static final String DIALOG_NOTIFICATION_MANAGER= "dNotifyManagerDialog";
	public static final String DIALOG_SMS                 = "dSmsDialog";
	public static final String DIALOG_FEEDBACK            = "dFeedbackDialog";
	public static final String DIALOG_SIMPLE              = "dSimpleDialog";

	// fragment tags
	public static final String FRAGMENT_MAIN = "ftMain";
	/**
	 * The value does not match the constant's name; only the value is used as the fragment tag.
	 */
	public static final String FRAGMENT_ORDERS_BEFORE_SHIFT = "ftOrdersWork";
	public static final String FRAGMENT_TARIFFS = "ftTariffs";
	public static final String FRAGMENT_TARIFF = "ftTariff";
	public static final String FRAGMENT_INFO = "ftInfo";
	public static final String FRAGMENT_PROFILE = "ftProfile";
	public static final String FRAGMENT_TRIP_ACTIVE = "ftTripActive";
	public static final String FRAGMENT_ORDERS = "ftOrders";
	public static final String FRAGMENT_ORDER_INFO = "ftOrderInfo";
	public static final String FRAGMENT_ORDER_FINISH = "ftFinishOrder";
	public static final String FRAGMENT_ORDER_ACTIVE = "ftActiveOrder";
	public static final String FRAGMENT_ORDER_MAP = "ftOrderMap";
	public static final String FRAGMENT_ORDER_TAB_BORDER = "ftBorder";
	public static final String FRAGMENT_PARKING = "ftParking";
	public static final String FRAGMENT_INCOME_PAGER = "ftIncomePager";
	public static final String FRAGMENT_INCOME_TRANSACTIONS = "ftIncomeTransactions";
	public static final String FRAGMENT_INCOME_DETAIL = "ftIncomeDetail";
	public static final String FRAGMENT_INCOME_CARD_LIST = "ftIncomeCardList";
	public static final String FRAGMENT_SETTINGS = "ftSettings";
	public static final String FRAGMENT_TRIP_CREATE = "ftTripCreate";
	public static final String FRAGMENT_TRIP_LIST = "ftTripList";
	public static final String FRAGMENT_TRIP_INFO = "ftTripInfo";
	public static final String FRAGMENT_TRIP_PASSENGERS = "ftTripPassengers";
	public static final String FRAGMENT_DOCUMENTS = "ftDocuments";
	public static final String FRAGMENT_PHOTOCONTROL = "ftPhotocontrol";
	public static final String FRAGMENT_COMMUNICATION = "ftCommunication";
	public static final String FRAGMENT_BALANCE = "ftBalance";
	public static final String FRAGMENT_WITHDRAW = "ftWithdraw";
	public static final String FRAGMENT_SOS = "ftSos";
	public static final String FRAGMENT_INCOME = "ftIncome";
	public static final String FRAGMENT_GOOGLE_MAP = "ftGoogleMap";
	public static final String FRAGMENT_YANDEX_MAP = "ftYandexMap";

	// bundle keys
	public static final String KEY_AZIMUTH = "azimuth";
	/**
	 * Bundle keys must match on both the writing and the reading side, or the reader gets no
	 * value.
	 */
	public static final String KEY_POSITION = "position";
	public static final String KEY_ANCHOR = "anchor";

	// map keys
	public static final String KEY_TRAFFIC = "traffic";
	/**
	 * Kept exactly as written, since only the string value is compared.
	 */
	public static final String ZOOMP = "zoomp";
	public static final String ZOOMM = "zoomm";

	// full dialog states
	public static final String FULLDIALOG_STATE_LOADING = "LOADING";
	public static final String FULLDIALOG_STATE_HIDDEN = "HIDDEN";
	public static final String FULLDIALOG_STATE_WARNING = "WARNING";

	// ringtones
	public static final String RINGTONE_BULK       = "ringtone_mirimba_chord";
	public static final String RINGTONE_OWN        = "ringtone_own";
	public static final String RINGTONE_FREE_ORDER = "ringtone_free_order";
	public static final String RINGTONE_PRE_ORDER  = "ringtone_preorder";
	public static final String RINGTONE_REMIND     = "ringtone_remind_preorder";
	public static final String RINGTONE_REJECTED   = "ringtone_rejected";
	public static final String RINGTONE_SOS        = "ringtone_sos";

	// broadcast actions
	public static final String BROADCAST_TOKEN_REG = "registrationComplete";

	public static final int TIME_BACK_ON_FAIL = 800;

	// time constants
	public static final long UNIT_TIME           = 1000;
	/**
	 * Every span below is derived from UNIT_TIME, so changing it rescales them all, e.g. MIN is
	 * 60000, HOUR 3600000, HALF_HOUR 1800000.
	 */
	public static final long SECOND_IN_MILLIS    = UNIT_TIME;
	public static final long MIN_IN_MILLIS       = SECOND_IN_MILLIS * 60;
	public static final long HOUR_IN_MILLIS      = MIN_IN_MILLIS * 60;
	public static final long HALF_HOUR_IN_MILLIS = HOUR_IN_MILLIS / 2;
	/**
	 * 1000 * 60 * 5 gives 300000; long arithmetic keeps it well clear of overflow.
	 */
	public static final long FIVE_MINS_IN_MILLIS = MIN_IN_MILLIS * 5;
	/**
	 * 1000 * 60 * 15 gives 900000.
	 */
	public static final long FIFTEEN_MINS_IN_MILLIS = MIN_IN_MILLIS * 15;

	public static String wakeLockTag   = "driverapp:Lock";

	/**
	 * 6371 matches the mean Earth radius in kilometres, so any distance scaled by it comes out in
	 * kilometres.
	 */
	public static int EARTH_RADIUS = 6371;

	/**
	 * Zero tilt and zero azimuth give a flat map pointing north.
	 */
	public static final float MAP_DEFAULT_TILT = 0;
	public static final float MAP_DEFAULT_AZIMUTH = 0;

	/**
	 * At 5000 ms this is the regular update period; it is kept above the fastest interval below.
	 */
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
	/**
	 * At 3000 ms this lets updates arrive sooner than the regular 5000 ms period when they are
	 * available.
	 */
	public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 3000;
	/**
	 * The smallest displacement for location update requests.
	 */
	public static final int SMALLEST_DISPLACEMENT_DISTANCE = 7;

	/**
	 * The high level (5) is a tighter threshold than the middle one (10); keep that order if
	 * either is changed.
	 */
	public static int ACCURACY_GPS_HIGH = 5;
	public static int ACCURACY_GPS_MIDDLE = 10;
	//Constants for GeoTracker accuracy
	public static final int ACCURACY_GPSTRACKER_AUTO = 0;
	public static final int ACCURACY_GPSTRACKER_HIGH = 100;
	public static final int ACCURACY_GPSTRACKER_MEDIUM = 102;

	/**
	 * The stored accuracy choice is saved under this key.
	 */
	public static final String PREF_ACCURACY_GPSTRACKER_KEY = "GPS_ACCURACY";

	/**
	 * The full and lite location permission requests use different codes, so their results can be
	 * handled separately.
	 */
	public static final int REQUEST_ALL_LOCATION_PERMISSION = 9005;
	public static final int REQUEST_LITE_LOCATION_PERMISSION = 9003;
	public static final int REQUEST_LOCATION_PROVIDER_REQUEST = 5000;
	public static final int REQUEST_CODE_DIAGNOSTICS = 1404;

	/**
	 * Both codes are above the others' usual range and distinct, so settings-screen results are
	 * not mistaken for permission results.
	 */
	public static final int ACTION_MANAGE_NETWORK_CONNECTIONS           = 5251;
	public static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;


	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
}
