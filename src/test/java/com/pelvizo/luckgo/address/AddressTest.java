/*
 * Tests the delivery address screens against the shared server. The first test opens the list from
 * Settings, adds an address through the form and area picker, edits another into the default, then
 * deletes it, checking the screen, the server's stored JSON read through api, and the cached user
 * info in DbManager after each step. The second walks the form's validation toasts, and the third
 * opens the list with no extra and checks it hands the tapped address back as a result. Results do
 * not travel between activities here, so the helpers start each form from the intent the list
 * started it with and feed the form's result back into the list by hand.
 */
package com.pelvizo.luckgo.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvizo.luckgo.AppTest;
import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.db.DbManager;
import com.pelvizo.luckgo.model.MyInfoModel;
import com.pelvizo.luckgo.modules.address.bean.OrderAddress;
import com.pelvizo.luckgo.modules.address.ui.AddressListManagerActivity;
import com.pelvizo.luckgo.modules.address.ui.CreateDeliveryAddressActivity;
import com.pelvizo.luckgo.modules.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Delivery addresses, managed from Settings, picked at checkout and prize claim. */
public class AddressTest extends AppTest {

    @Test
    public void createEditDefaultAndDeleteFromSettings() throws Exception {
        signIn();
        SettingActivity settings = start(SettingActivity.class);
        click(settings.findViewById(R.id.ll_delivery_address_layout));
        AddressListManagerActivity list = next(settings, AddressListManagerActivity.class);
        waitUntil(() -> screen(list).contains("李四"));
        assertTrue(screen(list).contains("张三") && screen(list).contains("浙江省 杭州市 西湖区 文三路100号"));
        // Loading the list copies the default row's id into the cached user info.
        assertEquals("1", DbManager.getUserInfo().getMy_address_id()); // the default row fills the cache

        click(list.findViewById(R.id.tv_add_new_address));
        CreateDeliveryAddressActivity create = form(list);
        set(create, R.id.et_name, "王小二");
        set(create, R.id.et_mobile_phone, "13600136000");
        click(create.findViewById(R.id.tv_area));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市北京市东城区", text(create, R.id.tv_area));
        set(create, R.id.et_address, "中山路1号");
        // saved waits for the form to finish after the server answers, then passes its result to
        // the list, which reloads.
        saved(list, create);
        waitUntil(() -> screen(list).contains("王小二"));
        String stored = api("user/address-list");
        // A new address is stored as not default, with the picked area split into province, city
        // and county fields.
        assertTrue(stored, stored.contains("\"is_default\":\"0\",\"address_name\":\"王小二\",\"address_phone\":\"13600136000\","
                + "\"address_province\":\"北京市\",\"address_city\":\"北京市\",\"address_county\":\"东城区\",\"address_address\":\"中山路1号\""));

        click(row(list, "李四"));
        CreateDeliveryAddressActivity edit = form(list);
        assertEquals("13700137000", text(edit, R.id.et_mobile_phone));
        assertEquals("新疆维吾尔自治区 乌鲁木齐市 天山区", text(edit, R.id.tv_area));
        set(edit, R.id.et_address, "解放南路9号");
        // Toggling default before saving makes this row the default; the server clears the other
        // row's flag and the cache switches to id 2 with this row's detail.
        click(edit.findViewById(R.id.iv_set_default_image));
        saved(list, edit);
        waitUntil(() -> screen(list).contains("解放南路9号"));
        stored = api("user/address-list");
        assertTrue(stored, stored.contains("\"is_default\":\"1\",\"address_name\":\"李四\"") && stored.contains("\"is_default\":\"0\",\"address_name\":\"张三\""));
        MyInfoModel cached = DbManager.getUserInfo();
        assertEquals("2", cached.getMy_address_id());
        assertEquals("解放南路9号", cached.getMy_detail_address());

        click(row(list, "李四"));
        CreateDeliveryAddressActivity delete = form(list);
        // Delete sits in the top bar and asks for confirmation in a dialog before calling the
        // server.
        click(find(delete.findViewById(R.id.topbar), "删除"));
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitUntil(delete::isFinishing);
        // The list only refreshes once it receives the deleted form's result.
        answer(list, delete);
        waitUntil(() -> !screen(list).contains("李四"));
        assertFalse(api("user/address-list").contains("李四"));
        assertEquals("", DbManager.getUserInfo().getMy_address_id()); // the deleted default leaves the cache
    }

