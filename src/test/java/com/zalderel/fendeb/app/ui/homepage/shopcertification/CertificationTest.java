/*
 * Drives the shop certification, store and operator certification, payout account, bank picker and
 * contract screens under Robolectric against the stub server from ServerTest, checking both
 * on-screen text and the rows the server stores. Each test first logs in through the password
 * screen, which replaces the stored user, then reaches a screen either by clicking through from
 * ShopSetActivity and rebuilding the started intent with open, or by building it directly with
 * host's extras. Photo slots are filled by pick, which answers the picker with a generated image
 * and waits for the loading dialog to clear; back hands a finished screen's result to its caller.
 * DialogHelper.loadingDialog and the WeChat openid property are static state that the @Before and
 * @After methods reset between tests.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.model.StoreType;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.homepage.HomePageFragment;
import com.zalderel.fendeb.app.ui.homepage.ShopSetActivity;
import com.zalderel.fendeb.app.ui.homepage.ShopTest;
import com.zalderel.fendeb.app.ui.homepage.fund.BusinessSelectDrawCashWayActivity;
import com.zalderel.fendeb.app.ui.homepage.fund.MyBusinessMoneyActivity;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.AlipayAccountActivity;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.SelectBankNameActivity;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.SelectBranchBankNameActivity;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.ShopAccountActivity;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.WechatAccountActivity;
import com.zalderel.fendeb.app.ui.homepage.signcontract.SignContractActivity;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.QrCodeUtil;
import app.util.db.UserDao;
import stubserver.ServerTest;

public class CertificationTest extends ServerTest {

    /**
     * The exact text the shop form's confirmation dialog must show; submitAndReopen compares
     * dialogText() against it.
     */
    private static final String SUBMITTED = "信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。";
    /**
     * The confirmation expected after the store and operator forms commit; it differs from
     * SUBMITTED, so a flow that lands on the wrong form fails the comparison.
     */
    private static final String STORE_SUBMITTED = "信息已提交，平台预计2-5个工作日内审核完毕，为保证门店快速上线，您可先完成门店其它设置。";

    @Before
    public void noLoadingLeft() {
        // pick polls until this static field is null, so a dialog left here by an earlier test
        // would make that wait hang on a screen that no longer exists.
        DialogHelper.loadingDialog = null;
    }

    @After
    public void signOutOfWechat() {
        // The WeChat test sets this property; clearing it keeps later tests from starting with an
        // openid already present.
        System.clearProperty("fendeb.wechat.openid");
    }

    /** Logs in on the password screen, after the logout's clearing of any earlier user. */
    private static void login(String phone) {
        // With the user table emptied first, the token polled for below can only come from this
        // login and not from a user stored by an earlier call.
        UserDao.clearUsers(RuntimeEnvironment.getApplication());
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText(phone);
        // One password is typed for every phone, so each phone passed in must be a stub account
        // that accepts it.
        login.etPassword.setText("manager123");
        // Without the ticked agreement the login screen shows a prompt instead of sending the
        // request, as LoginTest.passwordLoginChecksItsFields shows.
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        // Login finishes asynchronously; polling for a token holds the test until the user record
        // is written, so the next screen finds a logged-in shop.
        await(() -> UserDao.getUser(login).getToken() != null);
    }

    /**
     * A new ShopSetActivity is built on each call, so its status rows show what the server holds
     * now; tests call this again after a submission to read the updated status.
     */
    private static ShopSetActivity shopSet() {
        ShopSetActivity set = Robolectric.buildActivity(ShopSetActivity.class).setup().get();
        settle();
        return set;
    }

    /** The screen that from opened next, started from its intent, once its first replies are in. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so successive open calls on one
        // screen check screens in the order they were started; the class-name check fails at once
        // when a click leads elsewhere.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured intent keeps the extras the real caller put in, unlike host,
        // which builds its own intent.
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return next;
    }

    /** A screen that no screen opens, started as its host would, with the shop's states. */
    private static <T extends Activity> T host(Class<T> screen, int authenticationType) {
        // Gson fills only shopAuthenticationType; in these tests 2 and 3 give an editable form,
        // while 0 gives the under-review tip with the stored data.
        ShopSetStatus status = new Gson().fromJson("{\"shopAuthenticationType\":" + authenticationType + "}", ShopSetStatus.class);
        StoreType type = new StoreType();
        type.setShopType(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("shopSetStatus", status).putExtra("storeType", type);
        T next = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return next;
    }

    /** A photo file: a QR code holding words, or a plain white image when words is null. */
    private static String photo(String words) {
        // The nanoTime suffix gives each call its own file, so repeated photos in one test never
        // overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        if (words != null) {
            // The QR image carries the text that the screen's recognition reads back; the tests
            // put labelled lines in it, which the store and operator screens turn into field
            // values.
            QrCodeUtil.createQrCodeImage(words, 360, 360, null, file.getPath());
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A blank white JPEG holds no code to read, so recognition yields no words and
                // typed fields keep their values.
                Bitmap white = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
                white.eraseColor(Color.WHITE);
                white.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                // A write failure becomes an AssertionError, so the test fails here instead of
                // later picking a file that was never written.
                throw new AssertionError(e);
            }
        }
        return file.getPath();
    }

    /** Taps a photo slot, hands path back from the photo picker and waits for the upload and its recognition. */
    private static void pick(Activity screen, View slot, String path) {
        slot.performClick();
        // The slot's click must start the picker for a result; replying to that exact intent
        // delivers the photo under the requestCode the screen used.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(path))));
        // The loading dialog stays up during the upload; once the static field is null again, the
        // upload reply has been handled and recognized fields can be asserted.
        await(() -> DialogHelper.loadingDialog == null);
        settle();
    }

    /** Hands the result that screen finished with back to its caller. */
    private static void back(Activity caller, Activity screen) {
        // A screen that has not called finish has no result yet, so this check keeps an empty
        // result from being handed back.
        assertTrue(screen.isFinishing());
        // The caller's pending request is taken so the result arrives under the requestCode the
        // caller started the screen with; alipay and the WeChat test only peek at it, which leaves
        // it here.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String dialogText() {
        // Reads the message view of the newest dialog, which serves for both errors and
        // confirmations, so it must run right after the action whose message is checked.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The row of table that the server keeps for shop shopId. */
    private static JsonObject row(String table, int shopId) {
        // Rows are matched on fendShopId; findFirst().get() throws when the shop has no row, which
        // fails the test.
        return server.rows(table).asList().stream().map(JsonElement::getAsJsonObject)
                .filter(row -> row.get("fendShopId").getAsInt() == shopId).findFirst().get();
    }

    /** Submits the form; ShopSetActivity then shows it under review, and its row opens it again. */
    private static ShopCertificationActivity submitAndReopen(ShopCertificationActivity form) {
        form.btnApply.performClick();
        settle();
        assertEquals(SUBMITTED, dialogText());
        ShopSetActivity set = shopSet();
        assertEquals("审核中", text(set.tvShopRenZhengStatus));
        // While under review, the row leads straight to ShopCertificationActivity; a certified
        // shop's row opens AfterShopCertificationActivity first and an uncertified one
        // BeforeShopCertificationActivity.
        set.rlShopRenZheng.performClick();
        return open(set, ShopCertificationActivity.class);
    }

    @Test
    public void uncertifiedShopSubmitsItsCertificationAndShopSetShowsItUnderReview() {
        // This account starts uncertified, so its row reads as pending and leads through the intro
        // screen before the form.
        login("13800000040");
        ShopSetActivity set = shopSet();
        assertEquals("待认证", text(set.tvShopRenZhengStatus));
        set.rlShopRenZheng.performClick();
        BeforeShopCertificationActivity before = open(set, BeforeShopCertificationActivity.class);
        before.btnStart.performClick();
        ShopCertificationActivity form = open(before, ShopCertificationActivity.class);
        // One white photo is reused for every slot, since only the upload, not the image content,
        // matters to this form.
        String photo = photo(null);
        for (View slot : new View[]{form.ivAddYyzzPic, form.ivAddShopOutSidePic, form.ivAddShopInSidePic, form.ivAddCardFrontPic}) {
            pick(form, slot, photo);
        }
        form.etFaRenName.setText("李四");
        form.etCardNumber.setText("110101199201011234");
        // Four of the five photo slots are filled, so this apply is refused with the
        // fill-everything prompt; only after the card back is added does the submit go through.
        form.btnApply.performClick();
        assertEquals("请添加全部信息", dialogText());
        pick(form, form.ivAddCardBackPic, photo);
        // Under review: the data shows, locked, with nothing to submit.
        ShopCertificationActivity shown = submitAndReopen(form);
        assertEquals("审核中：请耐心等待", text(shown.tvTopTip));
        assertEquals("李四", text(shown.etFaRenName));
        assertFalse(shown.etFaRenName.isEnabled());
        assertEquals(View.GONE, shown.llButtonLayout.getVisibility());
        // Shop 5's server row must hold uploaded https URLs for both ID-card sides, so the form
        // sent the upload results and not the local file paths.
        for (String idCard : new String[]{"frontCard", "frontReverse"}) {
            String url = row("certifications", 5).get(idCard).getAsString();
            assertTrue(url, url.startsWith("https://"));
        }
    }

    @Test
    public void certifiedShopShowsItsCertificationAndARefusedOneIsModified() {
        // This account is certified, so its row goes through AfterShopCertificationActivity, whose
        // success icon opens the form with the stored ID number.
        login("13800000001");
        ShopSetActivity set = shopSet();
        set.rlShopRenZheng.performClick();
        AfterShopCertificationActivity after = open(set, AfterShopCertificationActivity.class);
        after.ivShopCertificationSuccess.performClick();
        ShopCertificationActivity certified = open(after, ShopCertificationActivity.class);
        assertEquals("审核成功", text(certified.tvTopTip));
        assertEquals("110101199003071234", text(certified.etCardNumber));

        // login clears the first user, so the second account's refused state is loaded fresh; its
        // form shows the refusal reason and still accepts edits.
        login("13800000041");
        set = shopSet();
        assertEquals("审核失败", text(set.tvShopRenZhengStatus));
        set.rlShopRenZheng.performClick();
        ShopCertificationActivity form = open(set, ShopCertificationActivity.class);
        assertEquals("审核未通过：营业执照照片不清晰", text(form.tvTopTip));
        // On a refused form the licence photo is replaced through ivYyzzPic, not through the add
        // slot used on an empty form.
        pick(form, form.ivYyzzPic, photo(null));
        form.etFaRenName.setText("赵小六");
        assertEquals("赵小六", text(submitAndReopen(form).etFaRenName));
    }

    @Test
    public void refusedStoreCertificationReadsTheNewLicenceAndIsUpdated() {
        login("13800000041");
        StoreCertificationActivity store = host(StoreCertificationActivity.class, 2);
        assertEquals("审核未通过：法人身份证已过期", text(store.tvTopTip));
        assertEquals("复审餐饮店", text(store.etShopName));
        // The licence image carries the credit code and company name as labelled lines;
        // recognition overwrites the prefilled shop name with the new one.
        pick(store, store.ivAddYyzzPic, photo("社会信用代码:91440104MA5NEW001Q\n单位名称:复审餐饮有限公司"));
        assertEquals("91440104MA5NEW001Q", text(store.etXinYongDaiMa));
        assertEquals("复审餐饮有限公司", text(store.etShopName));
        // Zeroing AppUtils.lastClickTime means the area row's click is not measured against the
        // clicks made earlier in this test.
        AppUtils.lastClickTime = 0;
        ShopTest.pickArea(store.llQuYuLayout, "广东", "广州", "天河区");
        // btnNext moves to the step that holds btnCommit; both clicks are needed before the
        // confirmation appears.
        store.btnNext.performClick();
        store.btnCommit.performClick();
        settle();
        assertEquals(STORE_SUBMITTED, dialogText());

        // Reopening with type 0 shows what the server now holds: the recognized name and the area
        // joined from the three picks.
        StoreCertificationActivity shown = host(StoreCertificationActivity.class, 0);
        assertEquals("审核中：请耐心等待", text(shown.tvTopTip));
        assertEquals("复审餐饮有限公司", text(shown.etShopName));
        assertEquals("广东省广州市天河区", text(shown.tvQuYu));
    }

    @Test
    public void operatorCertificationReadsTheIdCardAndIsSubmitted() {
        login("13800000040");
        PeopleCertificationActivity people = host(PeopleCertificationActivity.class, 3);
        people.etFaRenName.setText("李四");
        // A photo without words keeps what was typed; the card's words fill the name and number.
        pick(people, people.ivAddIdCardFrontPic, photo(null));
        assertEquals("李四", text(people.etFaRenName));
        pick(people, people.ivAddIdCardFrontPic, photo("姓名:王五\n公民身份号码:110101199505051234"));
        assertEquals("王五", text(people.etFaRenName));
        assertEquals("110101199505051234", text(people.etIdCardNumber));
        pick(people, people.ivAddIdCardBackPic, photo(null));
        // Both card photos are in but the validity fields are still empty, so commit is refused.
        people.btnCommit.performClick();
        assertEquals("请添加全部信息", dialogText());

        people.llSFZYouXiaoQiLayout.performClick();
        // Item 1 of the validity-type list is the choice that the reopened form later shows in
        // tvSFZYouXiaoQiLeiXing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        people.llSFZStartTimeLayout.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        people.btnCommit.performClick();
        settle();
        assertEquals(STORE_SUBMITTED, dialogText());
        // The operator form writes to storeCertifications, not the shop form's certifications
        // table; both card sides must be stored as uploaded URLs.
        for (String idCard : new String[]{"operatorCordPositive", "operatorCordBack"}) {
            String url = row("storeCertifications", 5).get(idCard).getAsString();
            assertTrue(url, url.startsWith("https://"));
        }

        PeopleCertificationActivity shown = host(PeopleCertificationActivity.class, 0);
        assertEquals("审核中：请耐心等待", text(shown.tvTopTip));
        assertEquals("王五", text(shown.etFaRenName));
        assertEquals("长久有效", text(shown.tvSFZYouXiaoQiLeiXing));
    }

    /** The account screen, reached from ShopSetActivity's row. */
    private static ShopAccountActivity accounts() {
        ShopSetActivity set = shopSet();
        set.rlZhangHuSheZhi.performClick();
        return open(set, ShopAccountActivity.class);
    }

    /** Opens the Alipay screen from accounts, sends the code to number and types code (or the texted one). */
    private static AlipayAccountActivity alipay(ShopAccountActivity accounts, String number, String code) {
        accounts.rlAliPayAccountLayout.performClick();
        // peek leaves the request recorded, so back can still take it with
        // getNextStartedActivityForResult after the screen finishes.
        Intent intent = shadowOf(accounts).peekNextStartedActivityForResult().intent;
        AlipayAccountActivity alipay = Robolectric.buildActivity(AlipayAccountActivity.class, intent).setup().get();
        alipay.etName.setText("王五");
        alipay.etNumber.setText(number);
        alipay.btnSendCode.performClick();
        settle();
        // With no code given, the one the stub server sent to number is used, which requires
        // btnSendCode to have been clicked and settled first.
        alipay.etCode.setText(code == null ? server.smsCode(number) : code);
        alipay.btnSet.performClick();
        settle();
        return alipay;
    }

    @Test
    public void alipayAccountIsAddedWithTheTextedCode() {
        login("13800000040");
        ShopAccountActivity accounts = accounts();
        back(accounts, alipay(accounts, "13900000040", null));
        assertEquals("13900000040", text(accounts.tvAliAccount));

        // A new ShopSetActivity and a new account screen confirm the server saved the account, not
        // just the result handed back.
        assertEquals("已设置", text(shopSet().tvShopZhangHuStatus));
        assertEquals("13900000040", text(accounts().tvAliAccount));
    }

    @Test
    public void wechatAccountIsAddedThroughTheWechatSignIn() {
        // A package under the WeChat package name is registered and the openid and nickname
        // properties are set before rlWeChatAllow is clicked; the nickname set here is the one
        // every later check expects.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        System.setProperty("fendeb.wechat.openid", "wx-open-40");
        System.setProperty("fendeb.wechat.nickname", "认证店微信");
        login("13800000040");
        ShopAccountActivity accounts = accounts();
        accounts.rlWeChatAccountLayout.performClick();
        Intent intent = shadowOf(accounts).peekNextStartedActivityForResult().intent;
        WechatAccountActivity wechat = Robolectric.buildActivity(WechatAccountActivity.class, intent).setup().get();
        wechat.rlWeChatAllow.performClick();
        settle();
        assertEquals("认证店微信", text(wechat.tvWeChatName1));
        wechat.etName.setText("王五");
        wechat.btnSet.performClick();
        settle();
        back(accounts, wechat);
        assertEquals("认证店微信", text(accounts.tvWeChatAccount));

        assertEquals("认证店微信", text(accounts().tvWeChatAccount));

        // The saved WeChat account must also be the payout account shown on the withdraw screen,
        // reached from the home tab through the fund centre.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.llHomePageTab.performClick();
        ((HomePageFragment) main.homePageFragment).llZiJinZhongXinLayout.performClick();
        MyBusinessMoneyActivity centre = open(main, MyBusinessMoneyActivity.class);
        centre.btnTiXian.performClick();
        assertEquals("（账号认证店微信）", text(open(centre, BusinessSelectDrawCashWayActivity.class).tvDrawAccount));
    }

    @Test
    public void aWrongSmsCodeOrNoCodeAddsNoAccount() {
        login("13800000041");
        ShopAccountActivity accounts = accounts();
        // A code the server did not send is refused, and the screen stays open.
        AlipayAccountActivity alipay = alipay(accounts, "13900000041", "000000");
        assertEquals("验证码错误", dialogText());
        assertFalse(alipay.isFinishing());
        alipay.etCode.setText("");
        // With the code field emptied, the screen shows the enter-the-code prompt instead.
        alipay.btnSet.performClick();
        assertEquals("需要输入验证码", dialogText());
        // The settings row still reads as not set, so neither attempt saved an account.
        assertEquals("待设置", text(shopSet().tvShopZhangHuStatus));
    }

    /** The row of list whose title reads title. */
    private static View row(RecyclerView list, String title) {
        // Only the list's current child views are searched, so the title must be laid out; a
        // missing row throws below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i).findViewById(R.id.tvTitle)).equals(title)) {
                return list.getChildAt(i).findViewById(R.id.llItemLayout);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void bankAndBranchPickersHandThePickBack() {
        login("13800000040");
        SelectBankNameActivity banks = Robolectric.buildActivity(SelectBankNameActivity.class).setup().get();
        settle();
        banks.llTopLayout.performClick();
        banks.etSearchInput.setText("建设");
        settle();
        assertEquals(1, banks.searchAdapter.getItemCount());
        // The result of this first call is discarded; it only checks that a row with that title
        // exists.
        row(banks.recyclerDefaultView, "招商银行");
        row(banks.recyclerDefaultView, "中国建设银行").performClick();
        Intent bank = shadowOf(banks).getResultIntent();
        assertEquals("CCB", bank.getStringExtra("bankAliasCode"));

        // The branch screen is built with the bank code from the picked bank's result and a
        // district code.
        Intent intent = new Intent(banks, SelectBranchBankNameActivity.class)
                .putExtra("accountBankCode", bank.getIntExtra("accountBankCode", 0)).putExtra("districtCode", "440104");
        SelectBranchBankNameActivity branches = Robolectric.buildActivity(SelectBranchBankNameActivity.class, intent).setup().get();
        settle();
        assertEquals(2, branches.defaultAdapter.getItemCount());
        branches.llTopLayout.performClick();
        branches.etSearchInput.setText("北京路");
        settle();
        // Branch search results arrive asynchronously, so the test polls until resultAdapter holds
        // the single match before clicking it.
        await(() -> branches.resultAdapter.getItemCount() == 1);
        row(branches.recyclerDefaultView, "中国建设银行广州北京路支行").performClick();
        assertEquals("105581000051", shadowOf(branches).getResultIntent().getStringExtra("bankBranchId"));
    }

    @Test
    public void contractLinkShowsAsAQrCodeThatReadsBack() throws Exception {
        login("13800000001");
        SignContractActivity sign = Robolectric.buildActivity(SignContractActivity.class).setup().get();
        settle();
        // The image's pixels are decoded with ZXing, so the test checks the encoded contract link
        // itself and not only that an image was set.
        Bitmap code = ((BitmapDrawable) sign.ivQrCode.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("https://sign.fendian.example/contract?shopId=1&no=HT20240305001", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        // For a shop without a contract no image is set, and saving then shows the not-loaded
        // message.
        login("13800000040");
        SignContractActivity none = Robolectric.buildActivity(SignContractActivity.class).setup().get();
        settle();
        assertNull(none.ivQrCode.getDrawable());
        none.btnSave.performClick();
        assertEquals("信息未成功加载，请稍后再试", dialogText());
    }
}
