/*
 * Binds a FinishFragment's cost, payment-state, progress and container views from an inflated
 * layout, and later releases them. The constructor looks up each required view by id and stores it
 * in the matching fragment field. unbind clears those fields and the stored fragment, and it can
 * run only once per binding.
 */
package com.dorlato.driver.screen.workshiftscreen.finishorder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlato.driver.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class FinishFragment_ViewBinding implements Unbinder {
    private FinishFragment target;

    @UiThread
    public FinishFragment_ViewBinding(FinishFragment target, View source) {
        this.target = target;

        // Two cost fields use HtmlTextView from the htmltextview library rather than a plain
        // TextView, so the type requested here must match the layout's widget.
        target.summaryCost = Utils.findRequiredViewAsType(source, R.id.textview_reportorder_cost, "field 'summaryCost'", HtmlTextView.class);
        target.tvTotalSecond = Utils.findRequiredViewAsType(source, R.id.tv_cost2, "field 'tvTotalSecond'", TextView.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.textview_reportorder_cost_currency, "field 'tvCurrency'", TextView.class);
        target.writtenCostOff = Utils.findRequiredViewAsType(source, R.id.textview_reportorder_cost_off, "field 'writtenCostOff'", HtmlTextView.class);
        target.llContainerFinish = Utils.findRequiredViewAsType(source, R.id.container_finish, "field 'llContainerFinish'", LinearLayout.class);
        target.tvPaymentFail = Utils.findRequiredViewAsType(source, R.id.textview_finishorder_cash, "field 'tvPaymentFail'", TextView.class);
        target.tvCashlessLabel = Utils.findRequiredViewAsType(source, R.id.cashless_label, "field 'tvCashlessLabel'", TextView.class);
        target.tvCashLabel = Utils.findRequiredViewAsType(source, R.id.cash_label, "field 'tvCashLabel'", TextView.class);
        // These three are bound as FrameLayout, while ll_Cashless, ll_Paid and ll_NPaid below are
        // LinearLayout with different ids; the two sets are separate views.
        target.llCashless = Utils.findRequiredViewAsType(source, R.id.fl_cashless_container, "field 'llCashless'", FrameLayout.class);
        target.llNpaid = Utils.findRequiredViewAsType(source, R.id.ll_npaid_container, "field 'llNpaid'", FrameLayout.class);
        target.llPaid = Utils.findRequiredViewAsType(source, R.id.ll_next_container, "field 'llPaid'", FrameLayout.class);
        target.pBarCashless = Utils.findRequiredViewAsType(source, R.id.pbarcashless, "field 'pBarCashless'", ProgressBar.class);
        target.pBarBack = Utils.findRequiredViewAsType(source, R.id.pbarback, "field 'pBarBack'", ProgressBar.class);
        target.pBarNPaid = Utils.findRequiredViewAsType(source, R.id.pbarnpaid, "field 'pBarNPaid'", ProgressBar.class);
        target.pBarPaid = Utils.findRequiredViewAsType(source, R.id.pbarpaid, "field 'pBarPaid'", ProgressBar.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.ll_Cashless = Utils.findRequiredViewAsType(source, R.id.ll_cashless, "field 'll_Cashless'", LinearLayout.class);
        target.ll_Paid = Utils.findRequiredViewAsType(source, R.id.ll_paid, "field 'll_Paid'", LinearLayout.class);
        target.ll_NPaid = Utils.findRequiredViewAsType(source, R.id.ll_npaid, "field 'll_NPaid'", LinearLayout.class);
        // This id comes from the com.hbb20 package's R class rather than the app's, so the layout
        // must contain a view with that library-declared id.
        target.content = Utils.findRequiredViewAsType(source, com.hbb20.R.id.content, "field 'content'", LinearLayout.class);
        // dialog is bound as a plain View, so no type check is made.
        target.dialog = Utils.findRequiredView(source, R.id.dialog, "field 'dialog'");
        target.btnQuantitative = Utils.findRequiredViewAsType(source, R.id.btn_edit_quantity, "field 'btnQuantitative'", Button.class);
    }

    @CallSuper
    public void unbind() {
        FinishFragment target = this.target;
        // A null target means unbind has already run; a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the fragment reference first marks the binding as used; then every view
            // field is nulled, so the fragment keeps no views from the old layout.
            this.target = null;
            target.summaryCost = null;
            target.tvTotalSecond = null;
            target.tvCurrency = null;
            target.writtenCostOff = null;
            target.llContainerFinish = null;
            target.tvPaymentFail = null;
            target.tvCashlessLabel = null;
            target.tvCashLabel = null;
            target.llCashless = null;
            target.llNpaid = null;
            target.llPaid = null;
            target.pBarCashless = null;
            target.pBarBack = null;
            target.pBarNPaid = null;
            target.pBarPaid = null;
            target.llInfo = null;
            target.llBack = null;
            target.ll_Cashless = null;
            target.ll_Paid = null;
            target.ll_NPaid = null;
            target.content = null;
            target.dialog = null;
            target.btnQuantitative = null;
        }
    }
}
