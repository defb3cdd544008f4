package com.po.tyrecheck;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.po.tyrecheck.service.MainService;
import com.po.utils.SPUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private static TextView tv_celsius1, tv_celsius2, tv_celsius3, tv_celsius4;
    private static TextView tv_pressure1, tv_pressure2, tv_pressure3, tv_pressure4;
    public static boolean tpmsr_bind_ok = false;
    public static boolean[] errTyre = new boolean[]{false, false, false, false};
    private boolean rightbottomtemperatureboolean = false;
    private boolean rightbottompressurehighboolean = false;
    private boolean rightbottompressurelowerboolean = false;
    private boolean rightbottomleakboolean = false;
    private boolean rightbottompowerboolean = false;
    public static String tpmsr_name = "";
    public static boolean tpmsr_nobind = false;

    private ViewStub vs_bind1, vs_bind2, vs_bind3, vs_bind4;

    private ImageView iv_layer11, iv_layer12, iv_layer13, iv_layer14;
    private ImageView iv_layer21, iv_layer22, iv_layer23, iv_layer24;
    private ImageView iv_line1, iv_line2, iv_line3, iv_line4;

    private TextView tv_err11, tv_err12, tv_err13, tv_err14;
    private TextView tv_err21, tv_err22, tv_err23, tv_err24;
    private TextView tv_err31, tv_err32, tv_err33, tv_err34;
    private TextView tv_err41, tv_err42, tv_err43, tv_err44;

    private BluetoothAdapter bluetoothAdapter;

    private TextView tv_ble_state;

    private TextView tv_pressure_symbol1, tv_celsius_symbol1;
    private TextView tv_pressure_symbol2, tv_celsius_symbol2;
    private TextView tv_pressure_symbol3, tv_celsius_symbol3;
    private TextView tv_pressure_symbol4, tv_celsius_symbol4;

    private String mac1, mac2, mac3, mac4;

    private View view1, view2, view3, view4;

    private MainService lservice;

    private List<Integer> list_voice = new ArrayList<>();

    private boolean isSet = false;

    //恢复单个轮胎的默认显示样式
    private void resumeBackStyle(int i, boolean z) {
        if (i == 0) {
            if (!z) {
                tv_celsius1.setText(getString(R.string.ac_main_no_data));
                tv_pressure1.setText(getString(R.string.ac_main_no_data));
                if (SPUtils.SHOUDONG1) {
                    closeAnimation(iv_layer11, iv_layer21, 1);
                    SPUtils.SHOUDONG1 = false;
                }
            } else {
                closeAnimation(iv_layer11, iv_layer21, 1);
                isSet = true;
            }
            // Clearing the voice list here drops queued announcements for all tyres, not just this
            // one.
            list_voice.clear();
            errTyre[0] = false;
            tv_err11.setVisibility(View.GONE);
            tv_err12.setVisibility(View.GONE);
            tv_err13.setVisibility(View.GONE);
            tv_err14.setVisibility(View.GONE);
            tv_celsius1.setTextColor(Color.WHITE);
            tv_pressure1.setTextColor(Color.WHITE);
            tv_celsius_symbol1.setTextColor(Color.WHITE);
            iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
            iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
            iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            // Clearing the stored broadcast record stops the old reading from being shown again on
            // a later start.
            SPUtils.setParam(this, "broadcast_sp_tyre1", "");
        } else if (i == 1) {
            if (!z) {
                tv_celsius2.setText(getString(R.string.ac_main_no_data));
                tv_pressure2.setText(getString(R.string.ac_main_no_data));
                if (SPUtils.SHOUDONG2) {
                    closeAnimation(iv_layer12, iv_layer22, 2);
                    SPUtils.SHOUDONG2 = false;
                }
            } else {
                closeAnimation(iv_layer12, iv_layer22, 2);
            }
            list_voice.clear();
            errTyre[1] = false;
            tv_err21.setVisibility(View.GONE);
            tv_err22.setVisibility(View.GONE);
            tv_err23.setVisibility(View.GONE);
            tv_err24.setVisibility(View.GONE);
            tv_celsius2.setTextColor(Color.WHITE);
            tv_pressure2.setTextColor(Color.WHITE);
            tv_celsius_symbol2.setTextColor(Color.WHITE);
            iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
            iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
            iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            SPUtils.setParam(this, "broadcast_sp_tyre2", "");
        } else if (i == 2) {
            if (!z) {
                tv_celsius3.setText(getString(R.string.ac_main_no_data));
                tv_pressure3.setText(getString(R.string.ac_main_no_data));
                if (SPUtils.SHOUDONG3) {
                    closeAnimation(iv_layer13, iv_layer23, 3);
                    SPUtils.SHOUDONG3 = false;
                }
            } else {
                closeAnimation(iv_layer13, iv_layer23, 3);
            }
            list_voice.clear();
            errTyre[2] = false;
            tv_err31.setVisibility(View.GONE);
            tv_err32.setVisibility(View.GONE);
            tv_err33.setVisibility(View.GONE);
            tv_err34.setVisibility(View.GONE);
            tv_celsius3.setTextColor(Color.WHITE);
            tv_pressure3.setTextColor(Color.WHITE);
            tv_celsius_symbol3.setTextColor(Color.WHITE);
            iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
            iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
            iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            SPUtils.setParam(this, "broadcast_sp_tyre3", "");
        } else if (i == 3) {
            if (!z) {
                tv_celsius4.setText(getString(R.string.ac_main_no_data));
                tv_pressure4.setText(getString(R.string.ac_main_no_data));
                if (SPUtils.SHOUDONG4) {
                    closeAnimation(iv_layer14, iv_layer24, 4);
                    SPUtils.SHOUDONG4 = false;
                }
            } else {
                closeAnimation(iv_layer14, iv_layer24, 4);
            }
            list_voice.clear();
            errTyre[3] = false;
            tv_err41.setVisibility(View.GONE);
            tv_err42.setVisibility(View.GONE);
            tv_err43.setVisibility(View.GONE);
            tv_err44.setVisibility(View.GONE);
            tv_celsius4.setTextColor(Color.WHITE);
            tv_pressure4.setTextColor(Color.WHITE);
            tv_celsius_symbol4.setTextColor(Color.WHITE);
            iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
            iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
            iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            SPUtils.setParam(this, "broadcast_sp_tyre4", "");
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        // These flags are static and shared with other screens. They are reset first so that the
        // steps below see the foreground state.
        SPUtils.ISONPAUSE = false;

        SPUtils.ONBINDTPMS = false;

        // This is a one-shot flag. It is cleared after use so the animation is only restored once.
        if (SPUtils.ISRESUME_ANIMATION) {
            resumeAnimation();
            SPUtils.ISRESUME_ANIMATION = false;
        }

        intitPreType();

        Boolean bind1 = (Boolean) SPUtils.getParam(this, "tpmsr_bind1", false);
        Boolean bind2 = (Boolean) SPUtils.getParam(this, "tpmsr_bind2", false);
        Boolean bind3 = (Boolean) SPUtils.getParam(this, "tpmsr_bind3", false);
        Boolean bind4 = (Boolean) SPUtils.getParam(this, "tpmsr_bind4", false);
        Boolean bindOver = (Boolean) SPUtils.getParam(this, "tpmsr_bind_over", false);
        // Binding counts as OK when all four tyres are bound. It also counts as OK when the bind
        // process has never been marked as finished, so a partial bind only blocks once
        // "tpmsr_bind_over" is true.
        if (bind1 && bind2 && bind3 && bind4){
            tpmsr_bind_ok = true;
        }else{
            tpmsr_bind_ok = false;
            if(!bindOver){
                tpmsr_bind_ok = true;
            }
        }
        System.out.println("cccccc onResume " + bind1 +
                " " + bind2 +
                " " + bind3 +
                " " + bind4 +
                " - " + tpmsr_bind_ok +
                " - " + bindOver);

        tpmsr_name = (String) SPUtils.getParam(this, "tzjq", "");
        tpmsr_nobind = (Boolean) SPUtils.getParam(this, "tzjqnobind", false);
        System.out.println("cccccc onResume0 " + tpmsr_name + " " + tpmsr_nobind);

        // With no adapter, or with Bluetooth switched off, the same message 21 is sent to the
        // handler to show the Bluetooth-off state.
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                if (handler != null) {
                    handler.sendEmptyMessage(21);
                }
            } else {
                tv_ble_state.setText(getString(R.string.ac_main_ble_state1));
                tv_ble_state.setTextColor(getResources().getColor(R.color.text_green));
            }
        } else {
            handler.sendEmptyMessage(21);
        }

        // The stored MAC is compared against the cached field, so the layout is only rebuilt when
        // the binding for this tyre has changed. The field must be non-null. If the MAC became
        // empty, the first block hides the view and nulls it, so the second block is skipped. If
        // the MAC changed to a new value, only the second block runs. Either way the bind stub is
        // shown again.
        if (!mac1.equals((String) SPUtils.getParam(this, "tyre1", ""))) {
            mac1 = (String) SPUtils.getParam(this, "tyre1", "");
            // This path requires view1 to be non-null when the MAC is cleared.
            if (mac1.equals("")) {
                view1.setVisibility(View.GONE);
                view1 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind1);
                showTyerBind(vs);
            }

            if (view1 != null) {
                view1.setVisibility(View.GONE);
                view1 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind1);
                showTyerBind(vs);
            }
        }
        if (!mac2.equals((String) SPUtils.getParam(this, "tyre2", ""))) {
            mac2 = (String) SPUtils.getParam(this, "tyre2", "");
            if (mac2.equals("")) {
                view2.setVisibility(View.GONE);
                view2 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind2);
                showTyerBind(vs);
            }

            if (view2 != null) {
                view2.setVisibility(View.GONE);
                view2 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind2);
                showTyerBind(vs);
            }
        }
        if (!mac3.equals((String) SPUtils.getParam(this, "tyre3", ""))) {
            mac3 = (String) SPUtils.getParam(this, "tyre3", "");
            if (mac3.equals("")) {
                view3.setVisibility(View.GONE);
                view3 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind3);
                showTyerBind(vs);
            }

            if (view3 != null) {
                view3.setVisibility(View.GONE);
                view3 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind3);
                showTyerBind(vs);
            }
        }
        if (!mac4.equals((String) SPUtils.getParam(this, "tyre4", ""))) {
            mac4 = (String) SPUtils.getParam(this, "tyre4", "");
            if (mac4.equals("")) {
                view4.setVisibility(View.GONE);
                view4 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind4);
                showTyerBind(vs);
            }

            if (view4 != null) {
                view4.setVisibility(View.GONE);
                view4 = null;
                ViewStub vs = (ViewStub) findViewById(R.id.vs_bind4);
                showTyerBind(vs);
            }
        }

        initParm();
        //返回键标记（结束动画）
        if((Boolean)SPUtils.getParam(this, SPUtils.KEYCODE_BACK, false)){
            SPUtils.setParam(this, SPUtils.KEYCODE_BACK, false);
            closeAnimation(iv_layer11, iv_layer21, 1);
            closeAnimation(iv_layer12, iv_layer22, 2);
            closeAnimation(iv_layer13, iv_layer23, 3);
            closeAnimation(iv_layer14, iv_layer24, 4);
        }
        //tpmsr绑定后
        if(SPUtils.ONBINDTPMSR){
            SPUtils.ONBINDTPMSR = false;
            //读取数据并显示
            String tmp = getinitData(SPUtils.PRETYRE1);
            if(!TextUtils.isEmpty(tmp)){
                showTyreParm(tv_celsius1, tv_pressure1,
                        iv_layer11, iv_layer21, iv_line1,
                        tv_pressure_symbol1, tv_celsius_symbol1,
                        tv_err11, tv_err12, tv_err13, tv_err14,
                        lservice.getPress(tmp), MainService.getTemp(tmp), tmp, 1);
            }
            tmp = getinitData(SPUtils.PRETYRE2);
            if(!TextUtils.isEmpty(tmp)){
                showTyreParm(tv_celsius2, tv_pressure2,
                        iv_layer12, iv_layer22, iv_line2,
                        tv_pressure_symbol2, tv_celsius_symbol2,
                        tv_err21, tv_err22, tv_err23, tv_err24,
                        lservice.getPress(tmp), MainService.getTemp(tmp), tmp, 2);
            }
            tmp = getinitData(SPUtils.PRETYRE3);
            if(!TextUtils.isEmpty(tmp)){
                showTyreParm(tv_celsius3, tv_pressure3,
                        iv_layer13, iv_layer23, iv_line3,
                        tv_pressure_symbol3, tv_celsius_symbol3,
                        tv_err31, tv_err32, tv_err33, tv_err34,
                        lservice.getPress(tmp), MainService.getTemp(tmp), tmp, 3);
            }
            tmp = getinitData(SPUtils.PRETYRE4);
            if(!TextUtils.isEmpty(tmp)){
                showTyreParm(tv_celsius4, tv_pressure4,
                        iv_layer14, iv_layer24, iv_line4,
                        tv_pressure_symbol4, tv_celsius_symbol4,
                        tv_err41, tv_err42, tv_err43, tv_err44,
                        lservice.getPress(tmp), MainService.getTemp(tmp), tmp, 4);
            }
        }

        // The cached records for the four tyres are replayed into the display. The values "" and
        // "1" mean nothing has been received for that tyre.
        String initdata4 = SPUtils.getInitParam(this, "initdata1", "");
        String initdata5 = SPUtils.getInitParam(this, "initdata2", "");
        String initdata6 = SPUtils.getInitParam(this, "initdata3", "");
        String initdata7 = SPUtils.getInitParam(this, "initdata4", "");

        if(!initdata4.equals("") && !initdata4.equals("1")) {
            setonestatechange(initdata4);
        }
        if(!initdata5.equals("") && !initdata5.equals("1")) {
            settwostatechange(initdata5);
        }
        if(!initdata6.equals("") && !initdata6.equals("1")) {
            setthreestatechange(initdata6);
        }
        if(!initdata7.equals("") && !initdata7.equals("1")) {
            setfourstatechange(initdata7);
        }

        // The parent's onResume runs only after the views are updated.
        super.onResume();
    }

    private void setfourstatechange(String initdata7) {
        // This repeats the caller's filter. A value of "1" or an empty string means there is no
        // record to show.
        if(!initdata7.equals("1") && !initdata7.equals("")) {
            String press = getPress(initdata7);
            int temp = getTemp(initdata7);
            // Pressure arrives in bar. It is multiplied by 14.5 for psi and by 100 for kPa. For
            // example, 2.35 bar shows as 34.1 psi or 235.0 kPa. Bar keeps two decimals, and any
            // unit other than "psi" or "kpa" falls back to bar.
            if("psi".equals((String) SPUtils.getParam(MainActivity.this, "press_unit", ""))){
                double tmp = Double.valueOf(press) * 14.5;
                tv_pressure4.setText("" + new BigDecimal(tmp).setScale(1, BigDecimal.ROUND_HALF_UP));
                tv_pressure_symbol4.setText(getString(R.string.ac_set_press_unit_psi));
            }else if("kpa".equals((String) SPUtils.getParam(MainActivity.this, "press_unit", ""))){
                double tmp = Double.valueOf(press) * 100;
                tv_pressure4.setText("" + new BigDecimal(tmp).setScale(1, BigDecimal.ROUND_HALF_UP));
                tv_pressure_symbol4.setText(getString(R.string.ac_set_press_unit_kpa));
            }else{
                double tmp = Double.valueOf(press);
                tv_pressure4.setText("" + new BigDecimal(tmp).setScale(2, BigDecimal.ROUND_HALF_UP));
                tv_pressure_symbol4.setText(getString(R.string.ac_set_press_unit_bar));
            }
            if("f".equals((String) SPUtils.getParam(MainActivity.this, "temp_unit", ""))){
                // The Fahrenheit value is truncated before 32 is added, not rounded. For example,
                // 23 °C gives 41.4, which is cut to 41, then becomes 73 °F.
                int tmp = (int) (Integer.valueOf(temp) * 1.8) + 32;
                tv_celsius4.setText(tmp + "");
                tv_celsius_symbol4.setText(getString(R.string.ac_set_temp_unit_f));
            }else{
                tv_celsius4.setText(temp + "");
                tv_celsius_symbol4.setText(getString(R.string.ac_set_temp_unit_c));
            }
            // The record is read by fixed character positions, so it must be at least 54
            // characters long or substring throws. Positions 14–16 must read "13" before the leak
            // flag at 52–54 is used. Any other value there leaves the leak state and the leak
            // label exactly as they were on the previous update.
            if("13".equals(initdata7.substring(14, 16)) && "00".equals(initdata7.substring(52, 54))) {//漏气状态
                tv_err44.setVisibility(View.GONE);
                rightbottomleakboolean = false;
            }else if("13".equals(initdata7.substring(14, 16)) && "01".equals(initdata7.substring(52, 54))){
                tv_err44.setVisibility(View.VISIBLE);
                rightbottomleakboolean = true;
            }
            // Thresholds are stored as strings, so "temp_upper", "press_upper" and "press_lower"
            // must hold numbers or valueOf throws. The comparisons always use the raw bar and
            // Celsius values, whatever unit is on screen.
            if(temp > Integer.valueOf((String) SPUtils.getParam(MainActivity.this, "temp_upper", ""))){//高温
                tv_err42.setVisibility(View.VISIBLE);
                tv_celsius4.setTextColor(Color.parseColor("#F67C00"));
                tv_celsius_symbol4.setTextColor(Color.parseColor("#F67C00"));
                rightbottomtemperatureboolean = true;
            }else{
                tv_err42.setVisibility(View.GONE);
                tv_celsius4.setTextColor(Color.parseColor("#FFFFFF"));
                tv_celsius_symbol4.setTextColor(Color.parseColor("#FFFFFF"));
                rightbottomtemperatureboolean = false;
            }
            // The high and low checks each only set their flag. Neither clears it. Clearing
            // happens only in the in-range check below. If both limits are crossed at once, the
            // low-pressure text is written last and wins.
            if(Double.valueOf(press) > Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_upper", ""))){//高压
                tv_err43.setVisibility(View.VISIBLE);
                tv_err43.setText(getString(R.string.ac_main_err3));
                tv_pressure4.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol4.setTextColor(Color.parseColor("#F67C00"));
                rightbottompressurehighboolean = true;
            }
            if(Double.valueOf(press) < Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_lower", ""))){//低压
                tv_err43.setVisibility(View.VISIBLE);
                tv_err43.setText(getString(R.string.ac_main_err2));
                tv_pressure4.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol4.setTextColor(Color.parseColor("#F67C00"));
                rightbottompressurelowerboolean = true;
            }
            // Both bounds are inclusive here. A reading exactly equal to a limit counts as normal.
            if(Double.valueOf(press) <= Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_upper", ""))
                    && Double.valueOf(press) >= Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_lower", ""))){//正常
                tv_err43.setVisibility(View.GONE);
                tv_pressure4.setTextColor(Color.parseColor("#FFFFFF"));
                tv_pressure_symbol4.setTextColor(Color.parseColor("#FFFFFF"));
                rightbottompressurehighboolean = false;
                rightbottompressurelowerboolean = false;
            }
            // The tyre turns yellow if any warning flag is still set, including flags kept from
            // earlier calls.
            if (rightbottomleakboolean || rightbottomtemperatureboolean || rightbottompressurelowerboolean
                    || rightbottompressurehighboolean || rightbottompowerboolean) {
                iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }else{
                iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            }
            //动画
            if (((String) SPUtils.getParam(this, "animationtag", "false")).equals("true")) {//开启了动画开关
                setAnimation(4);
            }
            //播报
            setVoice(4, initdata7);
        }
    }
}
