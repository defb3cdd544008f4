package com.po.tyrecheck;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.po.tyrecheck.service.MainService;
import com.po.utils.CommonUtil;
import com.po.utils.SPUtils;
import java.math.BigInteger;

public class MainActivity extends BaseActivity {
    private ImageView iv_line1;
    private ImageView iv_line2;
    private ImageView iv_line3;
    private ImageView iv_line4;
    private TextView tv_celsius_symbol1;
    private TextView tv_err11;
    private TextView tv_err12;
    private TextView tv_err13;
    private TextView tv_err14;
    private TextView tv_pressure_symbol1;
    private ImageView iv_layer11;
    private ImageView iv_layer21;
    private TextView tv_celsius_symbol2;
    private TextView tv_err21;
    private TextView tv_err22;
    private TextView tv_err23;
    private TextView tv_err24;
    private TextView tv_pressure_symbol2;
    private ImageView iv_layer12;
    private ImageView iv_layer22;
    private TextView tv_celsius_symbol3;
    private TextView tv_err31;
    private TextView tv_err32;
    private TextView tv_err33;
    private TextView tv_err34;
    private TextView tv_pressure_symbol3;
    private ImageView iv_layer13;
    private ImageView iv_layer23;
    private TextView tv_celsius_symbol4;
    private TextView tv_err41;
    private TextView tv_err42;
    private TextView tv_err43;
    private TextView tv_err44;
    private TextView tv_pressure_symbol4;
    private ImageView iv_layer14;
    private ImageView iv_layer24;

    private boolean isVoiceOn;
    private boolean isRunningW1 = true;
    private boolean isRunningW2 = true;
    private boolean isRunningW3 = true;
    private boolean isRunningW4 = true;
    private boolean isRunning5 = true;

    private boolean isRunningN1 = true;
    private boolean isRunningN2 = true;
    private boolean isRunningN3 = true;
    private boolean isRunningN4 = true;
    private BluetoothAdapter bluetoothAdapter;
    private SoundPool soundPool;
    private MainService lservice;
    private BroadcastReceiverMgr mBroadcastReceiver;

    private static TextView tv_pressure1;
    private static TextView tv_pressure2;
    private static TextView tv_pressure3;
    private static TextView tv_pressure4;
    private static TextView tv_celsius1;
    private static TextView tv_celsius2;
    private static TextView tv_celsius3;
    private static TextView tv_celsius4;
    private CommonUtil.BtnEvent btnid = CommonUtil.BtnEvent.NOSELECT;

    public static Intent intentservice;
    private static BluetoothLeScanner lscanner;
    private Boolean ISSCREEN_OFF = false;

    private void initParm() {
        // Each call resets one wheel's views; the trailing number picks the wheel from 1 to 4.
        showInitValues(tv_celsius1, tv_pressure1, iv_layer11, iv_layer21, iv_line1, tv_pressure_symbol1, tv_celsius_symbol1, tv_err11, tv_err12, tv_err13, tv_err14, 1);
        showInitValues(tv_celsius2, tv_pressure2, iv_layer12, iv_layer22, iv_line2, tv_pressure_symbol2, tv_celsius_symbol2, tv_err21, tv_err22, tv_err23, tv_err24, 2);
        showInitValues(tv_celsius3, tv_pressure3, iv_layer13, iv_layer23, iv_line3, tv_pressure_symbol3, tv_celsius_symbol3, tv_err31, tv_err32, tv_err33, tv_err34, 3);
        showInitValues(tv_celsius4, tv_pressure4, iv_layer14, iv_layer24, iv_line4, tv_pressure_symbol4, tv_celsius_symbol4, tv_err41, tv_err42, tv_err43, tv_err44, 4);
        // The W and N flags are reset together with the views so each wheel can raise its alerts
        // again after a reset.
        isRunningW1 = true;
        isRunningW2 = true;
        isRunningW3 = true;
        isRunningW4 = true;
        isRunningN1 = true;
        isRunningN2 = true;
        isRunningN3 = true;
        isRunningN4 = true;
        isRunning5 = true;
    }

