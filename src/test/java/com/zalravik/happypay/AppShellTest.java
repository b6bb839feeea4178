/*
 * Drives the main screen and the screens next to it under Robolectric. launch builds MainActivity
 * from the package's launcher intent or from a given intent. assertTab checks which of the four
 * fragments is visible and the status-bar colour that goes with it. dialog polls until a new
 * AlertDialog with a given title is showing. The network tests fire the connectivity broadcast and
 * let the looper run, so the receiver can update Constant.net_connect, and the version tests set
 * the gateway's version before a screen asks for it.
 */
package com.zalravik.happypay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalravik.happypay.activity.AboutActivity;
import com.zalravik.happypay.activity.SetActivity;
import com.zalravik.happypay.activity.WebViewActivity;
import com.zalravik.happypay.common.SPUtils;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.config.AppStore;
import com.zalravik.happypay.config.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app shell: start, bottom tabs, public IP, network state, version check (J1–J5). */
public class AppShellTest extends AppTest {

    /**
     * Fragment ids in bottom-bar order, matching rb_1 to rb_4 as the taps in j02 show.
     */
    private static final int[] TABS = {R.id.homeFragment, R.id.zyFragment, R.id.moneyFragment, R.id.myFragment};

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity the way Android does. */
    private ActivityController<MainActivity> launch(Intent intent) {
        // A null intent means the real launcher intent, which has no extras, as on a start from
        // the home screen.
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Only the tab whose fragment id is given is shown, with the given status-bar colour. */
    private void assertTab(MainActivity main, int shown, int colorRes) {
        for (int id : TABS) {
            Fragment f = main.getSupportFragmentManager().findFragmentById(id);
            // Each fragment must be hidden exactly when it is not the shown one; the message names
            // the fragment by its resource entry.
            assertEquals("fragment " + main.getResources().getResourceEntryName(id), id != shown, f.isHidden());
        }
        // Both sides are resolved colour ints, so the resource and the window colour are compared
        // as numbers.
        assertEquals(main.getResources().getColor(colorRes), main.getWindow().getStatusBarColor());
    }

    /** Waits for a new android.app.AlertDialog (other than previous) with this title. */
    private AlertDialog dialog(AlertDialog previous, String title) {
        // Waits for a dialog other than previous, since the latest dialog stays reachable after it
        // closes; the title check skips any other dialog shown meanwhile.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != previous && d.isShowing() && title.equals(shadowOf(d).getTitle().toString());
        });
        // Reads the latest dialog again, the one the wait just matched.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void j01_start() {
        SPUtils.saveStringData(app, "token", MERCHANT_TOKEN);
        // The token is saved but AppStore is emptied, so only the application's onCreate can bring
        // it back.
        AppStore.token = "";
        ((JsbApplication) app).onCreate(); // the process starts again with the token saved at login
        assertEquals(MERCHANT_TOKEN, AppStore.token);

        MainActivity main = launch(null).get();
        // Without a type extra the home tab shows, with a transparent status bar.
        assertTab(main, R.id.homeFragment, android.R.color.transparent);
        View home = main.getSupportFragmentManager().findFragmentById(R.id.homeFragment).getView();
        // The NFC payment entry appears only once the home page's gateway data has arrived.
        waitFor(() -> texts(home).contains("NFC支付"));

