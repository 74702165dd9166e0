/*
 * Covers the red-packet advert and ID verification pages by hosting their fragments in a small
 * activity. The advert tests check the shown text, the receive flow, sharing and the landing page,
 * plus the used-up and double-receive cases. The verification tests pick the two ID photos by
 * camera, gallery entry or file, and submit them. Unresolvable picks and photos deleted before
 * submitting are refused, and the verified state shows the card info set on VerifyIDPresenter.
 * Photos are written as real PNG files so the fragment can decode them.
 */
package com.lornetor.rwmbusiness;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.VerifyIDPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.fragment.AdvertFragment;
import com.easemob.redpacketui.ui.fragment.VerifyIdFragment;
import com.lornetor.rwmbusiness.function.h5.WebActivity;
import com.lornetor.rwmbusiness.net.HttpService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPacketTest extends AppTest {

    /** The host of README's example: registers RedPacket's callback and adds one fragment. */
    public static class RedPacketHostActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The callback lets the SDK's fragments open the landing page in WebActivity and share
            // through a chooser, using this activity's intent.
            RedPacket.getInstance().setRPADPacketCallback(new RedPacket.RPADPacketCallback() {
                @Override
                public void loadLandingPage(String url, String ownerName) {
                    startActivity(new Intent(RedPacketHostActivity.this, WebActivity.class)
                            .putExtra("url", url).putExtra("title", ownerName));
                }

                @Override
                public void shareToFriends(FragmentActivity activity, String shareMsg, String shareUrl, String campaignCode) {
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, shareMsg + " " + shareUrl);
                    activity.startActivity(Intent.createChooser(send, null));
                }
            });
            // On recreation the fragment manager restores the fragment, so it is added only on the
            // first create.
            if (savedInstanceState == null) {
                RedPacketInfo info = getIntent().getParcelableExtra("red_packet_info");
                // A packet in the intent selects the advert page. Otherwise the verification page
                // gets the verify state (0 when absent) and an optional message.
                Fragment page = info != null ? AdvertFragment.newInstance(info) : VerifyIdFragment.newInstance(
                        getIntent().getIntExtra("verify_state", 0), getIntent().getStringExtra("verify_message"));
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
            }
        }
    }

    /** Another app's photo provider: one row, with no file path column. */
    public static class NoPathProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A single row with only an _id column, so looking up a data path column finds
            // nothing.
            MatrixCursor row = new MatrixCursor(new String[]{"_id"});
            row.addRow(new Object[]{1});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes a photo where the camera or the gallery keeps it. */
    private static String png(String path) throws Exception {
        // Creates the parent directories, since the camera target and media store paths may not
        // exist yet.
        new File(path).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(path);
        // A 320 by 200 blank bitmap; PNG is lossless, so the quality value 100 has no effect.
        Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Returns the path so it can be nested inside a Uri or File expression.
        return path;
    }

    /**
     * Status 0 gives a packet that can be received; the tests use -1 for one that is used up.
     */
    private static RedPacketInfo packet(int status) {
        RedPacketInfo p = new RedPacketInfo();
        p.ownerName = "云端家电";
        p.moneyMessage = "恭喜发财";
        p.myAmount = "1.88";
        p.adBgColor = "#E05A47";
        p.bannerURL1st = HttpService.IP_Host + "/Uploads/ad/banner.png";
        // This banner address points at a file that is not expected to load.
        p.bannerURL3rd = HttpService.IP_Host + "/none.jpg";
        p.landingPage = "http://example.com/ad";
        p.shareMsg = "快来领红包";
        p.shareUrl = "http://example.com/s";
        p.status = status;
        return p;
    }

    private static FragmentActivity host(Intent intent) {
        FragmentActivity a = start(RedPacketHostActivity.class, intent);
        // Lets the fragment transaction commit and the page bind before callers read views.
        idleFor(100);
        return a;
    }

    private static void click(Activity a, int id) {
        // Lets 600 ms of pending delayed work run before the tap, then idles so the click's
        // effects are visible.
        idleFor(600);
        a.findViewById(id).performClick();
        idle();
    }

    private static void confirmHint() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_confirm).performClick();
        idle();
    }

    @Test
    public void advertShowsReceivesSharesAndOpensLandingPage() throws Exception {
        final FragmentActivity a = host(new Intent().putExtra("red_packet_info", packet(0)));
        assertEquals("云端家电的红包", text(a, R.id.tv_ad_sponsor_name));
        assertEquals("恭喜发财", text(a, R.id.tv_ad_greeting));
        waitFor(() -> ((ImageView) a.findViewById(R.id.iv_advert_bg)).getDrawable() != null);

        click(a, R.id.btn_click_received);
        // Receiving replaces the greeting with the amount prefixed by "￥" and hides the receive
        // button.
        assertEquals("￥1.88", text(a, R.id.tv_ad_greeting));
        assertEquals(View.GONE, a.findViewById(R.id.btn_click_received).getVisibility());
        assertEquals("查看广告详情", text(a, R.id.tv_check_land));
        // The hint dialog appears after a delay; confirming it leads to the chooser intent checked
        // below.
        idleFor(1000);
        confirmHint();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("快来领红包 http://example.com/s",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        click(a, R.id.tv_check_share);
        confirmHint();
        assertNotNull(shadowOf(a).getNextStartedActivity());

        // The landing page link finishes the advert and opens WebActivity with the packet's
        // landingPage as "url".
        click(a, R.id.tv_check_land);
        assertTrue(a.isFinishing());
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.com/ad", web.getStringExtra("url"));
    }

    @Test
    public void advertGoneOrDoubleReceived() throws Exception {
        FragmentActivity gone = host(new Intent().putExtra("red_packet_info", packet(-1)));
        assertEquals(View.GONE, gone.findViewById(R.id.btn_click_received).getVisibility());
        assertEquals("来晚了，红包已被领完", text(gone, R.id.tv_check_land));
        // A used-up packet (status -1) shows no receive button and a disabled link.
        assertFalse(gone.findViewById(R.id.tv_check_land).isEnabled());

        FragmentActivity twice = host(new Intent().putExtra("red_packet_info", packet(0)));
        twice.findViewById(R.id.btn_click_received).performClick();
        // A second tap before idling is refused with a toast, and the amount is shown once.
        twice.findViewById(R.id.btn_click_received).performClick();
        idle();
        assertEquals("你已领取过该红包", ShadowToast.getTextOfLatestToast());
        assertEquals("￥1.88", text(twice, R.id.tv_ad_greeting));
    }

    /** Opens the picker on one side, chooses camera or album there; returns the started intent. */
    private static Intent pick(FragmentActivity a, int side, int choice) {
        click(a, side);
        // The picker is a PopupWindow, found through the application's latest popup rather than
        // the activity.
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(choice).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Under native graphics, as the start hosts the app: decoding the photos needs java.io opened. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verifyTakesBothPhotosAndSubmits() throws Exception {
        FragmentActivity a = host(new Intent().putExtra("verify_state", 0));
        View submit = a.findViewById(R.id.btn_submit_review);
        assertFalse(submit.isEnabled());

        Intent camera = pick(a, R.id.iv_vi_front_picture, R.id.tv_choose_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the camera's part by writing a PNG at the output URI the fragment asked for.
        png(out.getPath());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // One photo alone does not enable submit.
        assertFalse(submit.isEnabled());

        Intent album = pick(a, R.id.iv_vi_behind_picture, R.id.tv_choose_album);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "id_back.png");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting a row lets the media store assign the DATA path, where the PNG is then
        // written.
        Uri picked = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        Cursor row = a.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        png(row.getString(0));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertNotNull(((ImageView) a.findViewById(R.id.iv_vi_behind_picture)).getDrawable());
        // With both sides set, submit becomes enabled.
        assertTrue(submit.isEnabled());

        click(a, R.id.btn_submit_review);
        // Submitting sets the fragment's verified flag, disables the button and relabels it;
        // confirming the hint finishes the host.
        assertTrue(VerifyIdFragment.verified);
        assertFalse(submit.isEnabled());
        assertEquals("审核中", text(a, R.id.btn_submit_review));
        confirmHint();
        assertTrue(a.isFinishing());
    }

    @Test
    public void verifyRefusesMissingPhotos() throws Exception {
        FragmentActivity a = host(new Intent().putExtra("verify_state", 2).putExtra("verify_message", "照片不清晰"));
        assertEquals("照片不清晰", text(a, R.id.tv_vi_upload_state));

        // The camera answers OK but wrote nothing: nothing is saved, submit stays off.
        Intent camera = pick(a, R.id.iv_vi_front_picture, R.id.tv_choose_camera);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // A camera answer with no file written changes nothing.
        assertFalse(a.findViewById(R.id.btn_submit_review).isEnabled());

        // A gallery entry that the media store cannot resolve.
        Intent album = pick(a, R.id.iv_vi_front_picture, R.id.tv_choose_album);
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/x/1")));
        idle();
        assertEquals("未找到该图片", ShadowToast.getTextOfLatestToast());
        Robolectric.setupContentProvider(NoPathProvider.class, "photos.example");
        int toasts = ShadowToast.shownToastCount();
        album = pick(a, R.id.iv_vi_front_picture, R.id.tv_choose_album);
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/1")));
        idle();
        // The count rising by one proves the second "未找到该图片" is a new toast, not the earlier one
        // still being latest.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("未找到该图片", ShadowToast.getTextOfLatestToast());

        // Both sides picked as files, then the saved photos are gone before submitting.
        for (int side : new int[]{R.id.iv_vi_front_picture, R.id.iv_vi_behind_picture}) {
            Intent pickFile = pick(a, side, R.id.tv_choose_album);
            shadowOf(a).receiveResult(pickFile, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(png(a.getCacheDir() + "/side.png")))));
            idle();
        }
        // Emptying the Pictures directory removes the saved copies, so submitting finds no photos.
        for (File f : a.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles()) {
            f.delete();
        }
        click(a, R.id.btn_submit_review);
        assertEquals("请上传身份证正反面照片", ShadowToast.getTextOfLatestToast());
        assertFalse(VerifyIdFragment.verified);
    }

    @Test
    public void verifiedShowsCardInfoOrItsError() {
        // Presets the card info the presenter hands to a verified page; null values make it show
        // the error toast.
        VerifyIDPresenter.setIDCardInfo("张三", "110101199001011234");
        FragmentActivity a = host(new Intent().putExtra("verify_state", 1));
        assertEquals("张三", text(a, R.id.tv_vi_real_name));
        assertEquals("110101199001011234", text(a, R.id.tv_vi_id_card));

        VerifyIDPresenter.setIDCardInfo(null, null);
        host(new Intent().putExtra("verify_state", 1));
        assertEquals("未查询到实名信息", ShadowToast.getTextOfLatestToast());
    }
}