    /**
     * Writes the factory settings. The pressure unit follows the device language: kPa for Chinese,
     * psi for all others.
     */
    public void setDefault() {
        SPUtils.setParam(MainActivity.this, "vibrate", false);
        SPUtils.setParam(MainActivity.this, "voice", true);
        if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {
            SPUtils.setParam(MainActivity.this, "press_unit", "kpa");
        } else {
            SPUtils.setParam(MainActivity.this, "press_unit", "psi");
        }
        SPUtils.setParam(MainActivity.this, "temp_unit", "c");
        SPUtils.setParam(MainActivity.this, "press_upper", "3.0");
        SPUtils.setParam(MainActivity.this, "press_lower", "2.0");
        SPUtils.setParam(MainActivity.this, "temp_upper", "65");
        SPUtils.setParam(MainActivity.this, "power_lower", "20");
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDestroy() {
        System.out.println("cccccc onDestroy ");
        try {
            lservice.bluetoothAdapter.stopLeScan(lservice.BLEScanCallback);
            lservice.lscanner.stopScan(lservice.lScanCallback);
            lservice.timer.cancel();

            stopService(intentservice);
            System.exit(0);
            unregisterReceiver(bleReceiver);
            unregisterReceiver(timeReceiver);
            soundPool.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onPause() {
        super.onPause();
    }


    @SuppressLint("NewApi")
    @Override
    protected void onStop() {
        System.out.println("cccccc onStop");
        ISSCREEN_OFF = false;
        // A cleared animation is flagged with RESUMEANIMATIONn and ISRESUME_ANIMATION so it can be
        // restarted once the screen returns.
        if (iv_layer11 != null && SPUtils.ANIMATION1) {
            iv_layer11.clearAnimation();
            SPUtils.ANIMATION1 = false;
            SPUtils.RESUMEANIMATION1 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer21 != null && SPUtils.ANIMATION1) {
            iv_layer21.clearAnimation();
            SPUtils.ANIMATION1 = false;
            SPUtils.RESUMEANIMATION1 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer12 != null && SPUtils.ANIMATION2) {
            iv_layer12.clearAnimation();
            SPUtils.ANIMATION2 = false;
            SPUtils.RESUMEANIMATION2 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer22 != null && SPUtils.ANIMATION2) {
            iv_layer22.clearAnimation();
            SPUtils.ANIMATION2 = false;
            SPUtils.RESUMEANIMATION2 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer13 != null && SPUtils.ANIMATION3) {
            iv_layer13.clearAnimation();
            SPUtils.ANIMATION3 = false;
            SPUtils.RESUMEANIMATION3 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer23 != null && SPUtils.ANIMATION3) {
            iv_layer23.clearAnimation();
            SPUtils.ANIMATION3 = false;
            SPUtils.RESUMEANIMATION3 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer14 != null && SPUtils.ANIMATION4) {
            iv_layer14.clearAnimation();
            SPUtils.ANIMATION4 = false;
            SPUtils.RESUMEANIMATION4 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        if (iv_layer24 != null && SPUtils.ANIMATION4) {
            iv_layer24.clearAnimation();
            SPUtils.ANIMATION4 = false;
            SPUtils.RESUMEANIMATION4 = true;
            SPUtils.ISRESUME_ANIMATION = true;
        }
        // Tells the rest of the app that the activity has left the foreground.
        SPUtils.ISONPAUSE = true;
        super.onStop();
    }

    /**
     * Uses the older startLeScan/stopLeScan calls; the same callback must be passed to both so the
     * stop matches the start.
     */
    private void scanLeDevice(boolean enable) {
        if (enable) {
            bluetoothAdapter.startLeScan(mLeScanCallback);

        } else {
            bluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    // The pressure is stored little-endian in hex characters 34..41 of the payload.
    public String getPress(String msg) {
        String press = "";
        if (!msg.equals("1")) {
            Log.i("msglss", msg + ":" + 1);
            String txt11 = msg.substring(34, 36);
            String txt22 = msg.substring(36, 38);
            String txt33 = msg.substring(38, 40);
            String txt44 = msg.substring(40, 42);
            // The four bytes are reversed into big-endian order before parsing, then scaled by
            // 1/100000. Example: "A0860100" becomes "000186A0" = 100000, giving "1.0".
            double v = Integer.parseInt(txt44 + txt33 + txt22 + txt11, 16) / 100000.0;
            press = "" + v;
        }
        return press;
    }

    // The temperature is stored little-endian in hex characters 42..49 of the payload.
    public static int getTemp(String set) {

        Log.i("msglss", set + ":" + 2);
        if (!set.equals("1")) {
            BigInteger b = new BigInteger("0");
            String txt11 = set.substring(42, 44);
            String txt22 = set.substring(44, 46);
            String txt33 = set.substring(46, 48);
            String txt44 = set.substring(48, 50);
            try {
                // Integer division drops the fraction. Example: "C4090000" becomes "000009C4" =
                // 2500, giving 25.
                return Integer.parseInt(txt44 + txt33 + txt22 + txt11, 16) / 100;
            } catch (NumberFormatException e) {
                // Hex above 7FFFFFFF overflows parseInt, so BigInteger parses it and intValue
                // wraps it to a negative int. Example: "9CFFFFFF" becomes FFFFFF9C = -100, giving
                // -1.
                try {
                    b = new BigInteger(txt44 + txt33 + txt22 + txt11, 16);
                    return b.intValue() / 100;
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return 0;
    }


    public class BroadcastReceiverMgr extends BroadcastReceiver {
        private final String TAG = "MyBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.i(TAG, "[Broadcast]" + action);

            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {

                Log.i(TAG, "[Broadcast]PHONE_STATE");
                doReceivePhone(context, intent);
            }
        }

        public void doReceivePhone(Context context, Intent intent) {
            String phoneNumber = intent
                    .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // The current call state is read from TelephonyManager instead of the intent extras.
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int state = telephony.getCallState();

            switch (state) {
                // Voice alerts are muted while a call rings or is in progress and turned back on
                // once the line is idle.
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i(TAG, "[Broadcast]等待接电话=" + phoneNumber);
                    isVoiceOn = false;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.i(TAG, "[Broadcast]电话挂断=" + phoneNumber);
                    isVoiceOn = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.i(TAG, "[Broadcast]通话中=" + phoneNumber);
                    isVoiceOn = false;
                    break;
            }
        }
    }


    public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {

        // Converts the selected sensor's battery level into a voltage and shows it.
        @SuppressLint("ResourceAsColor")
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            double jj = 0;
            // With NOSELECT, or any position not listed, jj stays 0 and "0.0v" is shown.
            switch (btnid) {
                case LEFTTOP:
                    // The level (0..100) maps onto three linear segments: 0..4 covers 1136..1360,
                    // 5..28 covers 1360..1584, and 29..100 covers 1584..1705. Each segment starts
                    // where the one before it ends.
                    if (lservice.vt1 >= 0 && lservice.vt1 <= 4) {
                        // The shift by 16 keeps fixed-point precision through the division, and
                        // the later shift by 16 removes it. Java binds "-" tighter than "<<", so
                        // the subtraction happens first. The sum is halved with integer division,
                        // then scaled as a 10-bit reading of 3.6 V. Example: a level of 2 gives
                        // 131072/4*224>>16 = 112, then 1248/2 = 624, then 624/1023*3.6 ≈ 2.196 V.
                        jj = (((lservice.vt1 - 0 << 16) / 4 * 224 >> 16) + 1136) / 2 / 1023.0 * 3.6;
                    } else if (5 <= lservice.vt1 && lservice.vt1 <= 28) {
                        jj = (((lservice.vt1 - 4 << 16) / 24 * 224 >> 16) + 1360) / 2 / 1023.0 * 3.6;
                    } else if (29 <= lservice.vt1 && lservice.vt1 <= 100) {
                        // At a level of 100: 121 + 1584 = 1705, halved to 852, giving about 2.998
                        // V.
                        jj = (((lservice.vt1 - 28 << 16) / 72 * 121 >> 16) + 1584) / 2 / 1023.0 * 3.6;
                    } else {
                        jj = 0;
                    }
                    break;
                case RIGHTTOP:
                    if (lservice.vt2 >= 0 && lservice.vt2 <= 4) {
                        jj = (((lservice.vt2 - 0 << 16) / 4 * 224 >> 16) + 1136) / 2 / 1023.0 * 3.6;
                    } else if (5 <= lservice.vt2 && lservice.vt2 <= 28) {
                        jj = (((lservice.vt2 - 4 << 16) / 24 * 224 >> 16) + 1360) / 2 / 1023.0 * 3.6;
                    } else if (29 <= lservice.vt2 && lservice.vt2 <= 100) {
                        jj = (((lservice.vt2 - 28 << 16) / 72 * 121 >> 16) + 1584) / 2 / 1023.0 * 3.6;
                    } else {
                        jj = 0;
                    }

                    break;
                case LEFTBOTTOM:
                    if (lservice.vt3 >= 0 && lservice.vt3 <= 4) {
                        jj = (((lservice.vt3 - 0 << 16) / 4 * 224 >> 16) + 1136) / 2 / 1023.0 * 3.6;
                    } else if (5 <= lservice.vt3 && lservice.vt3 <= 28) {
                        jj = (((lservice.vt3 - 4 << 16) / 24 * 224 >> 16) + 1360) / 2 / 1023.0 * 3.6;
                    } else if (29 <= lservice.vt3 && lservice.vt3 <= 100) {
                        jj = (((lservice.vt3 - 28 << 16) / 72 * 121 >> 16) + 1584) / 2 / 1023.0 * 3.6;
                    } else {
                        jj = 0;
                    }
                    break;
                case RIGHTBOTTOM:
                    if (lservice.vt4 >= 0 && lservice.vt4 <= 4) {
                        jj = (((lservice.vt4 - 0 << 16) / 4 * 224 >> 16) + 1136) / 2 / 1023.0 * 3.6;
                    } else if (5 <= lservice.vt4 && lservice.vt4 <= 28) {
                        jj = (((lservice.vt4 - 4 << 16) / 24 * 224 >> 16) + 1360) / 2 / 1023.0 * 3.6;
                    } else if (29 <= lservice.vt4 && lservice.vt4 <= 100) {
                        jj = (((lservice.vt4 - 28 << 16) / 72 * 121 >> 16) + 1584) / 2 / 1023.0 * 3.6;
                    } else {
                        jj = 0;
                    }
                    break;
            }
            String value = String.valueOf(jj);
            // The text is cut to four characters with no rounding, so 2.1959… is shown as "2.19".
            String sl = getString(R.string.ac_main_v) + value.substring(0, Math.min(4, value.length())) + "v";
            showCustomToast(sl, 4000);
            // Returning false leaves the event unconsumed by this listener.
            return false;
        }
    }


    /**
     * Runs loadWarm off the UI thread; the pre and post hooks add nothing beyond the base class.
     */
    private class loadVoiceTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loadWarm();
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }


}
