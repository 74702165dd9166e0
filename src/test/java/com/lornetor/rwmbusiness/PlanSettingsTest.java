/*
 * Exercises the plan hub's four editors (budget, regions, link page, weekly schedule) and the
 * region-picking fragment against the in-process merchant stub. Before each test it snapshots the
 * merchant's cloud funds and plan 5003, signs in, and opens the hub for service 103. After each
 * test it writes both back. Each editor is opened by tapping a hub row with edit(). The test
 * checks the stub's stored plan, then hands the editor's result code and intent to the hub with
 * returnFrom() and checks the hub's refreshed label. The stub state is shared with the server
 * threads, so every read-modify-write of it holds its lock.
 */
package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lornetor.rwmbusiness.module.tengyun.CheckCityFragment;
import com.lornetor.rwmbusiness.module.tengyun.EditCityActivity;
import com.lornetor.rwmbusiness.module.tengyun.EditCityFragment;
import com.lornetor.rwmbusiness.module.tengyun.TengyunSettActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.MerchantServer;
import stubserver.MerchantState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plan hub's editors, on plan 5003 (service 103) that no other test uses; restored after each. */
public class PlanSettingsTest extends AppTest {

    /**
     * One shared stub state for all tests; the server answers from the same object, so reads and
     * writes lock on it.
     */
    private static final MerchantState S = MerchantServer.state();
    private BigDecimal funds;
    /**
     * Plan 5003 as JSON, so restore() can rebuild an independent copy even after the live plan
     * object was mutated in place.
     */
    private String saved;
    private TengyunSettActivity hub;
    /**
     * Set by edit() and read by returnFrom(); it is the request the hub started, needed to route
     * the editor's result back.
     */
    private ShadowActivity.IntentForResult opened;

    @Before
    public void openHub() throws Exception {
        synchronized (S) {
            funds = S.merchant.cloud_sum;
            // Serialising gives a deep snapshot; keeping a reference would only alias the object
            // the test is about to change.
            saved = new Gson().toJson(S.plan("5003"));
        }
        signIn();
        hub = start(TengyunSettActivity.class, new Intent().putExtra("service_id", "103"));
        // The hub has loaded its data once the budget label is non-empty; the tests read hub
        // labels only after this.
        waitFor(() -> text(hub, R.id.tv_budget).length() > 0);
    }

    @After
    public void restore() {
        synchronized (S) {
            S.merchant.cloud_sum = funds;
            // Replaces the plan at its current index in the list, so the list order and the other
            // services are untouched.
            S.services.set(S.services.indexOf(S.plan("5003")), new Gson().fromJson(saved, MerchantState.Plan.class));
        }
    }

    private static MerchantState.Plan plan() {
        return S.plan("5003");
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Gives the click's posted work 100 ms of scheduler time before the caller asserts.
        idleFor(100);
    }

