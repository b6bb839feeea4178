/*
 * Hosts the four main tab fragments and switches between them with hide/show transactions on one
 * FragmentManager, so only visibility changes. initData reads an optional "type" extra to pick the
 * first fragment, and the radio-group handler from initListener repeats the same swap whenever a
 * tab is checked. Because that handler uses fm and the fragment fields, initData must have set
 * them before any tab click. Each swap also sets the status bar: white for the second and third
 * tabs and the main colour otherwise, with ImmersionBar used for the home tab on Android P and
 * above. onResume repeats a public IP lookup on every return to the foreground.
 */
package com.zalravik.happypay;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zalravik.happypay.base.BaseActivity;
import com.zalravik.happypay.config.ApiUtils;
import com.zalravik.happypay.widget.CaiNiaoRadioGroup;

public class MainActivity extends BaseActivity {


    @BindView(R.id.rg)
    CaiNiaoRadioGroup rg;


    private FragmentManager fm;

    /**
     * The four fragments are looked up by id in the layout, not created here.
     */
    private Fragment homeFragment, zyFragment, moneyFragment, myFragment;

    /**
     * The starting tab comes from the "type" extra and stays 0 when that extra is absent.
     */
    int type = 0;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        checkVersion();

        // The three permissions in permission are requested together with request code 1, and the
        // permission result callback reports that code back.
        getPermission(permission,request_code);
    }


    @Override
    protected void initData() {

        // getExtras returns null when the launching intent carried no extras, hence the null check
        // below.
        Bundle mBundle = getIntent().getExtras();

        if (mBundle != null && mBundle.containsKey("type")) {
            type = mBundle.getInt("type");
        }


        fm = getSupportFragmentManager();

        homeFragment = fm.findFragmentById(R.id.homeFragment);
        zyFragment = fm.findFragmentById(R.id.zyFragment);
        moneyFragment = fm.findFragmentById(R.id.moneyFragment);
        myFragment = fm.findFragmentById(R.id.myFragment);


        // Values 0 and 1 both show the home fragment; any other value matches no case, so no
        // fragment is hidden or shown here.
        switch (type) {
            case 0:
                fm.beginTransaction().hide(zyFragment).hide(moneyFragment).hide(myFragment).show(homeFragment).commit();
                // On Android P (API 28) and above, the home tab is drawn without fitting system
                // windows via ImmersionBar; older versions get a solid status bar in the main
                // colour.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                    ImmersionBar.with(this).fitsSystemWindows(false).init();
                }else {
                    setStatusBar(getResources().getColor(R.color.app_main_color));
                }

                break;
            case 1:
                fm.beginTransaction().hide(zyFragment).hide(moneyFragment).hide(myFragment).show(homeFragment).commit();
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                    ImmersionBar.with(this).fitsSystemWindows(false).init();
                }else {
                    setStatusBar(getResources().getColor(R.color.app_main_color));
                }

                break;
            case 2:
                fm.beginTransaction().hide(homeFragment).hide(moneyFragment).hide(myFragment).show(zyFragment).commit();

                setStatusBar(getResources().getColor(R.color.white));
                break;
            case 3:
                fm.beginTransaction().hide(zyFragment).hide(homeFragment).hide(myFragment).show(moneyFragment).commit();

                setStatusBar(getResources().getColor(R.color.white));
                break;
            case 4:
                fm.beginTransaction().hide(zyFragment).hide(moneyFragment).hide(homeFragment).show(myFragment).commit();
                setStatusBar(getResources().getColor(R.color.app_main_color));
                break;
        }


    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void initListener() {

        // Each known id hides the other three fragments and shows its own, mirroring the startup
        // switch; any id other than rb_1 to rb_4 changes nothing.
        rg.setOnCheckedChangeListener(new CaiNiaoRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CaiNiaoRadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    fm.beginTransaction().hide(zyFragment).hide(moneyFragment).hide(myFragment).show(homeFragment).commit();
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                        // Unlike the startup path, this call also makes the status bar
                        // transparent.
                        ImmersionBar.with(getComeActivity()).transparentStatusBar().fitsSystemWindows(false).init();
                    }else {
                        setStatusBar(getResources().getColor(R.color.app_main_color));
                    }

                }
                if (checkedId == R.id.rb_2) {
                    fm.beginTransaction().hide(homeFragment).hide(moneyFragment).hide(myFragment).show(zyFragment).commit();
                    setStatusBar(getResources().getColor(R.color.white));
                }
                if (checkedId == R.id.rb_3) {
                    fm.beginTransaction().hide(zyFragment).hide(homeFragment).hide(myFragment).show(moneyFragment).commit();
                    setStatusBar(getResources().getColor(R.color.white));
                }
                if (checkedId == R.id.rb_4) {
                    fm.beginTransaction().hide(zyFragment).hide(moneyFragment).hide(homeFragment).show(myFragment).commit();
                    setStatusBar(getResources().getColor(R.color.app_main_color));
                }
            }
        });
    }


    @OnClick({})
    public void onViewClicked(View view) {
        // Returns early when verifyClickTime rejects the click.
        if (!verifyClickTime()) {
            return;
        }
        switch (view.getId()) {


        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        //获取公网ip
        ApiUtils.getOutNetIP(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }


    /**
     * The body is empty and super is not called, so the back key does not close this activity.
     */
    @Override
    public void onBackPressed() {


    }

    /**
     * Camera access plus external storage read and write, requested together from initUI.
     */
    String[] permission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public int request_code = 1;

}
