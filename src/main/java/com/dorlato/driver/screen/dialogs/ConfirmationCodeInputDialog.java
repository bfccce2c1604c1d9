/*
 * Shows a modal dialog asking for a confirmation code and hands a non-blank entry to the
 * registered DialogListener. onCreateDialog inflates the layout, lets ButterKnife fill etCode
 * through ConfirmationCodeInputDialog_ViewBinding, then wires the two buttons. The listener must
 * be set through setListener before the user presses confirm.
 */
package com.dorlato.driver.screen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;
import com.dorlato.driver.utils.UiUtils;

public class ConfirmationCodeInputDialog extends DialogFragment {

    @BindView(R.id.et_code)
    EditText etCode;
    DialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_confirmation_code, null);
        ButterKnife.bind(this, view);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogStyle);
        builder.setTitle(R.string.hint_code);
        Button confirmationButton = view.findViewById(R.id.btn_save_client);
        Button cancelButton = view.findViewById(R.id.btn_cancel);

        confirmationButton.setOnClickListener(view2 -> {
            // Blank or whitespace-only input keeps the dialog open and shows an error on the
            // field. For example, "  " trims to length 0 and is rejected, while " 12 " passes and
            // is delivered untrimmed.
            if (etCode.getText().toString().trim().length() > 0) {
                listener.onSuccess(etCode.getText().toString());
                UiUtils.hideKeyboard(getActivity());
                this.dismiss();
            } else {
                etCode.setError(getString(R.string.error_edittext_empty));
            }

        });
        // Cancel closes the dialog without calling the listener.
        cancelButton.setOnClickListener(v -> getDialog().dismiss());
        builder.setView(view);
        return builder.create();
    }

    public DialogListener getListener() {
        return listener;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {
        void onSuccess(String code);
    }
}
