package com.po.tyrecheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.po.tyrecheck.service.MainService;
import com.po.utils.SPUtils;

/**
 * Holds four tyre channels, each with pressure and temperature text, four error labels, two layer
 * images, a line image and unit symbols; the suffix digit in each field name selects the channel.
 */
public class MainActivity extends BaseActivity {
    private static TextView tv_pressure1, tv_celsius1;
    private static TextView tv_pressure2, tv_celsius2;
    private static TextView tv_pressure3, tv_celsius3;
    private static TextView tv_pressure4, tv_celsius4;

    private TextView tv_err11, tv_err12, tv_err13, tv_err14;
    private TextView tv_err21, tv_err22, tv_err23, tv_err24;
    private TextView tv_err31, tv_err32, tv_err33, tv_err34;
    private TextView tv_err41, tv_err42, tv_err43, tv_err44;
    private TextView tv_pressure_symbol1, tv_celsius_symbol1;
    private TextView tv_pressure_symbol2, tv_celsius_symbol2;
    private TextView tv_pressure_symbol3, tv_celsius_symbol3;
    private TextView tv_pressure_symbol4, tv_celsius_symbol4;
    private MainService lservice;

    private ImageView iv_layer11, iv_layer21;
    private ImageView iv_layer12, iv_layer22;
    private ImageView iv_layer13, iv_layer23;
    private ImageView iv_layer14, iv_layer24;
    private ImageView iv_line1, iv_line2, iv_line3, iv_line4;

    private View view1, view2, view3, view4;

    /**
     * The latest message string per channel; empty or null means no data has arrived for that
     * channel yet.
     */
    private String msghandle1, msghandle2, msghandle3, msghandle4;

    private Boolean ISSCREEN_OFF = false;

    /**
     * When the screen turns back on, restores the saved tyre readings of each
     * channel that has no current data, and clears the saved reading otherwise.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // The flag is read from shared preferences, so it survives the activity being
                // recreated; the restore only runs if it was set to true before this screen-on.
                Boolean isscreen_off = (Boolean)SPUtils.getParam(MainActivity.this, SPUtils.ISSCREEN_OFF, false);
                System.out.println("ccccc 开灯.." + isscreen_off);
                if (isscreen_off){
                    // Cleared first so a second screen-on without an intervening screen-off does
                    // not repeat the restore.
                    SPUtils.setParam(MainActivity.this, SPUtils.ISSCREEN_OFF,false);
                    // An empty msghandle means no live reading arrived for channel 1 while the
                    // screen was off, so the saved string is shown instead.
                    if (TextUtils.isEmpty(msghandle1)) {
                        String s = (String) SPUtils.getParam(MainActivity.this, SPUtils.BROADCAST_STRING1, "");
                        System.out.println("cccc 待机重启1--　" + msghandle1);
                        System.out.println("cccc 待机重启1--　" + s);
                        try {
                            // An empty saved string means nothing was stored for this channel; the
                            // view is left as it is.
                            if (!TextUtils.isEmpty(s))
                                showTyreParm(tv_celsius1, tv_pressure1, iv_layer11, iv_layer21, iv_line1, tv_pressure_symbol1, tv_celsius_symbol1, tv_err11, tv_err12, tv_err13, tv_err14,
                                        lservice.getPress(s), MainService.getTemp(s), s, 1);

                        } catch (Exception e) {
                            // A failure while parsing or showing one channel is only printed, so
                            // the remaining channels are still handled.
                            e.printStackTrace();
                        }

                    } else{
                        System.out.println("cccc 关灯时有数据2 "+msghandle1);
                        // A live reading exists, so the saved string is cleared; a later screen-on
                        // cannot then overwrite newer data with an older reading.
                        SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING1,"");
                    }
                    // Channels 2 to 4 repeat the channel 1 steps with their own views, preference
                    // key and channel number.
                    if (TextUtils.isEmpty(msghandle2)) {

                        String s = (String) SPUtils.getParam(MainActivity.this, SPUtils.BROADCAST_STRING2, "");

                        System.out.println("cccc 待机重启2--　" + msghandle2);
                        System.out.println("cccc 待机重启2---　" + s);

                        try {
                            if (!TextUtils.isEmpty(s)) {
                                // Pressure comes from the lservice instance, while temperature
                                // comes from a static MainService method; lservice must already be
                                // set, or the call throws and is caught below.
                                showTyreParm(tv_celsius2, tv_pressure2, iv_layer12, iv_layer22, iv_line2, tv_pressure_symbol2, tv_celsius_symbol2, tv_err21, tv_err22, tv_err23, tv_err24,
                                        lservice.getPress(s), MainService.getTemp(s), s, 2);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        System.out.println("cccc 关灯时有数据2 "+msghandle2);
                        SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING2,"");
                    }
                    if (TextUtils.isEmpty(msghandle3)) {
                        String s = (String) SPUtils.getParam(MainActivity.this, SPUtils.BROADCAST_STRING3, "");
                        System.out.println("cccc 待机重启3--　" + msghandle3);
                        System.out.println("cccc 待机重启3---　" + s);

                        try {
                            if (!TextUtils.isEmpty(s)) {
                                showTyreParm(tv_celsius3, tv_pressure3, iv_layer13, iv_layer23, iv_line3, tv_pressure_symbol3, tv_celsius_symbol3, tv_err31, tv_err32, tv_err33, tv_err34,
                                        lservice.getPress(s), MainService.getTemp(s), s, 3);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else{
                        System.out.println("cccc 关灯时有数据3 "+msghandle3);
                        SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING3,"");
                    }
                    if (TextUtils.isEmpty(msghandle4)) {

                        String s = (String) SPUtils.getParam(MainActivity.this, SPUtils.BROADCAST_STRING4, "");
                        System.out.println("cccc 待机重启4--　" + msghandle4);
                        System.out.println("cccc 待机重启4---　" + s);
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                showTyreParm(tv_celsius4, tv_pressure4, iv_layer14, iv_layer24, iv_line4, tv_pressure_symbol4, tv_celsius_symbol4, tv_err41, tv_err42, tv_err43, tv_err44,
                                        lservice.getPress(s), MainService.getTemp(s), s, 4);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else{
                        System.out.println("cccc 关灯时有数据4 "+msghandle4);
                        SPUtils.setParam(MainActivity.this, SPUtils.BROADCAST_STRING4,"");
                    }
                }
            }
        }
    }
}
