/*
 * Drives the after-sale screens end to end under Robolectric: applying for a refund on an order,
 * editing, urging and cancelling an application, asking the platform to step in, uploading a
 * return shipment and reading the history. Each test signs in, starts a screen with an id extra,
 * waits for loaded text, taps views, and then checks both what the screen shows and what the
 * server reports through api(...). Pictures go in through the last tile of the upload grid, a
 * picker dialog and activity results for the album or camera and then the crop step. Uploaded
 * paths are read back from private fields by reflection, and Rx scheduler hooks are reset after
 * every test.
 */
package com.pelvizo.luckgo.dispute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.modules.dispute.ui.DisputeConsultActivity;
import com.pelvizo.luckgo.modules.dispute.ui.DisputeDetailActivity;
import com.pelvizo.luckgo.modules.dispute.ui.OrderDisputeActivity;
import com.pelvizo.luckgo.modules.dispute.ui.UploadCarriageInfoActivity;
import com.pelvizo.luckgo.modules.upload.AbstractUploadActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import javax.imageio.ImageIO;

/** Apply for after-sale, follow it up, send the return back, read the history. */
public class DisputeTest extends AppTest {

    /**
     * Happy path with one camera picture: three picker choices and one upload, then submit. The
     * form finishes with a success toast and opens the detail for the new dispute, and that
     * dispute's stored record must hold the exact uploaded path and the received-goods answer.
     */
    @Test
    public void applyWithAPictureOpensTheDetail() throws Exception {
        signIn();
        OrderDisputeActivity apply = apply("2");
        // The contact phone is already filled in from the signed-in account before anything is
        // typed.
        assertEquals("13800138000", text(apply, R.id.tv_phone));
        choose(apply, R.id.rl_dispute_type, "仅退款");
        choose(apply, R.id.rl_dispute_reason, "商品质量问题");
        choose(apply, R.id.rl_dispute_received_goods, "否");
        shoot(apply);
        // The upload is asynchronous and the path list only grows once it completes, so submitting
        // earlier would send no picture.
        waitUntil(() -> paths(apply).size() == 1);
        set(apply, R.id.et_dispute_description, "包装破损");
        click(apply.findViewById(R.id.tv_submit));
        waitUntil(apply::isFinishing);
        assertEquals("申请退货成功", ShadowToast.getTextOfLatestToast());
        // The detail is the screen the finished form started, and its intent carries the new
        // dispute id used below to query the server.
        DisputeDetailActivity detail = next(apply, DisputeDetailActivity.class);
        waitUntil(() -> screen(detail).contains("您已申请仅退款，待商家处理"));
        assertTrue(screen(detail), screen(detail).contains("包装破损") && screen(detail).contains("商品质量问题"));
        String id = detail.getIntent().getStringExtra(DisputeDetailActivity.INTENT_EXTRA_DISPUTE_ID);
        String stored = api("dispute/detail?dispute_id=" + id);
        // The check goes through the API rather than the screen, so the exact path string and the
        // chosen 否 answer are compared as stored.
        assertTrue(stored, stored.contains("\"apply_pic\":[\"" + paths(apply).get(0) + "\"]") && stored.contains("\"state\":\"否\""));
    }

