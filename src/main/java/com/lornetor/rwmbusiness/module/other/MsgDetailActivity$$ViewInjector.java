/*
 * Binds the time, title and content text views of MsgDetailActivity from the given source, and
 * nulls them again in reset. Each lookup is required, so a layout lacking any of the three ids
 * fails at inject.
 */
package com.lornetor.rwmbusiness.module.other;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

public class MsgDetailActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final com.lornetor.rwmbusiness.module.other.MsgDetailActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        // The cast assumes the layout declares R.id.time as a TextView; otherwise it throws
        // ClassCastException.
        target.time = (TextView) view;

        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) view;

        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (TextView) view;
    }

    /**
     * Clears the bound views so the activity no longer holds them after teardown.
     */
    public static void reset(com.lornetor.rwmbusiness.module.other.MsgDetailActivity target) {
        target.time = null;
        target.title = null;
        target.content = null;
    }
}
