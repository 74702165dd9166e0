/*
 * Forwards taps on the AboutActivity agreement row to the activity's onClick handler. inject looks
 * that view up through the finder, and reset has no fields to clear.
 */
package com.lornetor.rwmbusiness.module.other;

import android.view.View;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

public class AboutActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.lornetor.rwmbusiness.module.other.AboutActivity target, Object source) {

        // Looking the view up as required makes a missing row an error; the text names the binding
        // in that error.
        View view = finder.findRequiredView(source, R.id.rl_xieyi, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Left empty because inject binds no fields, only a click listener on the row.
     */
    public static void reset(com.lornetor.rwmbusiness.module.other.AboutActivity target) {

    }
}
