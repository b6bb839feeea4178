/*
 * A single test drives the settings screen. It empties the app's cache directory and writes a file
 * of known size, then checks the size shown and that the clear-cache dialog empties it. It then
 * opens the agreements screen, checking its three tabs, the page loaded for each and the selected
 * tab's colour, and finally opens the about screen and its version text.
 */
package com.zalravik.happypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalravik.happypay.activity.AboutActivity;
import com.zalravik.happypay.activity.SetActivity;
import com.zalravik.happypay.activity.XieyiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings (SetActivity): agreements in three tabs, about, cache size and clearing it. */
public class SettingsTest extends AppTest {

    @Test
    public void j40_settings() throws Exception {
        loginAs(MERCHANT_TOKEN);
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        // Paths are deleted longest first, so files and subfolders go before the folders that hold
        // them; File.delete does not remove a folder that still has contents.
        for (File f : cacheDir.listFiles()) Files.walk(f.toPath()).map(java.nio.file.Path::toFile)
                .sorted((a, b) -> b.getPath().length() - a.getPath().length()).forEach(File::delete);
        File cached = new File(new File(cacheDir, "img"), "photo.jpg");
        cached.getParentFile().mkdirs();
        // 3000 bytes / 1024 = 2.93 KB, the figure the screen and the dialog must show.
        Files.write(cached.toPath(), new byte[3000]);

        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = set.findViewById(R.id.tvNum);
        assertEquals("当前缓存:2.93KB", size.getText().toString());
        tap(set.findViewById(R.id.rlClearCache));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("清理缓存", shadowOf(ask).getTitle().toString());
        assertTrue(shadowOf(ask).getMessage().toString().contains("当前缓存为2.93KB"));
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the label holds just "0", not the "当前缓存:" form.
        assertEquals("0", size.getText().toString());
        assertFalse(cached.exists());
        assertFalse(ask.isShowing());

        tap(set.findViewById(R.id.rlUserXiyi));
        XieyiActivity xieyi = MineTest.open(this, set, XieyiActivity.class);
        RecyclerView tabs = xieyi.findViewById(R.id.rlvTitle);
        pass(100);
        assertEquals(java.util.Arrays.asList("用户协议", "隐私协议", "个人信息授权书"), texts(tabs));
        WebView web = xieyi.findViewById(R.id.webview);
        // The first tab, 用户协议, loads xieyi3.html; the third tab loads xieyi2.html.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/xieyi3.html"));
        tap(tabs.getChildAt(2));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/xieyi2.html"));
        pass(100);
        int main = ContextCompat.getColor(xieyi, R.color.app_main_color);
        // The selected tab takes app_main_color, and the tab that was selected before loses it.
        assertEquals(main, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
        assertFalse(main == ((TextView) tabs.getChildAt(0)).getCurrentTextColor());

        tap(set.findViewById(R.id.rlAbout));
        AboutActivity about = MineTest.open(this, set, AboutActivity.class);
        TextView version = about.findViewById(R.id.tvVersion);
        // The version text is polled because it is not set as soon as the screen is created.
        waitFor(() -> version.getText().toString().equals("V1.0.0"));
    }
}
