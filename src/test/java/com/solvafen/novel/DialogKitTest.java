/*
 * Opens each dialog of the kit on a FeedbackActivity host, taps the control under test and lets
 * the main looper run, and records in chosen what each listener gets. The order of these entries
 * matters: all must match one ordered list, which checks the value each listener received and that
 * no extra callback fired. Some steps instead check a dialog that refuses to build without
 * required input, one that closes on its own, one that ignores back, one that stays open after
 * losing focus, and one that closes on tap.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvivex.base.BaseDialog;
import com.solvafen.novel.bean.UserBean;
import com.solvafen.novel.ui.dialog.AlbumDialog;
import com.solvafen.novel.ui.dialog.CoinInfoDialog;
import com.solvafen.novel.ui.dialog.CustomSelectDialog;
import com.solvafen.novel.ui.dialog.DeleteMessageDialog;
import com.solvafen.novel.ui.dialog.InputDialog;
import com.solvafen.novel.ui.dialog.MessageDetailDialog;
import com.solvafen.novel.ui.dialog.MessageDialog;
import com.solvafen.novel.ui.dialog.SetNickDialog;
import com.solvafen.novel.ui.dialog.SexDialog;
import com.solvafen.novel.ui.dialog.ShareDialog;
import com.solvafen.novel.ui.dialog.TipDialog;
import com.solvafen.novel.ui.dialog.ToastDialog;
import com.solvafen.novel.ui.dialog.WaitDialog;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.FeedbackActivity;
import app.ui.PrivacyDialog;

/** The dialog kit: each dialog shows and hands the user's choice to its listener. */
@RunWith(RobolectricTestRunner.class)
public class DialogKitTest {

    /**
     * Every listener value in firing order, compared as a whole at the end.
     */
    private final List<Object> chosen = new ArrayList<>();

    @Test
    public void eachDialogShowsAndReturnsTheChoiceToItsListener() {
        Activity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // A message dialog with no message set throws on create.
        assertThrows(IllegalArgumentException.class, () -> new MessageDialog.Builder(host).create());
        BaseDialog message = new MessageDialog.Builder(host).setMessage("刪除?").setListener(new MessageDialog.OnListener() {
            public void onConfirm(BaseDialog dialog) { chosen.add("confirm"); }
            public void onCancel(BaseDialog dialog) { chosen.add("cancel"); }
        }).show();
        click(message, R.id.tv_ui_confirm);
        assertFalse(message.isShowing());

        InputDialog.Builder input = new InputDialog.Builder(host).setText("書名").setOnListener(new InputDialog.OnListener() {
            public void onCancel(BaseDialog dialog) { }
            public void onConfirm(BaseDialog dialog, String content) { chosen.add(content); }
        });
        // The text is cleared before confirming, so the listener gets "" rather than "書名".
        Dialog inputDialog = input.show();
        ((EditText) inputDialog.findViewById(R.id.tv_input_message)).setText("");
        click(inputDialog, R.id.tv_ui_confirm);

        assertThrows(IllegalArgumentException.class, () -> new ToastDialog.Builder(host).build());
        BaseDialog toast = new ToastDialog.Builder(host).setType(ToastDialog.Type.FINISH).setMessage("完成").show();
        // 2100 ms of main-looper time is enough for the finish toast to close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(toast.isShowing());
        BaseDialog wait = new WaitDialog.Builder(host).show();
        // The wait dialog ignores back and stays showing.
        wait.onBackPressed();
        assertTrue(wait.isShowing());

        AlbumDialog.Builder album = new AlbumDialog.Builder(host).setData(Arrays.asList(
                new AlbumDialog.AlbumBean("", "相機", 3, true), new AlbumDialog.AlbumBean("", "下載", 1, false)))
                .setOnListener((dialog, position, data) -> chosen.add(data.getName()));
        Dialog albumDialog = album.show();
        RecyclerView albums = albumDialog.findViewById(R.id.rv_album_list);
        // The list is measured and laid out by hand so it has item views; child 1 is "下載".
        albums.measure(0, 0);
        albums.layout(0, 0, 480, 800);
        albums.getChildAt(1).performClick();
        // The album dialog closes only after a delay, so 400 ms of looper time runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(albumDialog.isShowing());

        TipDialog tip = TipDialog.create(host);
        tip.setSubmitListener(() -> chosen.add("tip"));
        tip.show();
        click(tip, R.id.submit);
        CustomSelectDialog select = CustomSelectDialog.createDialog(host, "相冊", "拍照");
        select.setCallBack(new CustomSelectDialog.DialogCallBack() {
            public void onTitle2Click(String title2Text) { chosen.add(title2Text); }
            public void onTitle1Click(String title1Text) { chosen.add(title1Text); }
        });
        select.show();
        // title2 hands back the second text passed to createDialog, "拍照".
        click(select, R.id.title2);
        DeleteMessageDialog delete = DeleteMessageDialog.createDialog(host);
        delete.setCallBack(() -> chosen.add("delete"));
        delete.show();
        click(delete, R.id.submit);
        MessageDetailDialog detail = MessageDetailDialog.create(host);
        detail.setCallBack(new MessageDetailDialog.DialogCallBack() {
            public void onPrimaryClick() { chosen.add("primary"); }
            public void onSecondaryClick() { chosen.add("secondary"); }
        });
        detail.show();
        click(detail, R.id.title2);
        UserBean user = new UserBean();
        user.setNickname("夜讀人");
        // The nickname is stored under "userInfo" before the dialog is created; committing it
        // unchanged returns "夜讀人".
        MMKV.defaultMMKV().encode("userInfo", user);
        SetNickDialog nick = SetNickDialog.create(host);
        nick.setCallBack(chosen::add);
        nick.show();
        click(nick, R.id.commit);
        SexDialog sex = SexDialog.create(host);
        sex.setCallBack(chosen::add);
        sex.show();
        // Choosing girl hands the listener false, as the expected list shows.
        click(sex, R.id.girl);
        PrivacyDialog privacy = PrivacyDialog.create(host);
        privacy.setCallBack(() -> chosen.add("agree"));
        privacy.show();
        // Losing focus, as when a policy link opens a page, leaves the dialog open.
        privacy.onWindowFocusChanged(false); // a policy link's page takes the focus
        assertTrue(privacy.isShowing());
        click(privacy, R.id.agree);
        // agree adds "agree", and cancel closes the dialog without adding anything.
        click(privacy, R.id.cancel);
        assertFalse(privacy.isShowing());
        CoinInfoDialog coin = CoinInfoDialog.createDialog(host);
        coin.show();
        assertTrue(((TextView) coin.findViewById(R.id.title)).getText().toString().startsWith("什么是"));
        click(coin, R.id.view);
        assertFalse(coin.isShowing());

        // The ten entries in the order their dialogs were tapped.
        assertEquals(Arrays.asList("confirm", "", "下載", "tip", "拍照", "delete", "secondary", "夜讀人", false, "agree"), chosen);

        BaseDialog share = new ShareDialog.Builder(host).setTitle("t").show();
        RecyclerView platforms = share.findViewById(R.id.rv_share_list);
        // The share dialog lists three platforms.
        assertEquals(3, platforms.getAdapter().getItemCount());
        click(share, R.id.tv_cancel);
        assertFalse(share.isShowing());
    }

    /**
     * Runs the main looper after the click so handlers that were posted to it run before the next
     * check.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
