/*
 * Builds a dialog that lists the fields of whatever object is placed in obj, one row per field
 * with its name and current value, under the text in title. Both must be set before the dialog is
 * shown, because onCreateDialog reads them once while building the view. getFields walks the class
 * hierarchy and opens the fields for reading. onCreateDialog formats each value by its type and
 * inflates a row into the bound container. show adds the fragment with a commit that tolerates
 * state loss.
 */
package com.dorlato.driver.screen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlato.driver.R;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DebugAlertDialog extends DialogFragment {

    public Object obj;
    public String title;
    @BindView(R.id.debug_ll)
    LinearLayout linearLayoutOnce;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_debug, null);
        ButterKnife.bind(this, view);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);

        for (int i = 0; i < getFields(obj).size(); i++) {

            String text = "";
            try {
                // Class.toString gives the bare name for primitives and "class " plus the full
                // name for reference types, which is why the String case reads "class
                // java.lang.String". Any other type, such as float or a nested object, matches no
                // case, so its row shows an empty value.
                String type = getFields(obj).get(i).getType().toString();
                switch (type) {
                    case "double":
                        text = String.valueOf(getFields(obj).get(i).getDouble(obj));
                        break;
                    case "int":
                        text = String.valueOf(getFields(obj).get(i).getInt(obj));
                        break;
                    case "long":
                        text = String.valueOf(getFields(obj).get(i).getLong(obj));
                        break;
                    case "boolean":
                        text = String.valueOf(getFields(obj).get(i).getBoolean(obj));
                        break;
                    case "class java.lang.String":
                        text = String.valueOf(getFields(obj).get(i).get(obj));
                        break;
                }


            } catch (IllegalAccessException e) {
                // A field that still can't be read lands here and its row shows an empty value.
                e.printStackTrace();
            }

            // A failing row is logged and skipped, so one bad entry does not stop the rest of the
            // list or the dialog.
            try {
                View viewAsync = inflater.inflate(R.layout.detail_layout_debug, null, false);
                ((TextView) viewAsync.findViewById(R.id.textview_tariff_detail)).setText(getFields(obj).get(i).getName());
                ((TextView) viewAsync.findViewById(R.id.textview_tariff_detail_green)).setText(text);
                linearLayoutOnce.addView(viewAsync);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        linearLayoutOnce.setVisibility(View.VISIBLE);
        builder.setView(view);
        return builder.create();
    }


    /**
     * Collects declared fields, static ones included, from the runtime class up to but not
     * including Object, made readable even where private. A null object makes getClass throw;
     * that is caught, so the list and the dialog come out empty.
     */
    private <T> List<Field> getFields(T object) {
        List<Field> fields = new ArrayList<>();
        Class tempClass = null;
        try {
            tempClass = object.getClass();

            // The walk stops before Object, so Object's own fields are never listed, and
            // superclass fields follow those of the subclass.
            while (tempClass != Object.class) {
                fields.addAll(Arrays.asList(tempClass.getDeclaredFields()));
                tempClass = tempClass.getSuperclass();
            }
            // If setAccessible throws, the catch still returns the fields collected so far.
            // Reading them may then raise the IllegalAccessException that onCreateDialog handles.
            AccessibleObject.setAccessible(fields.toArray(new Field[0]), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fields;
    }

    public DebugAlertDialog() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialog.dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // commitAllowingStateLoss lets the dialog be added even after the host's state was
            // saved, where a plain commit would throw. Any IllegalStateException that still occurs
            // is only logged, and nothing is shown.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (IllegalStateException e) {

            e.printStackTrace();
        }
    }

    public LinearLayout getLinearLayoutOnce() {
        return linearLayoutOnce;
    }

    public void setLinearLayoutOnce(LinearLayout linearLayout) {
        this.linearLayoutOnce = linearLayout;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

}
