/*
 * Drives the product-management screens under Robolectric against the stub server from ServerTest,
 * and checks both what the screens show and what the server's "goods" and "categories" rows hold
 * afterwards. Screens are chained by hand. A click makes an activity request its follow-up, next
 * waits for that request, open builds the requested activity from the intent, and handBack
 * delivers the finished sub-screen's result to its caller. The server rows are shared mutable
 * state: tests edit them directly to stage a case, such as raising isAudit or adding copies, and
 * read them back to verify. Rows are found by title through row, which only sees rows that are
 * attached children of the list.
 */
package com.zalderel.fendeb.app.ui.homepage.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.homepage.HomePageFragment;
import com.zalderel.fendeb.app.ui.common.photo.PrePhotoActivity;
import com.zalderel.fendeb.app.ui.homepage.ShopSetActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.FenXiangYuLanActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.FenXiangYuLanEditActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.GouMaiXuZhiActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.PublishProductActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.PublishSuccessActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.SaveSuccessActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.ShangPinLeiMuActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.TaoCanGuiGeActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.TuWenXiangQingActivity;
import com.zalderel.fendeb.app.ui.login.AccountLoginActivity;
import com.zalderel.fendeb.app.ui.minepage.category.AddProductCategoryActivity;
import com.zalderel.fendeb.app.ui.minepage.category.ProductCategoryActivity;
import com.zalderel.fendeb.app.ui.minepage.category.SelectProductActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import jp.wasabeef.richeditor.RichEditor;
import stubserver.ServerTest;

/** A tall screen, so that every row of a list is laid out. */
@Config(qualifiers = "h4000dp")
public class ProductsTest extends ServerTest {

    /**
     * Goes through the real login screen with the given phone number and the password every
     * account here shares. Calling next makes the test wait until the login screen has asked to
     * move on, which happens only after the login replies have arrived. The intent it returns is
     * ignored.
     */
    private static void login(String phone) {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.etPhoneNumber.setText(phone);
        login.etPassword.setText("manager123");
        login.cbAgree.setChecked(true);
        login.btnLogin.performClick();
        next(login);
    }

    /** The screen that activity opens next, once the replies it waits for have come. */
    private static Intent next(Activity activity) {
        // Polls with peek so the check does not consume the intent, then takes it with get. Taking
        // it means a later call waits for a fresh request instead of seeing this one again.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen that from opens next, checking its class. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = next(from);
        // Only the class name is compared, because the intent names its target through a component
        // rather than a Class object.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the new screen sends its opening requests before
        // settle is called.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return opened;
    }