    @Test
    public void newAddressNeedsNameMobileAndDetail() throws Exception {
        signIn();
        CreateDeliveryAddressActivity create = start(CreateDeliveryAddressActivity.class);
        // Each case is field id name, value and expected toast; null means set the field and go on
        // without saving, so later cases keep the earlier valid values, e.g. ten digits or a
        // leading 2 fail the phone check.
        String[][] cases = {{"et_name", "", "收货人不能为空"}, {"et_name", "王五", null},
                {"et_mobile_phone", "1380013800", "请输入有效的手机号码"}, {"et_mobile_phone", "23800138000", "请输入有效的手机号码"},
                {"et_mobile_phone", "13800138000", null}, {"et_address", "", "详细地址不能为空"}};
        for (String[] c : cases) {
            set(create, create.getResources().getIdentifier(c[0], "id", create.getPackageName()), c[1]);
            if (c[2] == null) continue;
            click(create.findViewById(R.id.tv_save));
            assertEquals(c[0] + "=" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        ((TextView) create.findViewById(R.id.et_address)).getEditableText().append("1号 楼"); // typed
        assertEquals("只能输入汉字,英文，数字", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(create, R.id.et_address));
        assertFalse(create.isFinishing());
        // Validation failures never reach the server, so nothing named 王五 is stored.
        assertFalse(api("user/address-list").contains("王五"));
    }

    @Test
    public void pickModeHandsThePickedAddressBack() throws Exception {
        signIn();
        // checkout (OrderPayActivity) and prize claim (PrizeDetailActivity2) start it with no extra
        AddressListManagerActivity pick = start(AddressListManagerActivity.class);
        waitUntil(() -> screen(pick).contains("李四"));
        click(row(pick, "李四"));
        // In pick mode a tap finishes the list with RESULT_OK and opens no form.
        assertTrue(pick.isFinishing());
        assertNull(shadowOf(pick).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        OrderAddress picked = shadowOf(pick).getResultIntent().getParcelableExtra(AddressListManagerActivity.INTENT_EXTRA_RESULT_DATA);
        assertEquals("2", picked.id);
        assertEquals("李四 13700137000 新疆维吾尔自治区 乌鲁木齐市 天山区 解放南路8号", picked.address_name + " " + picked.address_phone + " "
                + picked.address_province + " " + picked.address_city + " " + picked.address_county + " " + picked.address_address);
    }

    // ---- helpers ----

    private static CreateDeliveryAddressActivity form(AddressListManagerActivity list) {
        // The list opens the form for result with REQUEST_CODE_GET_ADDRESS; starting from that
        // same intent gives the form its extras.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddressListManagerActivity.REQUEST_CODE_GET_ADDRESS, started.requestCode);
        return start(CreateDeliveryAddressActivity.class, started.intent);
    }

    private static void saved(AddressListManagerActivity list, CreateDeliveryAddressActivity form) {
        click(form.findViewById(R.id.tv_save));
        // Saving is asynchronous: the form finishes only after the server replies.
        waitUntil(form::isFinishing);
        answer(list, form);
    }

    private static void answer(AddressListManagerActivity list, Activity form) {
        // Delivers the form's result code and intent to the list as Android would on return.
        shadowOf(list).callOnActivityResult(AddressListManagerActivity.REQUEST_CODE_GET_ADDRESS,
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** The list row (its item view) showing this name. */
    private static View row(AddressListManagerActivity list, String name) {
        ViewGroup rows = list.findViewById(R.id.rcy_delivery_address_list);
        // Only attached children are searched, so the row must be laid out in the list; the first
        // row containing the name wins.
        for (int i = 0; i < rows.getChildCount(); i++) if (find(rows.getChildAt(i), name) != null) return rows.getChildAt(i);
        throw new AssertionError("no row " + name);
    }

    private static View find(View view, String text) {
        // Full-text match, searched depth first; the first match is returned, null when none.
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
