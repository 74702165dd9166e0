/*
 * Binds three TextView fields of a SettingActivity to views from its layout and sends clicks on
 * four views to the activity's single onClick method. inject looks up each view by id through the
 * ButterKnife Finder in the given source, stores btn_exit, status_realname and status_zhima on the
 * target, and attaches a listener to btn_exit, rl_realname, rl_zhima and rl_wx. reset later clears
 * only the three fields, so inject must run before the activity reads them.
 */
package com.lornetor.rwmbusiness.module.other;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lornetor.rwmbusiness.R;

public class SettingActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source)
    {

        // findRequiredView fails rather than returning null when the id is absent; the third
        // argument only describes this binding in that failure message.
        View btn_exit_view = finder.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'onClick'");

        // The cast requires the layout element with id btn_exit to be a TextView or subclass,
        // otherwise inject throws ClassCastException.
        target.btn_exit = (TextView) btn_exit_view;
        btn_exit_view.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick (View p0)
                            {

                                // Each listener passes the clicked view through unchanged, so the
                                // activity's onClick can tell the four sources apart by view id.
                                target.onClick(p0);
                            }
                        }
                );
        target.status_realname = (TextView) finder.findRequiredView(source, R.id.status_realname, "field 'status_realname'");
        target.status_zhima = (TextView) finder.findRequiredView(source, R.id.status_zhima, "field 'status_zhima'");
        // rl_realname, rl_zhima and rl_wx get listeners but no field, which is why reset has
        // nothing to clear for them.
        View rl_realname_view = finder.findRequiredView(source, R.id.rl_realname, "method 'onClick'");
        rl_realname_view.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick (View p0)
                            {

                                target.onClick(p0);
                            }
                        }
                );
        View rl_zhima_view = finder.findRequiredView(source, R.id.rl_zhima, "method 'onClick'");
        rl_zhima_view.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick (View p0)
                            {

                                target.onClick(p0);
                            }
                        }
                );
        View rl_wx_view = finder.findRequiredView(source, R.id.rl_wx, "method 'onClick'");
        rl_wx_view.setOnClickListener
                (
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick (View p0)
                            {

                                target.onClick(p0);
                            }
                        }
                );
    }

    /**
     * Only the field references are nulled; the click listeners stay attached to the views.
     */
    public static void reset(SettingActivity target)
    {

        target.btn_exit = null;
        target.status_realname = null;
        target.status_zhima = null;
    }
}