    private static String texts(ViewGroup list, int id) {
        // Joins the text of the given child id across every visible row, space-separated; an empty
        // list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(' ').append(((TextView) list.getChildAt(i).findViewById(id)).getText());
        }
        return sb.toString().trim();
    }

    private Activity edit(int row) throws Exception {
        click(hub, row);
        // Must be peeked before follow(), which consumes the started intent; the peeked request
        // keeps the request code for receiveResult.
        opened = shadowOf(hub).peekNextStartedActivityForResult();
        return follow(hub);
    }

    /** Hands the closed editor's result back to the hub. */
    private void returnFrom(Activity editor, int code) {
        assertTrue(editor.isFinishing());
        assertEquals(code, shadowOf(editor).getResultCode());
        // Replays the editor's result into the hub's onActivityResult with the original request,
        // then idles so the hub can reload.
        shadowOf(hub).receiveResult(opened.intent, code, shadowOf(editor).getResultIntent());
        idle();
    }

    @Test
    public void budgetTopsUpSetsTheDailyBudgetAndReturnsIt() throws Exception {
        final Activity b = edit(R.id.row_budget);
        // The editor fetches the balance asynchronously; its label matches the stub's cloud sum
        // once loaded.
        waitFor(() -> text(b, R.id.balance).equals("腾云币余额：" + S.cloudSum()));
        assertEquals("100", text(b, R.id.day_et_money));
        assertFalse(((Checkable) b.findViewById(R.id.switch_btn1)).isChecked());
        // Top-up with an empty amount is refused locally with a toast.
        click(b, R.id.sure_add);
        assertEquals("请输入金额！", toast());
        EditText money = (EditText) b.findViewById(R.id.budget_et_money);
        // One more than the funds snapshot, so the server must refuse it, and the cloud sum is
        // asserted unchanged.
        money.setText(funds.add(BigDecimal.ONE).toPlainString());
        click(b, R.id.sure_add);
        waitFor(() -> "腾云币余额不足，请先充值".equals(toast()));
        assertEquals(funds.toPlainString(), S.cloudSum());

        money.setText("50");
        click(b, R.id.sure_add);
        waitFor(() -> "预算充值成功".equals(toast()));
        // A 50 top-up is deducted from the cloud sum, e.g. funds 1000 become 950.
        assertEquals(funds.subtract(new BigDecimal(50)).toPlainString(), S.cloudSum());
        waitFor(() -> text(b, R.id.balance).equals("腾云币余额：" + S.cloudSum()));

        EditText day = (EditText) b.findViewById(R.id.day_et_money);
        day.setText("");
        click(b, R.id.save);
        assertEquals("请输入金额！", toast());
        day.setText("66");
        // Toggling the switch from off (asserted above) sets is_auto_money to "2" on save; the day
        // budget is stored with two decimals, "66" becomes "66.00".
        click(b, R.id.switch_btn1);
        click(b, R.id.save);
        waitFor(() -> "设置成功".equals(toast()));
        assertEquals("66.00 2", plan().budget_today + " " + plan().is_auto_money);
        // Leaving by the back key is what produces result code 303 here, checked by returnFrom.
        b.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        returnFrom(b, 303);
        assertEquals("200.00", text(hub, R.id.tv_budget));
    }

    /** The chosen regions above the tree. */
    private static String names(Activity a) {
        ((ListView) a.findViewById(R.id.exlistview)).setSelection(0);
        // Lets the tree's layout settle before the chosen-region list is read.
        idleFor(100);
        return texts((ViewGroup) a.findViewById(R.id.listview), R.id.id_text);
    }

    /** Taps a row of the region tree: a province (c < 0) opens or closes, a city toggles. */
    private static void tap(ExpandableListView tree, int g, int c) {
        // Group-only and child positions are packed differently; getFlatListPosition converts them
        // using the current expansion state, so a child of a collapsed group cannot be tapped.
        long packed = c < 0 ? ExpandableListView.getPackedPositionForGroup(g) : ExpandableListView.getPackedPositionForChild(g, c);
        tree.performItemClick(tree, tree.getFlatListPosition(packed), 0);
        idleFor(100);
    }

    private static void check(ExpandableListView tree, int g) {
        // Builds a fresh group row from the adapter (null convertView) and clicks its checkbox,
        // which works whether or not the group row is on screen.
        tree.getExpandableListAdapter().getGroupView(g, tree.isGroupExpanded(g), null, tree)
                .findViewById(R.id.id_group_checkbox).performClick();
        idleFor(100);
    }

    @Test
    public void regionsPickProvincesAndCitiesAndSave() throws Exception {
        final Activity e = edit(R.id.row_region);
        final ExpandableListView tree = (ExpandableListView) e.findViewById(R.id.exlistview);
        waitFor(() -> tree.getExpandableListAdapter() != null);
        // The plan starts with one chosen city, and its province (group 10) opens expanded.
        assertEquals("南京市", names(e));
        assertTrue(tree.isGroupExpanded(10));
        tap(tree, 10, 1);
        assertEquals("南京市 无锡市", names(e));
        // Picking the third child swaps the chosen cities for the province name; tapping child 0
        // afterwards drops it and leaves the other two cities.
        tap(tree, 10, 2);
        assertEquals("江苏省", names(e));
        tap(tree, 10, 0);
        assertEquals("无锡市 苏州市", names(e));
        // Checking group 0 replaces every choice with a single entry; deleting that chip leaves
        // none.
        check(tree, 0);
        assertEquals("全国", names(e));
        ((ListView) e.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.id_delete).performClick();
        assertEquals("", names(e));
        click(e, R.id.image_sure_tv);
        assertEquals("推广区域不能为空!", toast());
        // With nothing chosen, confirming only toasts; no dialog stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Group 1 checked, then group 9 expanded by a group tap and its first child picked: two
        // entries in that order.
        check(tree, 1);
        tap(tree, 9, -1);
        tap(tree, 9, 0);
        assertEquals("北京市 黄浦区", names(e));
        click(e, R.id.image_sure_tv);
        waitFor(e::isFinishing);
        // The plan stores region codes in the order the regions were chosen.
        assertEquals(Arrays.asList("110000", "310101"), plan().region);
        returnFrom(e, 100);
        // The hub joins the returned names with "、".
        assertEquals("北京市、黄浦区", text(hub, R.id.tv_region));

        // the region file is read off the main thread: a screen left before its answer runs stays quiet
        ActivityController<EditCityActivity> left = Robolectric.buildActivity(EditCityActivity.class,
                new Intent().putStringArrayListExtra("area", new ArrayList<>(plan().region)).putExtra("plan_id", "5003")).create().start();
        // Waits, up to 20 s per thread, for the region loaders to finish while the screen is only
        // started. It then destroys the screen and idles, so any answer they posted runs against a
        // destroyed screen.
        for (Thread t : threadsOf(CheckCityFragment.class)) {
            t.join(20000);
        }
        left.stop().destroy();
        idle();
    }

    @Test
    public void linkPicksThePageAndReturnsIt() throws Exception {
        assertEquals("首页", text(hub, R.id.tv_link));
        Activity l = edit(R.id.row_link);
        // The detail-page choice is stored as cloudsPage "2" and returned with result code 205.
        click(l, R.id.fl_xiangqing);
        click(l, R.id.image_sure_tv);
        waitFor(l::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("2", plan().cloudsPage);
        returnFrom(l, 205);
        assertEquals("详情", text(hub, R.id.tv_link));
    }

    /**
     * Index 0 is filler so day numbers 1 to 7 map straight to listview1 to listview7.
     */
    private static final int[] DAYS = {0, R.id.listview1, R.id.listview2, R.id.listview3, R.id.listview4,
            R.id.listview5, R.id.listview6, R.id.listview7};

    private static boolean on(Activity a, int day, int hour) {
        View cell = ((ListView) a.findViewById(DAYS[day])).getChildAt(hour).findViewById(R.id.func_week_cell);
        // A cell counts as on when its background ColorDrawable has the func_cell_on colour; a
        // background of any other type would fail the cast.
        return ((ColorDrawable) cell.getBackground()).getColor() == a.getColor(R.color.func_cell_on);
    }

    @Test
    public void scheduleTogglesCellsAndSaves() throws Exception {
        // 164 of the week's 168 hours are on at the start, so 4 hours are off.
        assertEquals("每周推广164小时", text(hub, R.id.tv_schedule));
        Activity d = edit(R.id.row_schedule);
        assertTrue(on(d, 6, 21));
        assertFalse(on(d, 6, 22));
        // all_checked flips the whole grid: all on, then all off, then all on again, as the three
        // cell checks trace.
        click(d, R.id.all_checked);
        assertTrue(on(d, 6, 22));
        click(d, R.id.all_checked);
        assertFalse(on(d, 3, 5));
        click(d, R.id.all_checked);
        ListView monday = (ListView) d.findViewById(R.id.listview1);
        for (int hour = 0; hour < 2; hour++) {
            // Taps Monday hours 0 and 1, turning those two cells off in the all-on grid.
            monday.performItemClick(monday.getChildAt(hour), hour, hour);
        }
        idleFor(100);
        assertFalse(on(d, 1, 1));
        assertTrue(on(d, 1, 2));

        click(d, R.id.image_sure_tv);
        waitFor(d::isFinishing);
        MerchantState.Slot slot = plan().schedule.get(0);
        // The saved schedule holds the off hours as one slot, start 0 and end 2 exclusive on week
        // day 1. The hub then shows 168 - 2 = 166 hours.
        assertEquals(Arrays.asList(1, 0, 2, 1), Arrays.asList(plan().schedule.size(), slot.startHour, slot.endHour, slot.weekDay));
        returnFrom(d, 909);
        waitFor(() -> text(hub, R.id.tv_schedule).equals("每周推广166小时"));
    }

    /** A finger on a row of a RecyclerView: a tap, or (dx != 0) a long press dragged sideways by dx. */
    private static void finger(RecyclerView list, int position, float dx) {
        // Scrolling and idling first makes the row laid out; findViewHolderForAdapterPosition has
        // no holder for rows that are off screen.
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Row centre in the list's own coordinates, which is where the list's touch events are
        // delivered.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) {
            // Holding 800 ms, longer than the platform's default long-press timeout, turns the
            // press into a long press before the drag starts.
            idleFor(800);
            for (int i = 0; i < 10; i++) {
                // Ten steps of dx/10 each; x accumulates, so the final UP lands at the start x
                // plus dx.
                list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x += dx / 10, y, 0));
                idleFor(20);
            }
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idleFor(100);
    }

    /** The city tags of province g, brought to the top of the right list from the province list. */
    private static ViewGroup tags(Activity a, int g) {
        RecyclerView right = (RecyclerView) a.findViewById(R.id.recyclerViewRight);
        // A tap on province g in the left list must scroll the right list so that section g is the
        // first visible item.
        finger((RecyclerView) a.findViewById(R.id.recyclerViewLeft), g, 0);
        assertEquals(g, ((LinearLayoutManager) right.getLayoutManager()).findFirstVisibleItemPosition());
        // The section's flow layout holds one tag view per city of that province.
        return (ViewGroup) right.findViewHolderForAdapterPosition(g).itemView.findViewById(R.id.flow_layout1);
    }

    /** EditCityFragment, which no screen opens, hosted as EditCityActivity hosts CheckCityFragment. */
    @Test
    public void editCityFragmentPicksCitiesFromTagsAndGrid() throws Exception {
        AppCompatActivity host = start(AppCompatActivity.class, new Intent());
        // activity_custom provides the id_content container that the fragment is placed into.
        host.setContentView(R.layout.activity_custom);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.id_content,
                EditCityFragment.newInstance(new ArrayList<>(Arrays.asList("320100", "110000")), "5003")).commitNow();
        final RecyclerView grid = (RecyclerView) host.findViewById(R.id.drv);
        // The grid loads asynchronously; two cells means both initial codes were resolved to
        // names.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        idleFor(100);
        // Cells keep the order the codes were passed in.
        assertEquals("南京市 北京市", texts(grid, R.id.city_grid_text));
        // A long press on cell 0 dragged one cell width to the right swaps the first two cells.
        finger(grid, 0, grid.getChildAt(0).getWidth());
        assertEquals("北京市 南京市", texts(grid, R.id.city_grid_text));

        ViewGroup jiangsu = tags(host, 10);
        // Province 10's first tag starts selected because its city is already in the grid.
        assertTrue(jiangsu.getChildAt(0).isSelected());
        jiangsu.getChildAt(1).performClick();
        idleFor(100);
        // Selecting a tag appends its city at the end of the grid; deselecting tag 0 removes that
        // city.
        assertEquals("北京市 南京市 无锡市", texts(grid, R.id.city_grid_text));
        tags(host, 10).getChildAt(0).performClick();
        idleFor(100);
        assertEquals("北京市 无锡市", texts(grid, R.id.city_grid_text));
        // Tapping a grid cell removes that city and also clears its tag's selection in the right
        // list.
        finger(grid, 1, 0);
        assertEquals("北京市", texts(grid, R.id.city_grid_text));
        assertFalse(tags(host, 10).getChildAt(1).isSelected());

        click(host, R.id.image_sure_tv);
        waitFor(host::isFinishing);
        // Saving writes the remaining codes to the plan and finishes with result 100 and the names
        // under "city".
        assertEquals(Arrays.asList("110000"), plan().region);
        assertEquals(100, shadowOf(host).getResultCode());
        assertEquals(Arrays.asList("北京市"), shadowOf(host).getResultIntent().getStringArrayListExtra("city"));
    }
}