    /**
     * Order 3 allows at most three items. The test probes the count and amount limits, then walks
     * each required field from an invalid to a valid value and checks the toast that a submit
     * gives for each invalid one.
     */
    @Test
    public void applyChecksCountAmountDescriptionAndPhone() throws Exception {
        signIn();
        OrderDisputeActivity apply = apply("3");
        assertEquals("3", text(apply, R.id.tv_dispute_count));
        // The prefilled amount is the largest allowed refund, kept as a string so it can be raised
        // by one cent below.
        String most = text(apply, R.id.tv_dispute_money);
        set(apply, R.id.tv_dispute_count, "4");
        // A count above the maximum is refused with a toast and the field is emptied rather than
        // clamped to 3.
        assertEquals("您能输入的最大数量为：3， 请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(apply, R.id.tv_dispute_count));
        set(apply, R.id.tv_dispute_money, new java.math.BigDecimal(most).add(new java.math.BigDecimal("0.01")).toPlainString());
        // One cent over the maximum, for example 10.00 raised to 10.01 by the BigDecimal sum, also
        // empties the field.
        assertEquals("", text(apply, R.id.tv_dispute_money));
        set(apply, R.id.tv_dispute_money, most);
        set(apply, R.id.et_dispute_description, "坏了");
        // Each row holds a field id name, a value and the expected toast, and a null toast means
        // the value is valid and nothing is submitted. Each invalid value is followed by a valid
        // one, so while a field is probed every earlier field is already valid and the toast can
        // only come from the field under test. For example, count 0 gives 请填写退货数量, then count 2
        // stays and is sent in the final submit.
        String[][] cases = {{"tv_dispute_count", "0", "请填写退货数量"}, {"tv_dispute_count", "2", null},
                {"tv_dispute_money", "0", "请填写退款金额"}, {"tv_dispute_money", "5", null},
                {"et_dispute_description", " ", "请填写退款说明"}, {"et_dispute_description", "坏了", null},
                {"tv_phone", "23800138000", "请填写联系方式"}, {"tv_phone", "13900139000", null}};
        for (String[] c : cases) {
            set(apply, apply.getResources().getIdentifier(c[0], "id", apply.getPackageName()), c[1]);
            if (c[2] == null) continue;
            click(apply.findViewById(R.id.tv_submit));
            // The field=value message shows which row failed.
            assertEquals(c[0] + "=" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        ((TextView) apply.findViewById(R.id.et_dispute_description)).getEditableText().append("a b"); // typed
        // Appending through the editable behaves like typing, so the input filter runs: the space
        // is not allowed, a toast explains the rule and the text stays as it was.
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());
        assertEquals("坏了", text(apply, R.id.et_dispute_description));
        // Return-and-refund is the type finally submitted, together with the count 2, amount 5 and
        // phone left by the last valid rows of the table.
        choose(apply, R.id.rl_dispute_type, "退货退款");
        choose(apply, R.id.rl_dispute_reason, "发错货");
        click(apply.findViewById(R.id.tv_submit));
        waitUntil(apply::isFinishing);
        String stored = api("dispute/detail?dispute_id=" + next(apply, DisputeDetailActivity.class).getIntent().getStringExtra("intent_extra_dispute_id"));
        // The server keeps the amount with two decimals, so the typed 5 is stored as 5.00.
        assertTrue(stored, stored.contains("\"number\":2") && stored.contains("\"amount\":\"5.00\"") && stored.contains("\"phone\":\"13900139000\""));
    }

    /**
     * Covers the tile grid. A file that is not an image fails to upload and adds no path, six
     * images fill the grid and remove the camera tile, and deleting tiles removes exactly their
     * own paths before submitting.
     */
    @Test
    public void failedUploadsAndDeletedTilesStayOutOfTheApplication() throws Exception {
        signIn();
        OrderDisputeActivity apply = apply("2");
        // The grid holds one tile per picture and, while there is room, a trailing camera tile
        // that pick taps as the last child.
        ViewGroup tiles = apply.findViewById(R.id.qfl_float_layout);
        pick(apply, picture(false));
        // The failed upload is reported by this toast while its tile stays in the grid until it is
        // deleted below.
        waitUntil(() -> "请上传图片".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of(), paths(apply));
        // Deleting the failed tile leaves only the camera tile, so the six picks that follow give
        // exactly six pictures.
        tiles.getChildAt(0).findViewById(R.id.iv_delete_image).performClick();
        for (int i = 0; i < 6; i++) pick(apply, picture(true));
        waitUntil(() -> paths(apply).size() == 6);
        assertEquals(6, tiles.getChildCount()); // six pictures, no camera tile
        // uploads finish in any order: the deleted tile's own path
        String gone = ((java.util.Map<?, String>) field(apply, "mUploadedPaths")).get(tiles.getChildAt(2).getTag());
        // Index 2 is deleted before index 0 so that 2 still names the same tile; deleting 0 first
        // would shift the later children down by one.
        tiles.getChildAt(2).findViewById(R.id.iv_delete_image).performClick();
        tiles.getChildAt(0).findViewById(R.id.iv_delete_image).performClick();
        assertEquals(5, tiles.getChildCount()); // four pictures and the camera tile back
        // cameraTiles counts children without a delete icon, so after the deletes exactly one
        // camera tile must be back.
        assertEquals(1, cameraTiles(tiles));
        assertEquals(4, paths(apply).size());
        assertFalse(paths(apply).contains(gone));
        choose(apply, R.id.rl_dispute_type, "仅退款");
        choose(apply, R.id.rl_dispute_reason, "其他");
        set(apply, R.id.et_dispute_description, "看图");
        click(apply.findViewById(R.id.tv_submit));
        waitUntil(apply::isFinishing);
        String stored = api("dispute/detail?dispute_id=" + next(apply, DisputeDetailActivity.class).getIntent().getStringExtra("intent_extra_dispute_id"));
        // The submitted pictures must be the remaining paths in list order, joined into a JSON
        // array.
        assertTrue(stored, stored.contains("\"apply_pic\":[\"" + String.join("\",\"", paths(apply)) + "\"]"));
    }

    /**
     * A test that swaps the io scheduler would otherwise carry it into later tests.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /**
     * The io scheduler is replaced and never advanced, so no answer arrives and the options and
     * the detail stay unloaded. Taps on the pickers and on the detail buttons must leave the typed
     * count alone, start no screen and not close the detail.
     */
    @Test
    public void tapsBeforeTheOptionsOrTheDetailArriveDoNothing() {
        signIn();
        // Every request for the io scheduler gets a fresh TestScheduler that nothing ever
        // advances.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler()); // no answer yet
        // apply() is not used here because it waits for the amount to load, which never happens in
        // this test.
        OrderDisputeActivity apply = start(OrderDisputeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDisputeActivity.class).putExtra(OrderDisputeActivity.PARAMS_INTENT_EXTRA_ORDER_ID, "2"));
        set(apply, R.id.tv_dispute_count, "1");
        set(apply, R.id.tv_dispute_money, "5");
        click(apply.findViewById(R.id.rl_dispute_type));
        click(apply.findViewById(R.id.rl_dispute_reason));
        assertEquals("1", text(apply, R.id.tv_dispute_count));
        // detail() does not wait for content, so the buttons below are tapped on an empty detail.
        DisputeDetailActivity detail = detail("2");
        click(detail.findViewById(R.id.tv_dispute_consult));
        click(detail.findViewById(R.id.tv_update_dispute));
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    /**
     * Dispute 2 starts out refused by the shop. Editing opens the form filled from the existing
     * application, resubmitting leads to a pending detail, and then urging and cancelling close
     * it, which the server reports as status 14.
     */
    @Test
    public void modifyThenUrgeThenCancel() throws Exception {
        signIn();
        DisputeDetailActivity refused = detail("2");
        waitUntil(() -> screen(refused).contains("商家拒绝退款"));
        assertTrue(screen(refused).contains("包裹已在途"));
        click(refused.findViewById(R.id.tv_update_dispute));
        OrderDisputeActivity edit = next(refused, OrderDisputeActivity.class);
        // The edit form fills in asynchronously; once the count shows, the reason and description
        // asserted next have loaded as well.
        waitUntil(() -> "1".equals(text(edit, R.id.tv_dispute_count)));
        assertEquals("不想要了", text(edit, R.id.tv_dispute_reason));
        assertEquals("拍错了规格", text(edit, R.id.et_dispute_description));
        set(edit, R.id.et_dispute_description, "规格发错");
        click(edit.findViewById(R.id.tv_submit));
        waitUntil(edit::isFinishing);
        DisputeDetailActivity detail = next(edit, DisputeDetailActivity.class);
        waitUntil(() -> screen(detail).contains("您已申请仅退款，待商家处理"));
        assertTrue(screen(detail).contains("规格发错") && screen(detail).contains("否"));
        // In the pending state the quick-handle button urges the shop, shown by the 已提醒商家 toast,
        // rather than opening a form.
        click(detail.findViewById(R.id.tv_quick_handle));
        waitUntil(() -> "已提醒商家".equals(ShadowToast.getTextOfLatestToast()));
        click(detail.findViewById(R.id.tv_cancel_dispute));
        waitUntil(() -> screen(detail).contains("您已撤销申请，申请已关闭"));
        assertTrue(api("dispute/detail?dispute_id=2").contains("\"after_sale_status\":14"));
    }

    /**
     * The request for platform involvement is checked three ways: the toast, status 5 on the
     * server, and the wording on a newly started detail screen.
     */
    @Test
    public void platformInvolvementAfterARefusal() throws Exception {
        signIn();
        DisputeDetailActivity detail = detail("2");
        waitUntil(() -> screen(detail).contains("商家拒绝退款"));
        click(detail.findViewById(R.id.tv_invite_pdd));
        waitUntil(() -> "申请闪闪淘平台介入".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api("dispute/detail?dispute_id=2").contains("\"after_sale_status\":5"));
        DisputeDetailActivity again = detail("2");
        waitUntil(() -> screen(again).contains("您已申请平台介入，平台处理中"));
    }

    /**
     * Dispute 1 has been accepted for return, so the quick-handle button starts the shipment form
     * for a result. The first visit is left with back and its result is handed to the detail; the
     * second visit fills in company, number, note and one picture, and its result makes the detail
     * show the shipped state.
     */
    @Test
    public void returnShipmentAfterLeavingOnceByBack() throws Exception {
        signIn();
        DisputeDetailActivity detail = detail("1");
        waitUntil(() -> screen(detail).contains("商家同意退货退款，请及时退货"));
        TextView quick = detail.findViewById(R.id.tv_quick_handle);
        assertEquals("上传物流单号", quick.getText().toString());
        UploadCarriageInfoActivity upload = carriage(detail);
        upload.onBackPressed();
        // The result of the back press goes to the detail before the form is opened again, so the
        // detail handles a cancelled result first.
        answer(detail, upload);
        upload = carriage(detail);
        set(upload, R.id.et_carriage_company_name, "顺丰速运");
        set(upload, R.id.et_carriage_no, "SF900");
        set(upload, R.id.et_dispute_description, "已寄回");
        pick(upload, picture(true));
        // The lambdas need an effectively final variable and upload is reassigned, hence this
        // copy.
        UploadCarriageInfoActivity form = upload;
        waitUntil(() -> paths(form).size() == 1);
        click(upload.findViewById(R.id.tv_submit));
        waitUntil(form::isFinishing);
        answer(detail, upload);
        waitUntil(() -> screen(detail).contains("您已发货，待商家处理"));
        assertTrue(screen(detail).contains("SF900") && screen(detail).contains("已寄回"));
        click(quick); // shipped: the same button now urges the shop
        waitUntil(() -> "已提醒商家".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        // No dialog may still be showing after the urge completes.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        // The picture from the second visit must be stored as the shipment picture, compared by
        // its exact path.
        assertTrue(api("dispute/detail?dispute_id=1").contains("\"express_pic\":[\"" + paths(form).get(0) + "\"]"));
    }

    /**
     * Dispute 1 has two history steps. Scrolling to the second row binds it, and loading again
     * through the empty-layout view must replace the rows rather than add to them, keeping the
     * count at two.
     */
    @Test
    public void historyListsEachStepOnce() throws Exception {
        signIn();
        DisputeDetailActivity detail = detail("1");
        waitUntil(() -> screen(detail).contains("商家同意退货退款"));
        click(detail.findViewById(R.id.tv_dispute_consult));
        DisputeConsultActivity history = next(detail, DisputeConsultActivity.class);
        RecyclerView rows = history.findViewById(R.id.rcv_recycler_view);
        waitUntil(() -> screen(history).contains("买家申请退货退款"));
        assertTrue(screen(history).contains("拖把杆有裂痕"));
        rows.scrollToPosition(1);
        waitUntil(() -> screen(history).contains("商家同意退货"));
        assertEquals(2, rows.getAdapter().getItemCount());
        // A one-element array lets the anonymous observer set the flag from inside its callback.
        boolean[] reloaded = {false};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        history.findViewById(R.id.rl_empty_layout).performClick(); // loads again
        waitUntil(() -> reloaded[0]);
        // Still two rows after the reload, so the list was replaced and not appended to.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    // ---- helpers ----

    private static OrderDisputeActivity apply(String orderId) {
        // Starts the form for an order and returns once the amount field has text, the sign used
        // here that the order data has loaded.
        OrderDisputeActivity apply = start(OrderDisputeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDisputeActivity.class).putExtra(OrderDisputeActivity.PARAMS_INTENT_EXTRA_ORDER_ID, orderId));
        waitUntil(() -> !text(apply, R.id.tv_dispute_money).isEmpty());
        return apply;
    }

    private static DisputeDetailActivity detail(String id) {
        return start(DisputeDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), DisputeDetailActivity.class)
                .putExtra(DisputeDetailActivity.INTENT_EXTRA_DISPUTE_ID, id));
    }

    /**
     * Taps quick-handle, checks the request code the detail used, and starts the screen it asked
     * for with that same intent.
     */
    private static UploadCarriageInfoActivity carriage(DisputeDetailActivity detail) {
        click(detail.findViewById(R.id.tv_quick_handle));
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(DisputeDetailActivity.REQUEST_CODE_FOR_UPDATE_CARRIAGE_INFO, started.requestCode);
        return start(UploadCarriageInfoActivity.class, started.intent);
    }

    /** Hands the finished screen's result to its caller as Android would. */
    private static void answer(Activity caller, Activity finished) {
        // Only a finished screen has a result to hand back.
        assertTrue(finished.isFinishing());
        shadowOf(caller).callOnActivityResult(DisputeDetailActivity.REQUEST_CODE_FOR_UPDATE_CARRIAGE_INFO,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Idling the main looper runs the work posted while handling the result, so the caller's
        // reaction is visible once this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Camera tile → album (Matisse stand-in answers the test's picture) → uCrop stand-in → back. */
    private static void pick(AbstractUploadActivity screen, File picture) {
        ViewGroup tiles = screen.findViewById(R.id.qfl_float_layout);
        // The last child is the camera tile.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_form_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The album's answer is RESULT_OK with the picture's file uri as data.
        shadowOf(screen).callOnActivityResult(album.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(screen);
    }

    /** Camera tile → camera (the test writes its picture where the app asks) → uCrop stand-in → back. */
    private static void shoot(AbstractUploadActivity screen) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ViewGroup tiles = screen.findViewById(R.id.qfl_float_layout);
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_form_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The camera intent names where the picture must go; the test writes an 8x8 PNG there
        // through the content resolver and then reports success with no data intent, since the
        // picture is already at that uri.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (java.io.OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        shadowOf(screen).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        crop(screen);
    }

    /**
     * A UCropActivity is built from the crop intent and only created; whatever result it has set
     * is passed back with the crop request code, and the looper is then idled.
     */
    private static void crop(AbstractUploadActivity screen) {
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(screen).callOnActivityResult(crop.requestCode, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counter that gives each generated picture its own cache file, pic1.png, pic2.png and so on;
     * being static, it keeps counting across the tests of the class.
     */
    private static int pictures;

    private static File picture(boolean image) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + (++pictures) + ".png");
        // With image false, text bytes are written under a .png name, so the file is a picture by
        // name only.
        if (image) ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        else Files.write(file.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static int cameraTiles(ViewGroup tiles) {
        int n = 0;
        // A tile without a delete icon is counted as a camera tile.
        for (int i = 0; i < tiles.getChildCount(); i++) if (tiles.getChildAt(i).findViewById(R.id.iv_delete_image) == null) n++;
        return n;
    }

    @SuppressWarnings("unchecked")
    private static List<String> paths(Activity screen) {
        // uploadImagePathList holds the server paths of the uploaded pictures, which the stored
        // apply_pic and express_pic values are compared against.
        return (List<String>) field(screen, "uploadImagePathList");
    }

    private static Object field(Activity screen, String name) {
        try {
            // getDeclaredField only sees fields declared on the concrete class, so a field
            // inherited from a superclass would raise an AssertionError here.
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a picker row and taps the option with this text in the sheet it shows. */
    private static void choose(Activity screen, int row, String option) {
        click(screen.findViewById(row));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View item = find(sheet.getWindow().getDecorView(), option);
        item.performClick();
        // The chosen text must then show on the row's label. Row ids map to labels by position,
        // and any row that is neither type nor reason is taken as the received-goods row.
        assertEquals(option, text(screen, new int[]{R.id.tv_dispute_type, R.id.tv_dispute_reason, R.id.tv_dispute_is_receive_goods}
                [row == R.id.rl_dispute_type ? 0 : row == R.id.rl_dispute_reason ? 1 : 2]));
    }

    private static View find(View view, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the option,
        // or null when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