        // On launch the screen asks for camera and storage permissions with request code 1.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, asked.requestedPermissions);
    }

    @Test
    public void j02_bottomTabs() {
        // The type 3 extra opens the money tab first.
        MainActivity main = launch(new Intent(app, MainActivity.class).putExtra("type", 3)).get();
        assertTab(main, R.id.moneyFragment, R.color.white);

        tap(main.findViewById(R.id.rb_2));
        assertTab(main, R.id.zyFragment, R.color.white);
        tap(main.findViewById(R.id.rb_4));
        assertTab(main, R.id.myFragment, R.color.app_main_color);
        tap(main.findViewById(R.id.rb_1));
        assertTab(main, R.id.homeFragment, android.R.color.transparent);
        tap(main.findViewById(R.id.rb_3));
        assertTab(main, R.id.moneyFragment, R.color.white);
    }

    @Test
    public void j03_publicIp() {
        // Emptied so the wait below sees the main screen fill it.
        Constant.LOCAL_IP = "";
        ActivityController<MainActivity> main = launch(null);
        waitFor(() -> "127.0.0.1".equals(Constant.LOCAL_IP)); // the address the gateway saw

        // Later requests go to a dead port, so the next lookup fails.
        System.setProperty("okgo.gateway", "http://127.0.0.1:1"); // nothing answers there
        Constant.LOCAL_IP = "stale";
        // A resume runs the lookup again; when it fails, the field takes the device's own address
        // from ApiUtils.getIpAddress.
        main.pause().resume();
        waitFor(() -> !"stale".equals(Constant.LOCAL_IP));
        assertEquals(ApiUtils.getIpAddress(), Constant.LOCAL_IP);
    }

    @Test
    public void j04_networkState() {
        ShadowConnectivityManager cm = shadowOf(app.getSystemService(ConnectivityManager.class));
        Network wifi = ShadowNetwork.newInstance(11), mobile = ShadowNetwork.newInstance(12);

        // With no networks left, the state must be NO_WIFI_AND_NET.
        cm.clearAllNetworks();
        connectivityChanged();
        assertEquals(Constant.NO_WIFI_AND_NET, Constant.net_connect);

        cm.addNetwork(wifi, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        connectivityChanged();
        assertEquals(Constant.ONLY_WIFI, Constant.net_connect);

        // Wifi and mobile connected together give WIFI_AND_NET; dropping wifi then leaves
        // ONLY_NET, so all four states are reached.
        cm.addNetwork(mobile, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        connectivityChanged();
        assertEquals(Constant.WIFI_AND_NET, Constant.net_connect);

        cm.removeNetwork(wifi);
        connectivityChanged();
        assertEquals(Constant.ONLY_NET, Constant.net_connect);
    }

    private void connectivityChanged() {
        // The broadcast is delivered through the main looper; idling for 10 ms lets the receiver
        // run before the assertion.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pass(10);
    }

    @Test
    public void j05_version() {
        // at launch, a newer version on the server offers its download
        gateway.setVersion("1.1.0", 0);
        MainActivity main = launch(null).get();
        AlertDialog offer = dialog(null, "发现新版本");
        assertEquals("1. 修复已知问题\n2. 优化使用体验", shadowOf(offer).getMessage().toString());
        assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(offer.isShowing());
        // Confirming starts a VIEW intent on the download address.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The file checked is the one the gateway's reply names.
        assertEquals(gateway.baseUrl() + "/files/happypay-1.0.0.apk", download.getDataString());

        // from Settings: the same version as the app's is the latest
        gateway.setVersion("1.0.0", 0);
        // Settings checks the version each time rlVersion is tapped.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        tap(set.findViewById(R.id.rlVersion));
        // Passing the earlier dialog makes the wait skip it.
        AlertDialog latest = dialog(offer, "版本信息");
        assertTrue(shadowOf(latest).getMessage().toString().contains("已经是最新版"));
        assertTrue(shadowOf(latest).getMessage().toString().contains("1.0.0"));
        tap(latest.getButton(DialogInterface.BUTTON_POSITIVE));

        // a newer one: its confirm checks again and the second confirm downloads
        gateway.setVersion("1.0.1", 0);
        tap(set.findViewById(R.id.rlVersion));
        AlertDialog newer = dialog(latest, "发现新版本");
        // Confirming the first offer asks the server again and shows a second offer; only the
        // second confirm starts the download.
        tap(newer.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog again = dialog(newer, "发现新版本");
        tap(again.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_VIEW, shadowOf(set).getNextStartedActivity().getAction());

        // About shows the server's version
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.tvVersion);
        // The version text arrives with the gateway reply, so the test waits until it is not
        // empty.
        waitFor(() -> version.getText().length() > 0);
        // The server's version is shown with a V prefix.
        assertEquals("V1.0.1", version.getText().toString());
    }

    /** ifUpdate 1: no cancel, not cancelable, and confirming downloads while the dialog stays. */
    @Test
    public void forcedUpdateCannotBeDismissed() {
        // An ifUpdate of 1 makes the update forced.
        gateway.setVersion("2.0", 1);
        MainActivity main = launch(null).get();
        AlertDialog forced = dialog(null, "发现新版本");
        assertFalse(shadowOf(forced).isCancelable());
        assertNotEquals(View.VISIBLE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        tap(forced.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotNull(shadowOf(main).getNextStartedActivity());
        // The dialog stays up after confirming, so the user cannot get past it.
        assertTrue(forced.isShowing());
    }

    /** WebViewActivity shows its page in the layout's web view; 返回 leaves the screen. */
    @Test
    public void webViewScreen() {
        // Built without extras, the screen loads its default page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/view/index.html"));
        // tv_left is the back label in the title bar.
        tap(web.findViewById(R.id.tv_left));
        assertTrue(web.isFinishing());
    }
}
