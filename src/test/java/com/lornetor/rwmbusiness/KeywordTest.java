/*
 * Follows a plan's keyword screens in the app against MerchantServer: the keyword list and its
 * paging, the mobile bid ratio screen with its press-and-hold repeat thread, searching and adding
 * keywords, the keyword detail with price, pause, delete and match mode, and checking a creative.
 * list() and detail() build each activity through an ActivityController, so back() can later hand
 * a finished screen's result to its caller and resume it. Helpers find views by id or by the start
 * of a shown text. plan() reads plan 5001 straight from the server state, so the assertions see
 * what the app saved.
 */
package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetor.rwmbusiness.app.RWMApplication;
import com.lornetor.rwmbusiness.module.tengyun.EditPromotionActivity;
import com.lornetor.rwmbusiness.module.tengyun.KeywordManageActivity;
import com.lornetor.rwmbusiness.module.tengyun.ModifyProportionActivity;
import com.lornetor.rwmbusiness.module.tengyun.ModifyProportionFragment;
import com.lornetor.rwmbusiness.module.tengyun.SetMatchPatternActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.MerchantServer;
import stubserver.MerchantState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keyword jobs on plan 5001 (百度, 12 keywords); each test puts back the server state it changes. */
public class KeywordTest extends AppTest {

    @Test
    public void planSettingsKeywordRowListsKeywordsAndPagesOnScroll() throws Exception {
        Activity home = signIn();
        waitFor(() -> shown(home, R.id.fragment_person_tengyun));
        tap(home, R.id.fragment_person_tengyun);
        Activity services = follow(home);
        // The services list is ready once the row with this service name is shown. Its set button,
        // two parents up from the name, opens the plan settings.
        waitFor(() -> text(services, "家电维修") != null);
        ((View) text(services, "家电维修").getParent().getParent()).findViewById(R.id.set).performClick();
        Activity sett = follow(services);
        waitFor(() -> text(sett, "北京市") != null);
        tap(sett, R.id.row_keyword);
        Activity km = follow(sett);
        waitFor(() -> shown(km, R.id.sure_add));
        // The header joins the ratio label with plan 5001's ratio, 1.2.
        assertEquals("移动出价比例 1.2", tv(km, R.id.name) + " " + tv(km, R.id.tv_rate));
        // The row's figures sit beside the name, so the name's parent holds them.
        Object row = text(km, "空调维修(有效)").getParent();
        assertEquals("消费（￥）126.00 展现：2310 点击：36", tv(row, R.id.left) + " " + tv(row, R.id.center) + " " + tv(row, R.id.right));
        RecyclerView rv = km.findViewById(R.id.main_view_service);
        // One header plus the first page of 10 keywords.
        assertEquals(1 + 10, rv.getAdapter().getItemCount());
        // page 2 is refused once, then comes when the last row shows again
        MerchantState.Plan plan = plan();
        synchronized (MerchantServer.state()) {
            // While plan_id points at no plan, the request for page 2 fails. The id is restored in
            // finally before anything is checked.
            plan.plan_id = "gone";
        }
        try {
            rv.scrollToPosition(10);
            settle();
        } finally {
            synchronized (MerchantServer.state()) {
                plan.plan_id = "5001";
            }
        }
        // The failed page added no rows.
        assertEquals(1 + 10, rv.getAdapter().getItemCount());
        rv.scrollBy(0, -100000);
        idle();
        // Scrolling far up and back down shows the last row again. That retries page 2, which
        // brings the remaining 2 keywords, 12 in all.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + 12);
        rv.scrollToPosition(12);
        idle();
        assertTrue(text(km, "洗衣机不脱水(有效)") != null);
    }

