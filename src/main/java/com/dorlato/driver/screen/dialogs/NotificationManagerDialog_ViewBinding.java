/*
 * Connects NotificationManagerDialog's ten bound view fields to the layout passed to
 * ButterKnife.bind, and clears them again. The constructor looks up each id in the source view and
 * casts it to the field's type, throwing if a view is missing or has the wrong type. unbind sets
 * every field back to null and may run only once.
 */
package com.dorlato.driver.screen.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

public class NotificationManagerDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are filled. It is set to null by unbind, which marks the binding as
     * cleared.
     */
    private NotificationManagerDialog target;

    @UiThread
    public NotificationManagerDialog_ViewBinding(NotificationManagerDialog target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view class fails here rather than later
        // in the dialog's code.
        target.llChannels = Utils.findRequiredViewAsType(source, R.id.ll_channels, "field 'llChannels'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llCountryContainer = Utils.findRequiredViewAsType(source, R.id.country_container, "field 'llCountryContainer'", LinearLayout.class);
        target.voiceRu = Utils.findRequiredViewAsType(source, R.id.voice_ru, "field 'voiceRu'", ImageView.class);
        target.voiceDe = Utils.findRequiredViewAsType(source, R.id.voice_de, "field 'voiceDe'", ImageView.class);
        target.voiceEn = Utils.findRequiredViewAsType(source, R.id.voice_en, "field 'voiceEn'", ImageView.class);
        target.llPushFreeOut = Utils.findRequiredViewAsType(source, R.id.ll_push_free_out, "field 'llPushFreeOut'", LinearLayout.class);
        target.llPushPreOut = Utils.findRequiredViewAsType(source, R.id.ll_push_pre_out, "field 'llPushPreOut'", LinearLayout.class);
        target.swPushFree = Utils.findRequiredViewAsType(source, R.id.sw_push_free, "field 'swPushFree'", Switch.class);
        target.swPushPre = Utils.findRequiredViewAsType(source, R.id.sw_push_pre, "field 'swPushPre'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationManagerDialog t = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        t.llChannels = null;
        t.tvTitle = null;
        t.llCountryContainer = null;
        t.voiceRu = null;
        t.voiceDe = null;
        t.voiceEn = null;
        t.llPushFreeOut = null;
        t.llPushPreOut = null;
        t.swPushFree = null;
        t.swPushPre = null;
    }
}
