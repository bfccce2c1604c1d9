/*
 * Contract for screens that show toasts and snackbars from text or string resources, report errors
 * and toggle a progress dialog.
 */
package com.dorlato.driver.screen.base.fragments;

import androidx.annotation.StringRes;

public interface IBaseView {

    void showToast(String message);
    void showToast(@StringRes int message);

    void showSnackbar(String message);
    void showSnackbar(@StringRes int message);

    void showError(Throwable throwable);

    void showProgressDialog(boolean show);
}