    @Test
    public void ratioStepsByATenthWithinBoundsAndSaves() throws Exception {
        ActivityController<?> kc = list();
        tap(kc.get(), R.id.sure_add);
        Activity r = open(kc.get()).get();
        // A hold of 0 is exactly one step: 1.2 becomes 1.3.
        press(r, R.id.jia, 0);
        assertEquals("1.3", tv(r, R.id.tv_rate));
        try {
            tap(r, R.id.image_sure_tv);
            waitFor(r::isFinishing);
            // The new ratio is on the server once the screen has finished.
            assertEquals(1.3, plan().priceRatio, 0);
            // Delivering the result back to the list must update its header rate to 1.3.
            back(kc, r);
            assertEquals("1.3", tv(kc.get(), R.id.tv_rate));
        } finally {
            plan().priceRatio = 1.2;
        }
        Activity top = start(ModifyProportionActivity.class, new Intent().putExtra("rateStr", "9.9"));
        press(top, R.id.jia, 700);
        // Holding from 9.9 for 700 ms would step several times, but the value stops at the 10.0
        // bound.
        assertEquals("10.0", tv(top, R.id.tv_rate));
        press(top, R.id.jian, 0);
        assertEquals("9.9", tv(top, R.id.tv_rate));
        Activity low = start(ModifyProportionActivity.class, new Intent().putExtra("rateStr", "0.2"));
        press(low, R.id.jian, 700);
        // The same hold downward from 0.2 stops at the 0.1 bound.
        assertEquals("0.1", tv(low, R.id.tv_rate));

        // a press within an earlier one's first wait ends that repeat; so do a cancelled gesture
        // and a closed screen while a button is held
        ActivityController<ModifyProportionActivity> qc = Robolectric.buildActivity(ModifyProportionActivity.class,
                new Intent().putExtra("rateStr", "1.0")).setup();
        View jia = qc.get().findViewById(R.id.jia);
        touch(jia, MotionEvent.ACTION_DOWN);
        touch(jia, MotionEvent.ACTION_UP);
        // The repeat thread from the first quick press, still in its first wait when the second
        // press lands.
        List<Thread> first = threadsOf(ModifyProportionFragment.class);
        touch(jia, MotionEvent.ACTION_DOWN);
        waitFor(() -> first.stream().noneMatch(Thread::isAlive));
        touch(jia, MotionEvent.ACTION_CANCEL);
        // A cancelled gesture must also end the repeat thread started by the second press.
        waitFor(() -> threadsOf(ModifyProportionFragment.class).isEmpty());
        touch(jia, MotionEvent.ACTION_DOWN);
        qc.pause().stop().destroy();
        // Destroying the screen while the button is down must end the third thread too.
        waitFor(() -> threadsOf(ModifyProportionFragment.class).isEmpty());
    }

