/*
 * Tests MainActivity's start-up and tab switching, the LoginActivity flow, the pages the my-center
 * entries reach, and picking a head picture from the album or the camera. start builds the
 * activity through a controller kept in a field, so a test can later pause and resume that same
 * activity. It settles the start-up replies and then taps a tab. login fills in and submits the
 * login screen for any intent. Results are read back from UserSession, SessionStore, the shared
 * preferences through pref, and the fragment in main_content.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.store55901.R;
import com.mx.talbetia.lord.common.util.PrefsManager;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import appdata.AppConfig;
import appdata.UserSession;
import cache.SessionStore;

public class MainActivityTest extends MallTestCase {
    private ActivityController<MainActivity> controller;

    /** Starts the app and taps tab i. */
    private MainActivity start(int i) {
        // The controller is kept so the test can pause and resume this same activity. settle runs
        // the start-up requests before the tap.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tab(controller.get(), i);
        return controller.get();
    }

    private static void tab(MainActivity a, int i) {
        click(((ViewGroup) a.findViewById(R.id.main_tabs)).getChildAt(i));
    }

    /**
     * The fragment now in main_content, compared by identity against the fragments array.
     */
    private static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /**
     * A missing key reads as an empty string, so a test can assert "" when nothing was saved.
     */
    private static String pref(String key) {
        return PrefsManager.instance().preferences().getString(key, "");
    }

    /**
     * Returns the login activity so callers can check whether it finished after the submit.
     */
    private static LoginActivity login(Intent intent, String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        click(login.findViewById(R.id.login_btn));
        return login;
    }

    @Test
    public void startKeepsMallInfoAndTabsSwitch() {
        MainActivity a = start(0);
        // Start-up stores the brand head, the news link and the service phone.
        assertTrue(SessionStore.getBrandHead().contains("鲜果时光"));
        assertEquals(AppConfig.serverUrl + "news.html", UserSession.links.get("news"));
        assertEquals("0571-88880000", UserSession.serviceContact.get("phone"));
        // Walking from tab 3 down to tab 0 checks that each tab puts its own fragments entry into
        // main_content. The cart's go-shopping link then brings back the category fragment.
        for (int i = 3; i >= 0; i--) {
            tab(a, i);
            assertSame(a.fragments[i], shown(a));
        }
        tab(a, 2);
        click(a.findViewById(R.id.mall_shopcar_go_shopping));
        assertSame(a.fragments[0], shown(a));
    }

    @Test
    public void loginFromMyCenterShowsAccount() {
        MainActivity a = start(3);
        MyCenterFragment f = (MyCenterFragment) a.fragments[3];
        // Logged out, the edit button starts the login screen, and its intent is passed to login.
        click(f.editButton);
        LoginActivity login = login(nextStarted(a), "13800000001", "123456");
        // A correct pair finishes the login screen, puts the token and cid into userInfo and saves
        // the phone in the preferences.
        assertTrue(login.isFinishing());
        assertEquals("tokenA1", UserSession.userInfo.get("token"));
        assertEquals("3001", UserSession.userInfo.get("cid"));
        assertEquals("13800000001", pref("phone_account"));
        // Pausing and resuming lets the center refresh and show the account number.
        controller.pause().resume();
        settle();
        assertEquals("13800000001", f.accountText.getText().toString());
    }

    @Test
    public void wrongPairOrEmptyFieldStaysLoggedOut() {
        // A wrong password toasts the failure text and keeps the screen open. An empty password
        // toasts the empty-field text. Neither sets userInfo nor saves a phone.
        LoginActivity login = login(new Intent(), "13800000001", "000000");
        assertEquals(login.getString(R.string.login_failed), lastToast());
        assertFalse(login.isFinishing());
        login = login(new Intent(), "13800000002", "");
        assertEquals(login.getString(R.string.empty_field), lastToast());
        assertNull(UserSession.userInfo);
        assertEquals("", pref("phone_account"));
    }

    @Test
    public void linksAndPagesOpen() throws Exception {
        MainActivity a = start(3);
        // The news entry opens HtmlActivity, whose WebView loads the news link. Its return button
        // finishes it.
        click(((MyCenterFragment) a.fragments[3]).rootView.findViewById(R.id.mall_mythefood));
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, nextStarted(a)).setup().get();
        assertEquals(AppConfig.serverUrl + "news.html",
                shadowOf((WebView) html.findViewById(R.id.html_webview)).getLastLoadedUrl());
        click(html.findViewById(R.id.left_return_btn));
        assertTrue(html.isFinishing());
        // getActivityInfo throws if a page is not declared in the manifest. Each page must then
        // also start from an empty intent without throwing.
        for (Class<?> c : new Class<?>[]{MyOrderActivity.class, MyCollectionActivity.class,
                MessageBoxActivity.class, AfterServiceActivity.class, AboutOurActivity.class,
                MapNavigationActivity.class, MyCheckOrderActivity.class, HtmlGraphicDetailsActivity.class,
                LoginActivity.class, BarCodeTestActivity.class}) {
            a.getPackageManager().getActivityInfo(new ComponentName(a, c), 0);
            Robolectric.buildActivity(c.asSubclass(Activity.class)).setup();
        }
        // The bar-code page shows the app name above a generated code image: the pixel at (2,2) is
        // white and the one at (65,65) is black.
        Intent qr = new Intent().putExtra("app_name", "鲜果时光").putExtra("uid", "2001");
        Activity q = Robolectric.buildActivity(BarCodeTestActivity.class, qr).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) q.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("鲜果时光", ((TextView) root.getChildAt(0)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) root.getChildAt(1)).getDrawable()).getBitmap();
        assertEquals(Color.WHITE, code.getPixel(2, 2));
        assertEquals(Color.BLACK, code.getPixel(65, 65));
    }

    @Test
    public void headDialogPicksAvatarIntoMyCenter() {
        loginAsA();
        MainActivity a = start(3);
        MyCenterFragment f = (MyCenterFragment) a.fragments[3];
        // The head image opens a dialog. Its positive button asks the album for an image, and its
        // negative button starts the camera, each for a result.
        click(f.headImage);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        click(f.headImage);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The camera result is delivered while the activity is paused, as Android does before
        // onResume; resume and settle then apply it. The 7-pixel-wide bitmap in the data extra
        // becomes both the saved HeadPortrait and the shown head.
        controller.pause();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888)));
        controller.resume();
        settle();
        assertEquals(7, headWidth());
        assertEquals(7, ((BitmapDrawable) f.headImage.getDrawable()).getBitmap().getWidth());

        // The album pick is a content URI whose stream Robolectric serves as a 9 by 3 PNG. After
        // the result, the saved picture decodes 9 pixels wide.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(9, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/1");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(9, headWidth());
    }

    private static int headWidth() {
        // HeadPortrait holds the picture's encoded bytes as Base64 text; decoding them gives the
        // bitmap's width.
        byte[] bytes = Base64.decode(pref("HeadPortrait"), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth();
    }
}
