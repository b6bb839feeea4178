package com.zalravik.happypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalravik.happypay.activity.ActivityShare;
import com.zalravik.happypay.utils.PopWindowUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import gateway.Gateway;

/** J28–J29: the 素材 tab's picture categories and sharing a picture. */
public class MaterialTest extends AppTest {

    private FragmentActivity main;
    private View zy;

    /** A test starts like a new process: no popup held over from another test's screens. */
    /** Opens the main screen on the 素材 tab, as the "type" extra 2 does, and waits for the categories. */
    private ViewPager openMaterialTab() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", 2)).setup().get();
        // The home tab's activity notice pops up over every tab; the user closes it first.
        waitFor(PopWindowUtils::isShow);
        tap(PopWindowUtils.popupWindow.getContentView().findViewById(R.id.ivClose));
        zy = main.getSupportFragmentManager().findFragmentById(R.id.zyFragment).getView();
        ViewPager vp = zy.findViewById(R.id.vp);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);
        return vp;
    }

    private static RecyclerView grid(ViewPager vp, int page) {
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView().findViewById(R.id.rlvItem);
    }

    @Test
    public void j28_categoriesAndPagedGrid() {
        loginAs(MERCHANT_TOKEN);
        ViewPager vp = openMaterialTab();
        TabLayout tab = zy.findViewById(R.id.tab);
        assertEquals("朋友圈", tab.getTabAt(0).getText().toString());
        assertEquals("海报", tab.getTabAt(1).getText().toString());
        assertEquals("产品介绍", tab.getTabAt(2).getText().toString());

        // 朋友圈 holds 17 pictures: 15 a page, load more brings the last 2, refresh goes back to page 1.
        RecyclerView grid = grid(vp, 0);
        waitFor(() -> grid.getAdapter().getItemCount() == 15);
        SmartRefreshLayout srl = (SmartRefreshLayout) grid.getParent();
        RecordsTest.pull(srl, false);
        waitFor(() -> grid.getAdapter().getItemCount() == 17);
        RecordsTest.pull(srl, true);
        waitFor(() -> grid.getAdapter().getItemCount() == 15);

        // Without the gateway, refresh and load more come to rest; the page that failed is asked for again.
        gateway.stop();
        RecordsTest.pull(srl, true);
        waitFor(() -> grid.getTranslationY() == 0);
        RecordsTest.pull(srl, false);
        waitFor(() -> grid.getTranslationY() == 0);
        gateway = Gateway.start(0);
        System.setProperty("okgo.gateway", gateway.baseUrl());
        RecordsTest.pull(srl, false);
        waitFor(() -> grid.getAdapter().getItemCount() == 17);

        tap(tab.getTabAt(1).view);
        assertEquals(1, vp.getCurrentItem());
        waitFor(() -> grid(vp, 1).getAdapter().getItemCount() == 4);
    }

    @Test
    public void j29_sharePicture() {
        ViewPager vp = openMaterialTab();
        RecyclerView grid = grid(vp, 0);
        waitFor(() -> grid.getAdapter().getItemCount() == 15);

        // Logged out (the wallet tab has already sent the user to the login screen): the re-login
        // prompt instead of the picture.
        while (shadowOf(main).getNextStartedActivity() != null) ;
        tap(grid.getChildAt(0));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请重新登录!", shadowOf(prompt).getMessage().toString());
        prompt.dismiss();
        assertNull(shadowOf(main).getNextStartedActivity());

        loginAs(MERCHANT_TOKEN);
        tap(grid.getChildAt(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityShare.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("imgUrl");
        assertEquals(gateway.baseUrl() + "/img/share1.png", url);

        Activity share = Robolectric.buildActivity(ActivityShare.class, open).setup().get();
        ImageView img = share.findViewById(R.id.ivImg);
        waitFor(() -> img.getDrawable() != null);
        tap(share.findViewById(R.id.tvShare));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
