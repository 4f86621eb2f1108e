/*
 * Decides what the launch screen shows and where it leads. If RoleInfo marks a first install, a
 * three-page guide pager runs with the privacy dialog on top, and tapping the last page clears the
 * flag and calls goAct. Otherwise a 500 ms delayed post starts a one-second countdown whose
 * onFinish calls goAct. goAct routes by login token to MainOfficialActivity or SelectRoleActivity,
 * while the skip text goes straight to MainJoinActivity. The delayed post and the countdown are
 * shared state: skip cancels the timer, and onDestroy clears both, so neither can open a screen
 * after the splash is gone.
 */
package com.galbenex.zdlangbrand;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.ViewUtils;
import com.galbenex.cp_common.viewpager.AcodeBannerVp;
import com.galbenex.cp_common.viewpager.AcodeClickListener;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdlangbrand.activity.SelectRoleActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class SplashActivity extends DBaseActivity {

    /**
     * Request code that showContacts passes to requestPermissions.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;

    private TextView tvSkip;
    /**
     * Milliseconds despite the name: the countdown runs for 1000 ms in total and ticks every 1000
     * ms.
     */
    private int viewSecond = 1000;
    private CountDownTimer countDownTimer;
    private AcodeBannerVp acodeBannerVp;
    private ImageView iv_splash;
    private LinearLayout layoutSkip;
    /**
     * Created while the activity is being constructed on the main thread, so posted Runnables run
     * on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Neither the delayed start nor the countdown may open a screen once the splash is gone.
        handler.removeCallbacksAndMessages(null);
        cancelTimer();
    }

    @Override
    public void initTitle() {

        //设置启动页，全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int res() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        tvSkip = findViewById(R.id.tvSkip);
        // tvSkip and layoutSkip both use this activity as their listener, but onClick handles only
        // tvSkip; a tap on layoutSkip reaches only super.onClick.
        tvSkip.setOnClickListener(this);

        iv_splash = findViewById(R.id.iv_splash);
        acodeBannerVp = findViewById(R.id.acodeBannerVp);
        layoutSkip = findViewById(R.id.layoutSkip);
        layoutSkip.setOnClickListener(this);
    }

    /**
     * 重写父类方法
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //跳过操作
            case R.id.tvSkip:
                Intent intent = new Intent(this, MainJoinActivity.class);
                startActivity(intent);
                // Cancelling before finish stops onFinish from also calling goAct and starting a
                // second screen.
                cancelTimer();
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        checkFirstInstall();
    }

    /**
     * 检测是否首次安装，首次安装显示引导页-否则延迟直接进入指定页
     */
    private void checkFirstInstall() {

        // True only until the last guide page is tapped, which sets it back to false.
        if (RoleInfo.getFirstInstall() == true) {

            //引导页显示
            acodeBannerVp.setOffscreenPageLimit(3)
                    .setData(getData())
                    .setPointGravity(6)
                    .setIsAutoPlay(false)
                    .setIsCircle(false)
                    .setIsScale(false)
                    .setAcodeScaleType(ImageView.ScaleType.FIT_XY)
                    .setIndicatorsShow(false)
                    .setAcodeClickListener(new AcodeClickListener() {
                        @Override
                        public void onAcodeVpClick(int position) {
                            // getData builds three entries, so only a tap on position 2 goes on.
                            // The flag is cleared before goAct, so the next launch takes the
                            // delayed countdown path.
                            if (position == getData().size() - 1) {
                                RoleInfo.setFirstInstall(false);
                                goAct();
                            }
                        }
                    })
                    .start();

            //隐私政策对话框
            SplashPrivateDialog splashPrivateDialog = new SplashPrivateDialog();
            if (!splashPrivateDialog.isAdded()) {
                splashPrivateDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
            }

            // Both Look and Agree hide the splash image and the skip row, which shows the guide
            // pager behind the dialog.
            splashPrivateDialog.setOnBtnClickListener(new SplashPrivateDialog.OnBtnClickListener() {
                @Override
                public void onLookClick() {
                    iv_splash.setVisibility(View.GONE);
                    layoutSkip.setVisibility(View.GONE);
                }

                @Override
                public void onAgreeClick() {
                    iv_splash.setVisibility(View.GONE);
                    layoutSkip.setVisibility(View.GONE);
                }

                @Override
                public void onExitClick() {
                    finish();
                }
            });

        } else {

            //非首次进行，直接启动程序
            //延迟运行
            handler.postDelayed(new Runnable(){
                public void run() {
                    DLog.i(getClass(), "执行操作---9");
                    showCountDown();
                }
            }, 500);
        }
    }

    //获取引导的图片数据
    private ArrayList<String> getData() {
        ArrayList<String> mData = new ArrayList<>();
        // Height divided by width as a float: for example 2340 / 1080 gives about 2.17, which
        // falls in the else branch. Every branch adds the same three assets, so the list always
        // has three items.
        float wScreenRate = (float) ViewUtils.getWindowsHeight(SplashActivity.this) / ViewUtils.getWindowsWidth(SplashActivity.this);
        DLog.i(getClass(), "屏幕比例:" + wScreenRate + "     宽度:"+ViewUtils.getWindowsHeight(SplashActivity.this)+"    高度："+ViewUtils.getWindowsWidth(SplashActivity.this));
        if (wScreenRate >= 1.0 && wScreenRate < 1.9) {
            mData.add("file:///android_asset/ic_01.png");
            mData.add("file:///android_asset/ic_02.png");
            mData.add("file:///android_asset/ic_03.png");
        } else if (wScreenRate >= 1.9 && wScreenRate < 2.0) {
            mData.add("file:///android_asset/ic_01.png");
            mData.add("file:///android_asset/ic_02.png");
            mData.add("file:///android_asset/ic_03.png");
        } else if (wScreenRate >= 2.0 && wScreenRate < 2.1) {
            mData.add("file:///android_asset/ic_01.png");
            mData.add("file:///android_asset/ic_02.png");
            mData.add("file:///android_asset/ic_03.png");
        } else {
            mData.add("file:///android_asset/ic_01.png");
            mData.add("file:///android_asset/ic_02.png");
            mData.add("file:///android_asset/ic_03.png");
        }


        return mData;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so with no token the user goes to
     * MainOfficialActivity; any other token goes to SelectRoleActivity.
     */
    private void goAct() {
        if (TextUtils.isEmpty(LoginInfo.getLoginToken())) {
            DLog.i(getClass(), "执行操作--11");
            Intent intent = new Intent(SplashActivity.this, MainOfficialActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            // The return keeps the second startActivity from running after the first.
            return;
        }
        Intent intent = new Intent(SplashActivity.this, SelectRoleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Finishes this instance only if it is not the task root and was started by the launcher's
     * MAIN/LAUNCHER intent, so an existing task is shown instead. Any exception is printed and
     * otherwise ignored.
     */
    private void avoidLauncherAgain() {
        try {
            if (!isTaskRoot()) {
                Intent mainIntent = getIntent();
                if (mainIntent != null) {
                    String action = mainIntent.getAction();
                    if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 申请所需权限
     */
    public void showContacts() {
        // If any one of the checked permissions is not granted, a request is made under
        // BAIDU_READ_PHONE_STATE; if all are granted, nothing happens.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.INTERNET,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR},
                    BAIDU_READ_PHONE_STATE);
        }
    }

    /**
     * Can be called more than once: nulling the field turns a second call, such as skip and then
     * onDestroy, into a no-op.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 倒计时
     */
    private void showCountDown() {

        layoutSkip.setVisibility(View.GONE);

        countDownTimer = new CountDownTimer(viewSecond, 1000) {
            public void onTick(final long millisUntilFinished) {
                // Integer division truncates, so 1999 ms gives 1 and 999 ms gives 0.
                long mill = millisUntilFinished / 1000;
                DLog.i(SplashActivity.class, "广告：" + mill);
                String secondTxt = mill + " " + "跳过";
                tvSkip.setText(secondTxt);
                Logger.e("---------------------------");
            }

            @Override
            public void onFinish() {
                DLog.i(SplashActivity.class, "onFinish");
                tvSkip.setText("0s " + "跳过");
                // goAct finishes the splash, so the countdown ends the screen.
                goAct();
            }
        }.start();
    }
    /**
     * Starting at 0 means the first back press is always more than 2000 ms after it, so it shows
     * the toast.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: a press at time t shows the toast. A second press at t+1500 opens the
                // home screen, while one at t+2500 shows the toast again and resets the time.
                if (System.currentTimeMillis() - firstTime > 2000) {
                    showToast(res.getString(R.string.click_again_and_exit), Toast.LENGTH_SHORT);
                    firstTime = System.currentTimeMillis();
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    // Only the home screen is brought forward; the splash stays alive in the
                    // background.
                    startActivity(intent);
                }
                // Returning true consumes every back press, so back never finishes this activity.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void httpError(String urlName, ResultBean resultBean) {

    }

    @Override
    public void httpSuccess(String urlName, ResultBean resultBean) {

    }

    @Override
    public void httpErrors(int code, String msg) {

    }
}