    /** Hands the result that sub set on closing back to its caller. */
    private static void handBack(Activity caller, Activity sub) {
        // A result only exists once sub has called finish. If sub refused to close, for example
        // after a failed check on its input, this fails here instead of later as a confusing
        // missing result.
        assertTrue(sub.isFinishing());
        // Passing sub's own starting intent as the request lets Robolectric find the request code
        // the caller used, so the caller's onActivityResult runs exactly as it would after a real
        // return.
        shadowOf(caller).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    /** The row of list whose tvTitle reads title, or null. */
    private static View row(RecyclerView list, String title) {
        // Idling the main looper first lets pending adapter updates bind their rows. Only attached
        // children are scanned, which is why the class asks for a very tall screen.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tvTitle view return null here and are skipped.
            TextView text = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (text != null && text.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        // Null is what tests assert on when they expect a row to have been removed.
        return null;
    }

    /**
     * Returns the most recently shown dialog. The app's short messages are dialogs too, which is
     * why toast reads them through this.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        // Assumes the latest dialog has a tvMsg view; if it does not, this throws a
        // NullPointerException instead of failing an assertion.
        return ((TextView) dialog().findViewById(R.id.tvMsg)).getText().toString();
    }

    /**
     * Fills a field of the latest dialog. This is used for the input forms that the combo, notes
     * and category screens pop up.
     */
    private static void type(int id, String text) {
        ((EditText) dialog().findViewById(id)).setText(text);
    }

    /** The server's goods with this title, or null. */
    private static JsonObject goods(String title) {
        // Linear scan in which the first exact title match wins. Tests both read the returned
        // object and mutate it in place to change the server's data.
        for (JsonElement goods : server.rows("goods")) {
            if (title.equals(goods.getAsJsonObject().get("title").getAsString())) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Same lookup as goods, but over the categories rows and keyed by shopCategoryName.
     */
    private static JsonObject category(String name) {
        for (JsonElement category : server.rows("categories")) {
            if (name.equals(category.getAsJsonObject().get("shopCategoryName").getAsString())) {
                return category.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Every call writes to the same cache file, so each call overwrites the previous image.
     * Callers only need a real, decodable file to upload.
     */
    private static File redImage() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The four pixels fill the 2 by 2 bitmap. The PNG is written at quality 100, which PNG
            // ignores because it is lossless.
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /**
     * Clicks the tab header at position tab in the activity's tab list, then returns
     * list.fragments at the same index. This relies on the tab rows and the fragment list sharing
     * one order. The cast is unchecked, so a wrong T only fails where the caller uses the result.
     */
    private static <T extends Fragment> T page(ProductManageListActivity list, int tab) {
        list.recyclerView.getChildAt(tab).findViewById(R.id.llItemLayout).performClick();
        settle();
        return (T) list.fragments.get(tab);
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Picks the first attached child fragment of the given type. get throws
        // NoSuchElementException if the parent has not attached one.
        return type.cast(parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Presses the row's drag handle long, moves the finger up onto the other row and lifts it. */
    private static void drag(RecyclerView list, View row, View onto) {
        // y is the vertical centre of the dragged row.
        float y = row.getTop() + row.getHeight() / 2f;
        // Moves the finger by the gap between the two rows' tops, plus one more pixel. Example:
        // row top 300, height 100, onto top 100 gives y 350 and to 149, one pixel above onto's
        // centre of 150, so the dragged row has passed the other's midpoint.
        float to = y - (row.getTop() - onto.getTop()) - 1;
        // The down event comes before the long click, so the list already has a pointer position
        // when the drag starts.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        row.findViewById(R.id.ivDrop).performLongClick();
        // Moves in two steps, halfway and then to the target, idling after each so the list can
        // move the row and swap it as it crosses.
        for (float at : new float[]{(y + to) / 2, to}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, at, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
        // Gives the release animation a second to finish before the caller reads the order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void eachTabListsItsStateAndTheRowActionsMoveTheGoods() {
        login("13800000001");
        ProductManageListActivity list = Robolectric.buildActivity(ProductManageListActivity.class).setup().get();
        settle();
        // The first page shows its on-sale child by default, which is the one fetched next.
        ProductAuditSuccessFragment success = (ProductAuditSuccessFragment) list.fragments.get(0);
        ProductAuditSuccessSJZFragment onSale = child(success, ProductAuditSuccessSJZFragment.class);
        // 酸辣粉 starts off sale in the stub data, so it must not appear in the on-sale list yet.
        assertNull(row(onSale.recyclerView, "酸辣粉"));
        row(onSale.recyclerView, "桂林米粉").findViewById(R.id.btnXiaJia).performClick();
        settle();
        assertEquals("商品下架成功", toast());
        assertNull(row(onSale.recyclerView, "桂林米粉"));
        // State "1" is what the server holds after btnXiaJia, and "0" after btnShangJia, as
        // checked further down.
        assertEquals("1", goods("桂林米粉").get("state").getAsString());

        success.btnYiXiaJia.performClick();
        settle();
        ProductAuditSuccessYXJFragment offSale = child(success, ProductAuditSuccessYXJFragment.class);
        assertNotNull(row(offSale.recyclerView, "桂林米粉"));
        row(offSale.recyclerView, "酸辣粉").findViewById(R.id.btnShangJia).performClick();
        settle();
        assertEquals("0", goods("酸辣粉").get("state").getAsString());
        success.btnShangJiaZhong.performClick();
        settle();
        // onSale is the same fragment instance as before, so switching back must have reloaded it
        // with the newly shelved row.
        assertNotNull(row(onSale.recyclerView, "酸辣粉"));

        ProductAuditDraftsFragment drafts = page(list, 3);
        // btnAudit moves the draft into review. The row leaves the drafts list, and isAudit
        // becomes 0, which is the value the auditing page lists below.
        row(drafts.recyclerView, "鸡蛋肠粉").findViewById(R.id.btnAudit).performClick();
        settle();
        assertNull(row(drafts.recyclerView, "鸡蛋肠粉"));
        assertEquals(0, goods("鸡蛋肠粉").get("isAudit").getAsInt());
        row(drafts.recyclerView, "牛腩粉").findViewById(R.id.btnEdit).performClick();
        // No waiting is needed here, because opening the editor needs no server reply. The intent
        // only carries the goods id.
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(PublishProductActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(107, edit.getIntExtra("fendShopGoodId", 0));

        ProductAuditFailedFragment failed = page(list, 2);
        assertEquals("审核失败：商品图片不清晰", ((TextView) row(failed.recyclerView, "炒粉").findViewById(R.id.tvJuJueReason)).getText().toString());
        row(failed.recyclerView, "炒粉").findViewById(R.id.btnDelete).performClick();
        // Pressing tvCancel in this dialog is what leads to the deletion checked on the server
        // below.
        dialog().findViewById(R.id.tvCancel).performClick();
        settle();
        assertNull(row(failed.recyclerView, "炒粉"));
        assertNull(goods("炒粉"));

        ProductAuditingFragment auditing = page(list, 1);
        assertNotNull(row(auditing.recyclerView, "鸡蛋肠粉"));
        assertNotNull(row(auditing.recyclerView, "猪脚粉"));
        // Changes the server row directly, and autoRefresh then reloads the page, so the goods
        // should leave the list of goods under review.
        goods("干捞粉").addProperty("isAudit", 1); // as the platform's review passes it
        auditing.refreshLayout.autoRefresh();
        // The refresh starts through an animation, so two seconds of looper time pass before its
        // request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertNull(row(auditing.recyclerView, "干捞粉"));
    }

    @Test
    public void aTabLoadsItsNextPageAndStopsAtTheEnd() {
        JsonObject draft = goods("牛腩粉");
        // Adds 31 drafts for shop 7, one more than the 30 that the first load shows, as asserted
        // below.
        for (int i = 1; i <= 31; i++) {
            JsonObject copy = draft.deepCopy();
            copy.addProperty("fendShopGoodId", 700 + i);
            copy.addProperty("fendShopId", 7);
            copy.addProperty("title", "七店草稿" + i);
            server.rows("goods").add(copy);
        }
        login("13800000070");
        ProductManageListActivity list = Robolectric.buildActivity(ProductManageListActivity.class).setup().get();
        settle();
        ProductAuditDraftsFragment drafts = page(list, 3);
        assertEquals(30, drafts.shopGoods.size());
        // The first load-more brings in the 31st draft. The second finds nothing more, and the
        // count must stay at 31 without duplicating rows.
        for (int i = 0; i < 2; i++) {
            drafts.refreshLayout.autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            assertEquals(31, drafts.shopGoods.size());
        }
    }

    @Test
    public void publishesAFilledProductFromTheHomePageAndFindsItUnderAudit() throws Exception {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((HomePageFragment) main.homePageFragment).btnPublish.performClick();
        PublishProductActivity publish = open(main, PublishProductActivity.class);
        publish.etTitle.setText("酸笋鸭脚粉");
        publish.etInfo.setText("鸭脚软烂，酸笋开胃");

        // Switches the product to combo mode before opening the combo screen.
        publish.rbTaoCan.performClick();
        publish.rlTaoCanGuiGeLayout.performClick();
        TaoCanGuiGeActivity combos = open(publish, TaoCanGuiGeActivity.class);
        combos.llTianJiaShangPinGuiGe.performClick();
        type(R.id.etComboName, "双人份");
        type(R.id.etComboRawMoney, "40");
        type(R.id.etComboMoney, "32");
        type(R.id.etPurchasingMoney, "29");
        type(R.id.etComboNum, "50");
        dialog().findViewById(R.id.tvSure).performClick();
        combos.btnCustom.performClick();
        // btnCustom finished the combo screen, and handing its result back turns the one added
        // combo into the status "1个商品".
        handBack(publish, combos);
        assertEquals("1个商品", publish.tvTaoCanGuiGeStatus.getText().toString());

        publish.etQiGouShuLiang.setText("1");
        // With no photos yet, position 0 is the add-photo footer. The picker's result is delivered
        // directly with a PHOTOS extra instead of running the picker.
        publish.imageRecyclerView.getChildAt(0).findViewById(R.id.ivFooterImg).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(redImage().getPath()))));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, position 0 is the new photo item, and tapping it opens the preview for
        // photo 1 of 1.
        publish.imageRecyclerView.getChildAt(0).findViewById(R.id.ivItemImg).performClick();
        assertEquals("1/1", open(publish, PrePhotoActivity.class).tvTitle.getText().toString());

        publish.rlTuWenBianJiLayout.performClick();
        TuWenXiangQingActivity text = open(publish, TuWenXiangQingActivity.class);
        ((RichEditor) text.findViewById(R.id.editor)).setHtml("<p>每天现熬鸭脚汤</p>");
        text.btnCustom.performClick();
        handBack(publish, text);

        publish.rlGouMaiXuZhiLayout.performClick();
        GouMaiXuZhiActivity notes = open(publish, GouMaiXuZhiActivity.class);
        notes.llTianJiaGouMaiXuZhi.performClick();
        type(R.id.etTitle, "有效期");
        type(R.id.etContent, "购买后7天内有效");
        dialog().findViewById(R.id.tvSure).performClick();
        notes.btnCustom.performClick();
        handBack(publish, notes);
        assertEquals("已设置", publish.tvGouMaiXuZhiStatus.getText().toString());

        publish.rlShangPinLeiMuLayout.performClick();
        ShangPinLeiMuActivity categories = open(publish, ShangPinLeiMuActivity.class);
        row(categories.recyclerView, "招牌推荐").findViewById(R.id.cbSelect).performClick();
        categories.btnCustom.performClick();
        handBack(publish, categories);
        assertEquals("招牌推荐", publish.tvShangPinLeiMuStatus.getText().toString());

        publish.rlFenXiangXiaoGuoLayout.performClick();
        FenXiangYuLanActivity share = open(publish, FenXiangYuLanActivity.class);
        share.llTianJiaFenXiangMoBan.performClick();
        FenXiangYuLanEditActivity card = open(share, FenXiangYuLanEditActivity.class);
        card.etTitle.setText("朋友圈效果");
        card.etInfo.setText("鸭脚粉上新");
        card.etModeTitle.setText("酸笋鸭脚粉");
        card.etModeInfo.setText("每天现熬");
        card.imageRecyclerView.getChildAt(0).findViewById(R.id.ivFooterImg).performClick();
        shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(redImage().getPath()))));
        card.btnCustom.performClick();
        // The card screen sends its image before closing, so the test waits for it to finish
        // before handBack checks isFinishing.
        await(card::isFinishing);
        handBack(share, card);
        // Selecting the new template makes two selected effects in the status, which means the
        // screen already had one selected. That is why index 1 is checked below.
        row(share.recyclerView, "朋友圈效果").findViewById(R.id.cbSelect).performClick();
        share.btnCustom.performClick();
        handBack(publish, share);
        assertEquals("已选2个效果", publish.tvFenXiangXiaoGuoStatus.getText().toString());

        publish.btnPublish.performClick();
        PublishSuccessActivity done = open(publish, PublishSuccessActivity.class);
        JsonObject saved = goods("酸笋鸭脚粉");
        assertEquals(0, saved.get("isAudit").getAsInt());
        assertEquals("双人份", saved.getAsJsonArray("fendShopGoodsCombos").get(0).getAsJsonObject().get("comboName").getAsString());
        String image = saved.getAsJsonArray("fendGoodsImages").get(0).getAsJsonObject().get("fendGoodsImage").getAsString();
        // The server keeps uploaded files by their last path segment, so finding one confirms the
        // photo was uploaded.
        assertNotNull(server.file(image.substring(image.lastIndexOf('/') + 1)));
        // The new goods id must be recorded in the chosen category's list.
        assertTrue(category("招牌推荐").getAsJsonArray("goodsIdList").contains(saved.get("fendShopGoodId")));
        JsonObject addedShare = saved.getAsJsonArray("fendShareList").get(1).getAsJsonObject();
        assertEquals("朋友圈效果", addedShare.get("shareName").getAsString());
        String cover = addedShare.get("linkCover").getAsString();
        assertNotNull(server.file(cover.substring(cover.lastIndexOf('/') + 1)));

        done.btnBackHome.performClick();
        ProductManageListActivity list = open(done, ProductManageListActivity.class);
        // Newly published goods are under review, so they appear on the auditing page.
        ProductAuditingFragment auditing = page(list, 1);
        assertNotNull(row(auditing.recyclerView, "酸笋鸭脚粉"));
    }

    @Test
    public void editingLoadsTheGoodsAndSavesTheChangeAsADraft() {
        login("13800000001");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PublishProductActivity.class)
                .putExtra("fendShopGoodId", 111).putExtra("from", 1);
        PublishProductActivity publish = Robolectric.buildActivity(PublishProductActivity.class, edit).setup().get();
        settle();
        assertEquals("鱼片粉", publish.etTitle.getText().toString());
        assertEquals("汤粉", publish.tvShangPinLeiMuStatus.getText().toString());
        publish.etTitle.setText("鲜鱼片粉");
        publish.btnSave.performClick();
        SaveSuccessActivity done = open(publish, SaveSuccessActivity.class);
        JsonObject saved = goods("鲜鱼片粉");
        // The id is unchanged, so saving updated the existing row instead of adding one.
        assertEquals(111, saved.get("fendShopGoodId").getAsInt());
        // Saving, as opposed to publishing, sets isAudit to -1, which the drafts page lists.
        assertEquals(-1, saved.get("isAudit").getAsInt());
        // The two images loaded with the goods are sent back unchanged.
        assertEquals(2, saved.getAsJsonArray("fendGoodsImages").size());
        done.btnBackHome.performClick();
        ProductAuditDraftsFragment drafts = page(open(done, ProductManageListActivity.class), 3);
        assertNotNull(row(drafts.recyclerView, "鲜鱼片粉"));
    }

    @Test
    public void categoriesAreAddedWithGoodsRenamedDeletedAndReordered() {
        login("13800000001");
        ProductCategoryActivity list = Robolectric.buildActivity(ProductCategoryActivity.class).setup().get();
        settle();
        list.rlAddLeiMu.performClick();
        AddProductCategoryActivity add = open(list, AddProductCategoryActivity.class);
        add.etName.setText("凉拌粉");
        add.llSelectProduct.performClick();
        SelectProductActivity select = open(add, SelectProductActivity.class);
        row(select.recyclerView, "卷筒粉").findViewById(R.id.cbSelect).performClick();
        row(select.recyclerView, "干捞粉").findViewById(R.id.cbSelect).performClick();
        select.btnCustom.performClick();
        handBack(add, select);
        add.btnCustom.performClick();
        // The add screen only closes once the server has replied, so settle comes before handBack.
        settle();
        handBack(list, add);
        settle();
        assertNotNull(row(list.recyclerView, "凉拌粉"));
        // The ids follow the order in which the two goods were ticked.
        assertEquals("[109,105]", category("凉拌粉").get("goodsIdList").toString());

        // Tapping a row opens the same add screen, pre-filled for renaming.
        row(list.recyclerView, "小吃").performClick();
        AddProductCategoryActivity rename = open(list, AddProductCategoryActivity.class);
        rename.etName.setText("特色小吃");
        rename.btnCustom.performClick();
        settle();
        handBack(list, rename);
        settle();
        assertNotNull(row(list.recyclerView, "特色小吃"));
        // Renaming keeps the goods the category already held.
        assertEquals("[102]", category("特色小吃").get("goodsIdList").toString());

        row(list.recyclerView, "干捞炒粉").findViewById(R.id.ivDelete).performClick();
        dialog().findViewById(R.id.tvSure).performClick();
        settle();
        assertNull(row(list.recyclerView, "干捞炒粉"));
        // Deleting a category moves its goods, here 104, into 默认类目.
        assertTrue(category("默认类目").getAsJsonArray("goodsIdList").contains(new com.google.gson.JsonPrimitive(104)));

        // Drags 特色小吃 above 招牌推荐. btnCustom then saves the order and closes the screen.
        drag(list.recyclerView, row(list.recyclerView, "特色小吃"), row(list.recyclerView, "招牌推荐"));
        list.btnCustom.performClick();
        settle();
        assertTrue(list.isFinishing());
        // A fresh picker loads the order from the server, so position 1 reflects the saved drag.
        ShangPinLeiMuActivity picker = Robolectric.buildActivity(ShangPinLeiMuActivity.class).setup().get();
        settle();
        assertEquals("特色小吃", ((TextView) picker.recyclerView.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aRequiredPartLeftEmptyShowsThePromptAndSendsNothing() {
        login("13800000001");
        PublishProductActivity publish = Robolectric.buildActivity(PublishProductActivity.class).setup().get();
        settle();
        // The row count is taken before the attempts, so the end check proves nothing was added.
        int count = server.rows("goods").size();
        publish.btnSave.performClick();
        assertEquals("请填写必填项内容", toast());
        publish.etTitle.setText("只有标题");
        publish.btnPublish.performClick();
        assertEquals("请填写必填项内容", toast());
        // The publish button stays enabled after the refusal, so the user can try again.
        assertTrue(publish.btnPublish.isEnabled());
        settle();
        // Neither attempt may open a follow-up screen, even after settling.
        assertNull(shadowOf(publish).getNextStartedActivity());
        assertEquals(count, server.rows("goods").size());
    }

    @Test
    public void publishingForAShopNotSetUpShowsTheCertificationDialogWhichOpensShopSet() {
        login("13800000070");
        PublishProductActivity publish = Robolectric.buildActivity(PublishProductActivity.class).setup().get();
        settle();
        int count = server.rows("goods").size();
        publish.etTitle.setText("七店米粉");
        publish.rbTaoCan.performClick();
        ArrayList<com.zalderel.fendeb.app.model.FendShopGoodsCombo> combos = new ArrayList<>();
        com.zalderel.fendeb.app.model.FendShopGoodsCombo combo = new com.zalderel.fendeb.app.model.FendShopGoodsCombo();
        combo.setComboName("一份");
        combo.setComboRawMoney("10");
        combo.setComboMoney("8");
        combo.setPurchasingMoney("7");
        combo.setComboNum(10);
        combos.add(combo);
        // Each onActivityResult call feeds one sub-screen's result with the request code and extra
        // key this screen reads, which fills every required part without opening those screens.
        publish.onActivityResult(126, Activity.RESULT_OK, new Intent().putExtra("fendShopGoodsCombos", combos));
        publish.etQiGouShuLiang.setText("1");
        publish.onActivityResult(129, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS",
                new ArrayList<>(Collections.singletonList("http://images.cdn.example/q7.jpg"))));
        publish.onActivityResult(130, Activity.RESULT_OK, new Intent().putExtra("goodsIntroduce", "<p>米粉</p>"));
        ArrayList<com.zalderel.fendeb.app.model.ShopCategory> categories = new ArrayList<>();
        categories.add(new com.zalderel.fendeb.app.model.ShopCategory(0, "米粉", null, 1, 1, null));
        publish.onActivityResult(131, Activity.RESULT_OK, new Intent().putExtra("shopCategoryIdList", categories));

        publish.btnPublish.performClick();
        // The server refuses shop 7 as not certified, and the screen shows this message in a
        // dialog.
        assertEquals("提交审核失败，当前账号状态不符合《网络安全法》要求，请先完成门店主体认证", toast());
        dialog().findViewById(R.id.tvSure).performClick();
        // Confirming the dialog opens the shop settings screen.
        assertEquals(ShopSetActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        settle();
        // The refused publish must leave no goods row behind.
        assertEquals(count, server.rows("goods").size());
    }

    @Test
    public void aCategoryNameAlreadyTakenIsRefused() {
        login("13800000001");
        ShangPinLeiMuActivity picker = Robolectric.buildActivity(ShangPinLeiMuActivity.class).setup().get();
        settle();
        picker.rlAddLeiMu.performClick();
        // The new name is the same as an existing category's name.
        type(R.id.etInput, "汤粉");
        dialog().findViewById(R.id.tvSure).performClick();
        settle();
        assertEquals("该商品类目已存在", toast());
        // Renaming another category to the taken name must be refused too, which leaves 招牌推荐 in
        // place.
        row(picker.recyclerView, "招牌推荐").findViewById(R.id.ivEdit).performClick();
        type(R.id.etInput, "汤粉");
        dialog().findViewById(R.id.tvSure).performClick();
        settle();
        assertEquals("该商品类目已存在", toast());
        assertNotNull(category("招牌推荐"));
        // Exactly one category with the name remains, so neither attempt created a duplicate.
        assertEquals(1, server.rows("categories").asList().stream()
                .filter(category -> category.getAsJsonObject().get("shopCategoryName").getAsString().equals("汤粉")).count());
    }

    @Test
    public void repliesThatComeAfterTheListScreenIsLeftAreDropped() {
        JsonObject refused = goods("牛腩粉").deepCopy();
        refused.addProperty("fendShopGoodId", 801);
        refused.addProperty("fendShopId", 7);
        refused.addProperty("title", "七店炒粉");
        // isAudit 2 places this copy on the failed page. The next copy, with isAudit 1 and state
        // "1", is listed as off sale.
        refused.addProperty("isAudit", 2); // as the platform's review refuses it
        JsonObject unshelved = refused.deepCopy();
        unshelved.addProperty("fendShopGoodId", 802);
        unshelved.addProperty("title", "七店酸辣粉");
        unshelved.addProperty("isAudit", 1);
        unshelved.addProperty("state", "1");
        server.rows("goods").add(refused);
        server.rows("goods").add(unshelved);
        login("13800000070");
        ActivityController<ProductManageListActivity> screen = Robolectric.buildActivity(ProductManageListActivity.class).setup();
        ProductManageListActivity list = screen.get();
        settle();
        ProductAuditSuccessFragment success = (ProductAuditSuccessFragment) list.fragments.get(0);
        success.btnYiXiaJia.performClick();
        settle();
        // Views are captured now so they can still be clicked after their pages have been switched
        // away and the screen is destroyed.
        View shelve = row(child(success, ProductAuditSuccessYXJFragment.class).recyclerView, "七店酸辣粉").findViewById(R.id.btnShangJia);
        ProductAuditFailedFragment failed = page(list, 2);
        View delete = row(failed.recyclerView, "七店炒粉").findViewById(R.id.btnDelete);

        // Each reply below comes only after the screen is gone: the list's next page, the
        // deletion of the last refused goods and the shelving of the last unshelved one.
        failed.refreshLayout.autoLoadMore();
        // Runs tasks one by one until the load-more request is actually in flight, without letting
        // its reply arrive.
        while (failed.refreshLayout.getState() != RefreshState.Loading) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        delete.performClick();
        dialog().findViewById(R.id.tvCancel).performClick();
        // Switches back to the first tab while the deletion reply is still pending.
        list.recyclerView.getChildAt(0).findViewById(R.id.llItemLayout).performClick();
        shelve.performClick();
        list.btnBack.performClick();
        // Destroys the screen while every reply is still pending. settle then delivers them, and
        // the server must still have applied the deletion and the shelving.
        screen.pause().stop().destroy();
        settle();
        assertNull(goods("七店炒粉"));
        assertEquals("0", goods("七店酸辣粉").get("state").getAsString());
    }
}