    @Test
    public void searchTickAndAddKeywords() throws Exception {
        ActivityController<?> kc = list();
        tap(kc.get(), R.id.image_sure_tv);
        Activity a = open(kc.get()).get();
        // Confirming with nothing chosen must show the choose-a-keyword toast and not send
        // anything.
        tap(a, R.id.image_sure_tv);
        assertEquals("请选择关键词!", toast());
        ((EditText) a.findViewById(R.id.budget_et_money)).setText("空调维修");
        // sure_add runs the search for the typed word. The result holds a header plus 3
        // suggestions.
        tap(a, R.id.sure_add);
        RecyclerView rv = a.findViewById(R.id.main_view_service);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + 3);
        assertFalse(ticked(a, "空调维修价格"));
        tap(a, R.id.all_checked);
        idle();
        assertTrue(ticked(a, "空调维修电话") && ticked(a, "空调维修价格"));
        // With every suggestion ticked the save is refused, because one of them already exists in
        // the plan.
        tap(a, R.id.image_sure_tv);
        assertEquals("关键词已存在!", toast());
        // The second tap on all_checked unticks everything, so the click below leaves exactly one
        // keyword ticked.
        tap(a, R.id.all_checked);
        click(a, "空调维修价格");
        assertTrue(ticked(a, "空调维修价格") && !ticked(a, "空调维修电话"));
        price(text(a, "空调维修价格").getParent(), R.id.et_money, "0.5");
        // 0.5 is below the 0.6 minimum, so the price stays unset.
        assertEquals("关键词出价不能小于0.6且不能大于999!", toast());
        price(text(a, "空调维修价格").getParent(), R.id.et_money, "2.5");
        assertEquals("2.5", tv(text(a, "空调维修价格").getParent(), R.id.et_money));
        List<MerchantState.Keyword> ks = plan().keywords;
        try {
            tap(a, R.id.image_sure_tv);
            waitFor(a::isFinishing);
            // 209 is the result code the caller's list expects from a saved add. The delete test
            // expects it too.
            assertEquals(209, shadowOf(a).getResultCode());
            // The new keyword is added after the plan's 12 existing ones, at index 12, with the
            // price written as 2.50.
            assertEquals("空调维修价格 2.50", ks.get(12).keyword + " " + ks.get(12).price);
            back(kc, a);
            RecyclerView list = kc.get().findViewById(R.id.main_view_service);
            waitFor(() -> list.getAdapter().getItemCount() == 1 + 10);
            list.scrollToPosition(10);
            // The list comes back on page 1, and paging now reaches 13 rows.
            waitFor(() -> list.getAdapter().getItemCount() == 1 + 13);
            list.scrollToPosition(13);
            idle();
            assertTrue(text(kc.get(), "空调维修价格(有效)") != null);
        } finally {
            synchronized (MerchantServer.state()) {
                // Removes the added keyword under the state lock so the plan is back to its 12
                // keywords.
                ks.removeIf(k -> k.keyword.equals("空调维修价格"));
            }
        }
    }

    @Test
    public void detailShowsKeywordAndChangesPriceAndPause() throws Exception {
        Activity d = detail("空调维修(").get();
        assertEquals("空调维修 状态：有效 移动出价比例：1.2 3.50 精确匹配", tv(d, R.id.tv_keyword) + " " + tv(d, R.id.tv_state) + " "
                + tv(d, R.id.tv_rate) + " " + tv(d, R.id.tv_price) + " " + tv(d, R.id.tv_match));
        assertTrue(text(d, "持证师傅上门。") != null);
        MerchantState.Keyword k = plan().keyword("3001");
        try {
            // 1000 is above the 999 maximum, so the only result is the range toast.
            price(d.getWindow().getDecorView(), R.id.row_price, "1000");
            assertEquals("关键词出价不能小于0.6且不能大于999!", toast());
            price(d.getWindow().getDecorView(), R.id.row_price, "4.00");
            // Waits for both the server value and the success toast, since the save finishes
            // later.
            waitFor(() -> "4.00".equals(k.price) && "出价修改成功".equals(toast()));
            assertEquals("4.00", tv(d, R.id.tv_price));
            tap(d, R.id.tv_pause);
            // Pausing sets the server's pause flag to "1", turns the button into the enable
            // action, and marks the state as paused.
            waitFor(() -> "1".equals(k.pause) && "启用".equals(tv(d, R.id.tv_pause)));
            assertEquals("状态：有效（已暂停）", tv(d, R.id.tv_state));
            tap(d, R.id.tv_pause);
            waitFor(() -> "0".equals(k.pause) && "暂停".equals(tv(d, R.id.tv_pause)));
        } finally {
            // Restores the keyword's price and pause state for the other tests.
            k.price = "3.50";
            k.pause = "0";
        }
    }

    @Test
    public void deleteAfterLoadMoreReturnsTheIdAndTheListDropsTheRow() throws Exception {
        ActivityController<?> kc = list();
        RecyclerView rv = kc.get().findViewById(R.id.main_view_service);
        rv.scrollToPosition(10);
        // Load page 2 first, so the list holds all 12 keywords and the delete happens after a
        // load-more.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 + 12);
        rv.scrollToPosition(6);
        click(kc.get(), "燃气灶维修(");
        Activity d = open(kc.get()).get();
        List<MerchantState.Keyword> ks = plan().keywords;
        // Index 5 holds keyword 3006, the one opened from the row above. It is kept so finally can
        // put it back.
        MerchantState.Keyword k = ks.get(5);
        try {
            tap(d, R.id.tv_delete);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(d::isFinishing);
            assertEquals(209, shadowOf(d).getResultCode());
            // The detail returns the deleted id to its caller with result code 209.
            assertEquals("3006", shadowOf(d).getResultIntent().getStringExtra("id"));
            assertNull(plan().keyword("3006"));
            back(kc, d);
            waitFor(() -> !shown(kc.get(), R.id.fl_loading));
            // After coming back, the list reloads only page 1: still 10 rows, with 11 keywords
            // left in the plan.
            assertEquals(1 + 10, rv.getAdapter().getItemCount());
            rv.scrollToPosition(10);
            // Page 2 now holds only 1 keyword.
            waitFor(() -> rv.getAdapter().getItemCount() == 1 + 11);
            rv.scrollToPosition(6);
            idle();
            assertNull(text(kc.get(), "燃气灶维修("));
        } finally {
            synchronized (MerchantServer.state()) {
                // Puts the keyword back at its old index only if the delete went through, so a
                // failed run adds no duplicate.
                if (!ks.contains(k)) {
                    ks.add(5, k);
                }
            }
        }
    }

    @Test
    public void matchModeOptionsFollowThePlatform() throws Exception {
        ActivityController<?> dc = detail("空调维修(");
        tap(dc.get(), R.id.row_match);
        Activity m = open(dc.get()).get();
        // On platform type "1", set by list(), core-contains is offered and the word-group option
        // is hidden. The current mode is exact match.
        assertTrue(shown(m, R.id.hexinbaohan) && !shown(m, R.id.cizupipei) && shown(m, R.id.iv_jingquepipei));
        tap(m, R.id.hexinbaohan);
        assertTrue(shown(m, R.id.iv_hexinbaohan) && !shown(m, R.id.iv_jingquepipei));
        MerchantState.Keyword k = plan().keyword("3001");
        try {
            tap(m, R.id.image_sure_tv);
            waitFor(m::isFinishing);
            // Picking core-contains saves matchType 2 with phraseType 3 on the server.
            assertEquals("2/3", k.matchType + "/" + k.phraseType);
            back(dc, m);
            assertEquals("短语匹配-核心包含", tv(dc.get(), R.id.tv_match));
        } finally {
            // Restores exact match on the keyword's server copy.
            k.matchType = 1;
            k.phraseType = 0;
        }
        // Changes the platform type on the shared application instance. list() sets it back to "1"
        // for later tests.
        RWMApplication.getInstance().setTengyun_type("2");
        Activity s = start(SetMatchPatternActivity.class, new Intent().putExtra("matchType", "0").putExtra("phraseType", "0"));
        // Type "2" offers word-group and broad matching and hides the option with id tongyi.
        assertTrue(shown(s, R.id.cizupipei) && shown(s, R.id.guangfanpipei) && !shown(s, R.id.tongyi) && shown(s, R.id.iv_jingquepipei));
        tap(s, R.id.cizupipei);
        assertTrue(shown(s, R.id.iv_cizupipei) && !shown(s, R.id.iv_jingquepipei));
    }

    @Test
    public void creativeIsCheckedBeforeItIsSaved() throws Exception {
        ActivityController<?> dc = detail("空调维修(");
        click(dc.get(), "空调维修上门服务");
        Activity e = open(dc.get()).get();
        // Saving before a content check must be refused.
        tap(e, R.id.image_sure_tv);
        assertEquals("请先检测内容是否可用!", toast());
        EditText title = e.findViewById(R.id.et_title);
        title.setText("");
        tap(e, R.id.image_sure_tv);
        assertEquals("请填写内容和标题!", toast());
        // 51 copies of one character, one over the 50-character title limit that the check
        // reports.
        title.setText(new String(new char[51]).replace('\0', '修'));
        tap(e, R.id.check_keyword);
        waitFor(() -> "标题应为1-50个字".equals(tv(e, R.id.shenhe_zhuangtai)));
        title.setText("空调维修 当天上门");
        tap(e, R.id.check_keyword);
        waitFor(() -> "审核通过".equals(tv(e, R.id.shenhe_zhuangtai)));
        // The plan's first creative on keyword 3001, changed by the save and restored in finally.
        MerchantState.Creative c = plan().keyword("3001").creatives.get(0);
        try {
            tap(e, R.id.image_sure_tv);
            waitFor(e::isFinishing);
            assertEquals("空调维修 当天上门", c.title);
            back(dc, e);
            assertTrue(text(dc.get(), "空调维修 当天上门") != null);
        } finally {
            c.title = "空调维修上门服务 30分钟响应";
        }

        // typed text outlives a rotation; a check answered after the screen is left stays quiet
        ActivityController<EditPromotionActivity> pc = Robolectric.buildActivity(EditPromotionActivity.class,
                new Intent().putExtra("id", c.id).putExtra("title", c.title).putExtra("content", c.content)).setup();
        idle();
        ((EditText) pc.get().findViewById(R.id.et_title)).setText("空调维修 当天上门");
        // The title typed before recreate() must still be in the field afterwards.
        pc.recreate();
        idle();
        assertEquals("空调维修 当天上门", tv(pc.get(), R.id.et_title));
        tap(pc.get(), R.id.check_keyword);
        // The check is answered only after the screen is destroyed. settle() lets that reply
        // arrive, and no error may follow.
        pc.pause().stop().destroy();
        settle();
    }

    /** Signs in and opens plan 5001's keyword list as the 百度 service's row does. */
    private static ActivityController<?> list() throws Exception {
        signIn();
        // Sets the platform type to "1" each time, since tests may change it on the shared
        // application.
        RWMApplication.getInstance().setTengyun_type("1");
        ActivityController<?> kc = Robolectric.buildActivity(KeywordManageActivity.class, new Intent().putExtra("plan_id", "5001")).setup();
        // The add button is shown only once the list has loaded.
        waitFor(() -> shown(kc.get(), R.id.sure_add));
        return kc;
    }

    private static ActivityController<?> detail(String row) throws Exception {
        Activity km = list().get();
        click(km, row);
        ActivityController<?> dc = open(km);
        // The detail has loaded once its match text shows.
        waitFor(() -> text(dc.get(), "精确匹配") != null);
        return dc;
    }

    /** Starts the screen `from` asked for, keeping its controller. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> open(Activity from) throws Exception {
        idle();
        // Peek, not get, so the intent stays queued on the caller as a real start would leave it.
        Intent next = shadowOf(from).peekNextStartedActivity();
        // The activity class named in the intent is built with that intent, so its extras reach
        // the screen.
        ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        idle();
        return c;
    }

    /** Returns from the finished `from` to `to` as Android does: pause, the result, then resume. */
    private static void back(ActivityController<?> to, Activity from) throws Exception {
        // The caller is paused and stopped before the result arrives, then restarted, matching the
        // real order.
        to.pause().stop();
        shadowOf(to.get()).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        to.restart().resume();
        idle();
        // a list coming back reloads page 1 under its overlay: wait for it, or a scroll races it
        View loading = to.get().findViewById(R.id.fl_loading);
        // Only list screens have this overlay, and others return straight away.
        if (loading != null) {
            waitFor(() -> loading.getVisibility() != View.VISIBLE);
        }
    }

    /**
     * Holds the view down until the screen's repeat thread is in its first 200 ms wait, `ms`
     * longer, then lifts it and waits for the thread to end: a hold of 0 is exactly one step.
     */
    private static void press(Activity a, int id, long ms) throws Exception {
        View v = a.findViewById(id);
        touch(v, MotionEvent.ACTION_DOWN);
        // Taking the first of the fragment's threads assumes no earlier repeat thread is still
        // alive.
        Thread started = threadsOf(ModifyProportionFragment.class).get(0);
        // TIMED_WAITING means the thread is inside its first 200 ms wait, so the step has been
        // taken and the hold starts from there.
        waitFor(() -> started.getState() == Thread.State.TIMED_WAITING);
        Thread.sleep(ms);
        touch(v, MotionEvent.ACTION_UP);
        // The lift ends the repeat. Waiting for the thread to die keeps the next press from
        // finding it.
        waitFor(() -> !started.isAlive());
        idle();
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // The touch lands at (5, 5), inside the view, with the down time equal to the event time.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    /** Taps the view that opens the price dialog, enters the price and confirms. */
    private static void price(Object in, int id, String price) {
        ((View) in).findViewById(id).performClick();
        idle();
        // The price dialog is the most recent dialog shown after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_et_money)).setText(price);
        dialog.findViewById(R.id.dialog_tv_right).performClick();
        idle();
    }

    private static boolean ticked(Activity a, String keyword) {
        ImageView iv = ((View) text(a, keyword).getParent()).findViewById(R.id.iv);
        // The row is ticked when its icon was created from icon_c_true.
        return shadowOf(iv.getDrawable()).getCreatedFromResId() == R.drawable.icon_c_true;
    }

    private static void click(Activity a, String prefix) {
        idle();
        ((View) text(a, prefix).getParent()).performClick();
        idle();
    }

    private static MerchantState.Plan plan() {
        // Read live from the server state, so assertions see saved changes directly.
        return MerchantServer.state().plan("5001");
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        // isShown also needs every ancestor to be visible, so rows inside hidden containers count
        // as not shown.
        return v != null && v.isShown();
    }

    private static String tv(Object in, int id) {
        // Accepts an activity or a view as the place to search.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static TextView text(Activity a, String prefix) {
        return text(a.getWindow().getDecorView(), prefix);
    }

    /** The shown TextView whose text starts with the prefix. */
    private static TextView text(View v, String prefix) {
        // Searches depth-first in child order and returns the first shown match. A hidden
        // container makes all its children fail isShown as well.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(prefix)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), prefix);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
