package com.lornetor.rwmbusiness.module.tengyun;

import android.view.View;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

/**
 * Binds the budget views and routes both buttons to target.onClick.
 */
public class TengyunBudgetSetActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TengyunBudgetSetActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.budget_et_money, "field 'budgetEtMoney'");
        target.budgetEtMoney = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
        target.balance = (android.widget.TextView) view;
        // This view is used both as a field and as a click target, so it is stored before the
        // listener is attached.
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
        target.save = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.sure_add, "field 'sure_add' and method 'onClick'");
        target.sure_add = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.day_et_money, "field 'dayEtMoney'");
        target.dayEtMoney = (android.widget.EditText) view;
    }

    /**
     * Clears the bound fields; switchBtn is not bound here and is not cleared.
     */
    public static void reset(TengyunBudgetSetActivity target) {
        target.budgetEtMoney = null;
        target.balance = null;
        target.save = null;
        target.sure_add = null;
        target.dayEtMoney = null;
    }
}
