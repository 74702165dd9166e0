/*
 * Drives the service list reached from the home menu, and the plan hub opened from one of its
 * rows, against the shared MerchantServer state S. openList signs in, follows the menu tap into a
 * built list activity, and keeps the list and its controller in rv and lc. text and openHub then
 * read those two fields, so each test calls openList first. Tests that change S do so under its
 * lock, and restore puts back the service list and plan 5003's switch after every test.
 */
package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.lornetor.rwmbusiness.module.tengyun.ServiceListActivity;
import com.lornetor.rwmbusiness.module.tengyun.TengyunSettActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.MerchantServer;
import stubserver.MerchantState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service list (home menu → 腾云推广) and the plan hub its rows open. */
public class ServiceTest extends AppTest {

    private static final MerchantState S = MerchantServer.state();
    /**
     * The list S holds before any test runs; tests swap in an empty list and put this one back.
     */
    private final List<MerchantState.Plan> all = S.services;
    private RecyclerView rv;
    private ActivityController<ServiceListActivity> lc;

    /** Signs in, taps the home menu's 腾云推广 row and waits for the first page. */
    private Activity openList(final int rows) throws Exception {
        final Activity home = signIn();
        waitFor(() -> home.findViewById(R.id.fragment_person_tengyun) != null);
        home.findViewById(R.id.fragment_person_tengyun).performClick();
        // setup takes the new activity through create, start and resume, using the intent the home
        // screen started for the tap.
        lc = Robolectric.buildActivity(ServiceListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        rv = (RecyclerView) lc.get().findViewById(R.id.main_view_service);
        // The count includes the funds row at position 0, so a first page of ten services gives
        // 11.
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        return lc.get();
    }

    /** The text of view id in the list's row at adapter position, scrolled into view. */
    private String text(int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the row is scrolled to and the looper idled before it is read.
        rv.scrollToPosition(position);
        idle();
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps 推广设置 on the row of service 103 (plan 5003, off, used by no other test). */
    private Activity openHub(Activity list) throws Exception {
        // Only scrolls row 3 into view so that its holder exists; the returned text is ignored.
        text(3, R.id.name);
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.set).performClick();
        Activity hub = follow(list);
        assertTrue(hub instanceof TengyunSettActivity);
        return hub;
    }

    @After
    public void restore() {
        // Locks S like the tests that edit it. Plan 5003 goes back to off because the hub test
        // switches it.
        synchronized (S) {
            S.services = all;
            S.plan("5003").tengyun = 0;
        }
    }

    @Test
    public void listShowsServicesAndFundsAndPagesIn() throws Exception {
        openList(11);
        assertEquals(S.cloudSum(), text(0, R.id.tv_bzj));
        assertEquals("家电维修", text(1, R.id.name));
        assertEquals("百度", text(1, R.id.platform));
        assertEquals("空调、冰箱、洗衣机上门维修，30分钟响应", text(1, R.id.des));
        assertEquals("开启", text(1, R.id.status));
        assertEquals("搜狗", text(2, R.id.platform));
        assertEquals("关闭", text(3, R.id.status));
        // Binding the last row, position 10, asks for the next page, which brings two more rows: 1
        // funds row + 12 services = 13.
        text(10, R.id.name);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("婚庆策划", text(12, R.id.name));
    }

    @Test
    public void emptyListShowsTheEmptyViewThatReloads() throws Exception {
        synchronized (S) {
            S.services = new ArrayList<>();
        }
        // With no services the adapter shows the funds row and one empty view, so 2 items, with
        // the empty view at position 1.
        openList(2);
        ViewGroup empty = (ViewGroup) rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("暂无数据，点击刷新", ((TextView) empty.getChildAt(0)).getText().toString());
        synchronized (S) {
            // Put back before the tap so that the reload finds the ten services again.
            S.services = all;
        }
        empty.getChildAt(0).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void hubShowsThePlanAndItsSwitchSetsTheStatus() throws Exception {
        Activity list = openList(11);
        // Loads page two first, so the later count of 11 shows the list really went back to page 1
        // instead of keeping 13 rows.
        text(10, R.id.name);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        Activity hub = openHub(list);
        final TextView budget = (TextView) hub.findViewById(R.id.tv_budget);
        waitFor(() -> budget.length() > 0);
        assertEquals("150.00", budget.getText().toString());
        assertEquals("南京市", text(hub, R.id.tv_region));

        // Turning the switch on must reach the server: plan 5003's tengyun becomes 1 and the hub
        // shows a toast.
        hub.findViewById(R.id.switch_status).performClick();
        waitFor(() -> S.plan("5003").tengyun == 1);
        waitFor(() -> "推广已开启".equals(ShadowToast.getTextOfLatestToast()));
        // Closing the hub and cycling the list through pause and resume stands for returning to
        // the list.
        hub.finish();
        lc.pause().resume();
        // Back on the list: it loads afresh from page 1 and shows the new state.
        waitFor(() -> rv.getAdapter().getItemCount() == 11 && "开启".equals(text(3, R.id.status)));

        // The reopened hub must load the switch as on; tapping it again turns the plan back off.
        final Activity again = openHub(list);
        waitFor(() -> ((Checkable) again.findViewById(R.id.switch_status)).isChecked());
        again.findViewById(R.id.switch_status).performClick();
        waitFor(() -> S.plan("5003").tengyun == 0);
    }
}
