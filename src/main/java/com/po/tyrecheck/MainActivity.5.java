package com.po.tyrecheck;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import com.po.utils.SPUtils;

import java.math.BigDecimal;

/**
 * Screen showing the pressure and temperature of several tyre positions. Positions 1, 2 and 3 are
 * drawn by setonestatechange, settwostatechange and setthreestatechange. Each alarm state is held
 * in boolean fields between readings.
 */
public class MainActivity extends BaseActivity  {

    /**
     * These pressure and temperature views are static, so they outlive any one instance of this
     * activity.
     */
    private static TextView tv_pressure1;
    private static TextView tv_pressure2;
    private static TextView tv_pressure3;
    private static TextView tv_celsius1;
    private static TextView tv_celsius2;
    private static TextView tv_celsius3;
    private TextView tv_pressure_symbol1, tv_pressure_symbol2, tv_pressure_symbol3;
    private TextView tv_celsius_symbol1, tv_celsius_symbol2, tv_celsius_symbol3;
    private TextView tv_err12, tv_err13, tv_err14;
    private TextView tv_err22, tv_err23, tv_err24;
    private TextView tv_err32, tv_err33, tv_err34;
    private ImageView iv_layer11, iv_layer12, iv_layer13, iv_layer14;
    private ImageView iv_layer21, iv_layer22, iv_layer23, iv_layer24;
    private ImageView iv_line1, iv_line2, iv_line3;

    private Animation anim1,anim2;

    /**
     * Each of these flags lets its animation start at most once. Nothing in this class sets them
     * back to true. Position 1 uses isRunning5, not isRunningW1.
     */
    private boolean isRunningW1=true,isRunningW2=true,isRunningW3=true,isRunningW4=true,isRunning5=true;
    //预警标志
    private boolean lefttoptemperatureboolean = false,lefttoppressurehighboolean = false,
            lefttoppressurelowerboolean = false,lefttopleakboolean = false,lefttoppowerboolean = false,
            righttoptemperatureboolean = false,righttoppressurehighboolean = false,
            righttoppressurelowerboolean = false,righttopleakboolean = false,righttoppowerboolean = false,
            leftbottomtemperatureboolean = false,leftbottompressurehighboolean = false,
            leftbottompressurelowerboolean = false,leftbottomleakboolean = false,leftbottompowerboolean = false;

    /**
     * Updates position 3 (the left-bottom flags) from one raw reading. The string must be at least
     * 54 characters long, or the substring calls below throw.
     */
    private void setthreestatechange(String datastring){

        // "1" and "" are ignored, so the views and flags keep their last values.
        if(datastring.equals("1") || datastring.equals("")){
        }else {
            String press = getPress(datastring);
            int temp = getTemp(datastring);
            // The unit is read from settings on every reading, so a change there shows up on the
            // next update.
            if ("psi".equals((String) SPUtils.getParam(this, "press_unit", ""))) {
                // Converts bar to psi with a factor of 14.5, rounded half-up to one decimal. For
                // example, 2.2 bar gives 31.9 psi.
                double st = Double.valueOf(press) * 14.5;
                // new BigDecimal(double) holds the exact binary value, and the rounding acts on
                // that value, not on its printed form.
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure3.setText("" + bf2);
                tv_pressure_symbol3.setText(this.getString(R.string.ac_set_press_unit_psi));
            } else if ("kpa".equals((String) SPUtils.getParam(this, "press_unit", ""))) {
                // Converts bar to kPa. For example, 2.2 bar gives 220.0.
                double st = Double.valueOf(press) * 100;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure3.setText("" + bf2);
                tv_pressure_symbol3.setText(this.getString(R.string.ac_set_press_unit_kpa));
            } else {
                // Without a recognised unit the value is shown as bar, with two decimals.
                double st = Double.valueOf(press);
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_pressure3.setText("" + bf2);
                tv_pressure_symbol3.setText(this.getString(R.string.ac_set_press_unit_bar));
            }

            if ("f".equals((String) SPUtils.getParam(this, "temp_unit", ""))) {
                // The Fahrenheit result is cut down to an int, not rounded. For example, 21 °C
                // gives 37.8, which becomes 37, plus 32 gives 69.
                int btemp = (int) (Integer.valueOf(temp) * 1.8) + 32;
                tv_celsius3.setText("" + btemp);
                tv_celsius_symbol3.setText(this.getString(R.string.ac_set_temp_unit_f));
            } else {
                tv_celsius3.setText("" + temp);
                tv_celsius_symbol3.setText(this.getString(R.string.ac_set_temp_unit_c));
            }

            // The leak flag changes only when the field at 14..16 is "13" and the field at 52..54
            // is "00" or "01". Any other reading leaves it as it was.
            if ("13".equals(datastring.substring(14, 16))&& "00".equals(datastring.substring(52, 54))) {
                tv_err34.setVisibility(View.GONE);
                leftbottomleakboolean = false;
            }else if("13".equals(datastring.substring(14, 16)) && "01".equals(datastring.substring(52, 54))){
                tv_err34.setVisibility(View.VISIBLE);
                leftbottomleakboolean = true;
            }
            // temp_upper must hold an integer string. An empty or unset value makes
            // Integer.valueOf throw NumberFormatException.
            if (temp > Integer.valueOf((String) SPUtils.getParam(this, "temp_upper", ""))) {
                tv_err32.setVisibility(View.VISIBLE);
                tv_celsius3.setTextColor(Color.parseColor("#F67C00"));
                tv_celsius_symbol3.setTextColor(Color.parseColor("#F67C00"));
                leftbottomtemperatureboolean = true;
            } else {
                tv_err32.setVisibility(View.GONE);
                tv_celsius3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_celsius_symbol3.setTextColor(Color.parseColor("#FFFFFF"));
                leftbottomtemperatureboolean = false;
            }

            // The limits are compared with the raw pressure, before any unit conversion.
            // press_upper and press_lower must therefore be stored in that same unit, and must be
            // numeric.
            if (Double.valueOf(press) > Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))) {
                tv_err33.setVisibility(View.VISIBLE);
                // The high and low alarms share tv_err33. If both tests were true, the later low
                // test would decide the text.
                tv_err33.setText(this.getString(R.string.ac_main_err3));
                tv_pressure3.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol3.setTextColor(Color.parseColor("#F67C00"));
                leftbottompressurehighboolean = true;
            }

            // Setting the low flag does not clear the high flag. Both are cleared only by the
            // in-range block below, so a reading that jumps from above the range to below it
            // leaves both flags true.
            if (Double.valueOf(press) < Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err33.setVisibility(View.VISIBLE);
                tv_err33.setText(this.getString(R.string.ac_main_err2));
                tv_pressure3.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol3.setTextColor(Color.parseColor("#F67C00"));
                leftbottompressurelowerboolean = true;
            }

            // This block must stay after the high and low tests. It is the only place that clears
            // those two flags and resets the colours to white.
            if (Double.valueOf(press) <= Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))
                    && Double.valueOf(press) >= Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err33.setVisibility(View.GONE);
                tv_pressure3.setTextColor(Color.parseColor("#FFFFFF"));
                tv_pressure_symbol3.setTextColor(Color.parseColor("#FFFFFF"));
                leftbottompressurehighboolean = false;
                leftbottompressurelowerboolean = false;
            }

            // The tyre turns yellow if any alarm flag is set. The power flag is never set in this
            // class, so it counts only if set elsewhere.
            if(leftbottomleakboolean || leftbottomtemperatureboolean || leftbottompressurelowerboolean || leftbottompressurehighboolean || leftbottompowerboolean){
                iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }else{
                iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            }

            // Animation runs only when the animationtag setting is the string "true".
            if(((String) SPUtils.getParam(this,"animationtag","false")).equals("true")){
                setAnimation(3);
            }
            setVoice(3,datastring);
        }
    }

    /**
     * Same steps as setthreestatechange, for position 2 and the right-top flags. The same
     * 54-character length rule and settings rules apply.
     */
    private void settwostatechange(String datastring){
        if(datastring.equals("1") || datastring.equals("")){
        }else {
            String press = getPress(datastring);
            int temp = getTemp(datastring);
            if ("psi".equals((String) SPUtils.getParam(this, "press_unit", ""))) {
                double st = Double.valueOf(press) * 14.5;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure2.setText("" + bf2);
                tv_pressure_symbol2.setText(this.getString(R.string.ac_set_press_unit_psi));
            } else if ("kpa".equals((String) SPUtils.getParam(this, "press_unit", ""))) {
                double st = Double.valueOf(press) * 100;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure2.setText("" + bf2);
                tv_pressure_symbol2.setText(this.getString(R.string.ac_set_press_unit_kpa));
            } else {
                double st = Double.valueOf(press);
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_pressure2.setText("" + bf2);
                tv_pressure_symbol2.setText(this.getString(R.string.ac_set_press_unit_bar));
            }

            if ("f".equals((String) SPUtils.getParam(this, "temp_unit", ""))) {
                int btemp = (int) (Integer.valueOf(temp) * 1.8) + 32;
                tv_celsius2.setText("" + btemp);
                tv_celsius_symbol2.setText(this.getString(R.string.ac_set_temp_unit_f));
            } else {
                tv_celsius2.setText("" + temp);
                tv_celsius_symbol2.setText(this.getString(R.string.ac_set_temp_unit_c));
            }

            // As for position 3, only a reading of type "13" changes the leak flag.
            if ("13".equals(datastring.substring(14, 16))&& "00".equals(datastring.substring(52, 54))) {
                tv_err24.setVisibility(View.GONE);
                righttopleakboolean = false;
            }else if("13".equals(datastring.substring(14, 16)) && "01".equals(datastring.substring(52, 54))){
                tv_err24.setVisibility(View.VISIBLE);
                righttopleakboolean = true;
            }
            if (temp > Integer.valueOf((String) SPUtils.getParam(this, "temp_upper", ""))) {
                tv_err22.setVisibility(View.VISIBLE);
                tv_celsius2.setTextColor(Color.parseColor("#F67C00"));
                tv_celsius_symbol2.setTextColor(Color.parseColor("#F67C00"));
                righttoptemperatureboolean = true;
            } else {
                tv_err22.setVisibility(View.GONE);
                tv_celsius2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_celsius_symbol2.setTextColor(Color.parseColor("#FFFFFF"));
                righttoptemperatureboolean = false;
            }

            // Limits are compared in raw units here too. The high and low text share tv_err23.
            if (Double.valueOf(press) > Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))) {
                tv_err23.setVisibility(View.VISIBLE);
                tv_err23.setText(this.getString(R.string.ac_main_err3));
                tv_pressure2.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol2.setTextColor(Color.parseColor("#F67C00"));
                righttoppressurehighboolean = true;
            }

            if (Double.valueOf(press) < Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err23.setVisibility(View.VISIBLE);
                tv_err23.setText(this.getString(R.string.ac_main_err2));
                tv_pressure2.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol2.setTextColor(Color.parseColor("#F67C00"));
                righttoppressurelowerboolean = true;

            }

            // This is the only place that clears both pressure flags for this position.
            if (Double.valueOf(press) <= Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))
                    && Double.valueOf(press) >= Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err23.setVisibility(View.GONE);
                tv_pressure2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_pressure_symbol2.setTextColor(Color.parseColor("#FFFFFF"));
                righttoppressurehighboolean = false;
                righttoppressurelowerboolean = false;
            }

            if(righttopleakboolean || righttoptemperatureboolean || righttoppressurelowerboolean || righttoppressurehighboolean || righttoppowerboolean){
                iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }else{
                iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            }


            if(((String) SPUtils.getParam(this,"animationtag","false")).equals("true")){
                setAnimation(2);
            }
            setVoice(2,datastring);
        }
    }

    /**
     * Same steps for position 1 and the left-top flags.
     */
    private void setonestatechange(String datastring){
        if(datastring.equals("1") || datastring.equals("")){
        }else {
            String press = getPress(datastring);
            int temp = getTemp(datastring);
            if ("psi".equals((String) SPUtils.getParam(this, "press_unit", ""))) {
                double st = Double.valueOf(press) * 14.5;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure1.setText("" + bf2);
                tv_pressure_symbol1.setText(this.getString(R.string.ac_set_press_unit_psi));
            } else if ("kpa".equals((String) SPUtils.getParam(this, "press_unit", ""))) {
                double st = Double.valueOf(press) * 100;
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
                tv_pressure1.setText("" + bf2);
                tv_pressure_symbol1.setText(this.getString(R.string.ac_set_press_unit_kpa));
            } else {
                double st = Double.valueOf(press);
                BigDecimal b1 = new BigDecimal(st);
                BigDecimal bf2 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_pressure1.setText("" + bf2);
                tv_pressure_symbol1.setText(this.getString(R.string.ac_set_press_unit_bar));
            }

            if ("f".equals((String) SPUtils.getParam(this, "temp_unit", ""))) {
                int btemp = (int) (Integer.valueOf(temp) * 1.8) + 32;
                tv_celsius1.setText("" + btemp);
                tv_celsius_symbol1.setText(this.getString(R.string.ac_set_temp_unit_f));
            } else {
                tv_celsius1.setText("" + temp);
                tv_celsius_symbol1.setText(this.getString(R.string.ac_set_temp_unit_c));
            }

            // As for the other positions, only a reading of type "13" changes the leak flag.
            if ("13".equals(datastring.substring(14, 16))&& "00".equals(datastring.substring(52, 54))) {
                tv_err14.setVisibility(View.GONE);
                lefttopleakboolean = false;
            }else if("13".equals(datastring.substring(14, 16)) && "01".equals(datastring.substring(52, 54))){
                tv_err14.setVisibility(View.VISIBLE);
                lefttopleakboolean = true;
            }
            if (temp > Integer.valueOf((String) SPUtils.getParam(this, "temp_upper", ""))) {
                tv_err12.setVisibility(View.VISIBLE);
                tv_celsius1.setTextColor(Color.parseColor("#F67C00"));
                tv_celsius_symbol1.setTextColor(Color.parseColor("#F67C00"));
                lefttoptemperatureboolean = true;
            } else {
                tv_err12.setVisibility(View.GONE);
                tv_celsius1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_celsius_symbol1.setTextColor(Color.parseColor("#FFFFFF"));
                lefttoptemperatureboolean = false;
            }

            if (Double.valueOf(press) > Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))) {
                tv_err13.setVisibility(View.VISIBLE);
                tv_err13.setText(this.getString(R.string.ac_main_err3));
                tv_pressure1.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol1.setTextColor(Color.parseColor("#F67C00"));
                lefttoppressurehighboolean = true;
            }

            if (Double.valueOf(press) < Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err13.setVisibility(View.VISIBLE);
                tv_err13.setText(this.getString(R.string.ac_main_err2));
                tv_pressure1.setTextColor(Color.parseColor("#F67C00"));
                tv_pressure_symbol1.setTextColor(Color.parseColor("#F67C00"));
                lefttoppressurelowerboolean = true;
            }

            if (Double.valueOf(press) <= Double.valueOf((String) SPUtils.getParam(this, "press_upper", ""))
                    && Double.valueOf(press) >= Double.valueOf((String) SPUtils.getParam(this, "press_lower", ""))) {
                tv_err13.setVisibility(View.GONE);
                tv_pressure1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_pressure_symbol1.setTextColor(Color.parseColor("#FFFFFF"));
                lefttoppressurehighboolean = false;
                lefttoppressurelowerboolean = false;
            }

            if(lefttopleakboolean || lefttoptemperatureboolean || lefttoppressurelowerboolean || lefttoppressurehighboolean || lefttoppowerboolean){
                iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }else{
                iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
            }
            // Here the voice call runs before the animation. For positions 2 and 3 it runs after.
            setVoice(1,datastring);
            if(((String) SPUtils.getParam(this,"animationtag","false")).equals("true")){
                setAnimation(1);
            }

        }
    }

    /**
     * Starts the tyre animations. code picks one position, from 1 to 4. anim1 and anim2 are the
     * same Animation objects for every view.
     */
    private void setAnimation(int code){
        String initdata1,initdata2,initdata3,initdata4;
        // Stored init data for the four positions. An empty string or "1" counts as not
        // initialised, matching the readings that the state-change methods skip.
        initdata1 = (String) SPUtils.getInitParam(this,"initdata1","");
        initdata2 = (String) SPUtils.getInitParam(this,"initdata2","");
        initdata3 = (String) SPUtils.getInitParam(this,"initdata3","");
        initdata4 = (String) SPUtils.getInitParam(this,"initdata4","");
        // With all four positions initialised, animate every tyre at once
        if(!initdata1.equals("") && !initdata2.equals("") && !initdata3.equals("") && !initdata4.equals("") && !initdata1.equals("1") && !initdata2.equals("1") && !initdata3.equals("1") && !initdata4.equals("1")){
            // Each pair of views is null-checked here, so positions whose views were never bound
            // are skipped.
            if(anim1 != null && isRunningW1){
                if(iv_layer11 != null && iv_layer21 != null) {
                    iv_layer11.startAnimation(anim1);
                    iv_layer21.startAnimation(anim2);
                }
                if(iv_layer12 != null && iv_layer22 != null) {
                    iv_layer12.startAnimation(anim1);
                    iv_layer22.startAnimation(anim2);
                }
                if(iv_layer13 != null && iv_layer23 != null) {
                    iv_layer13.startAnimation(anim1);
                    iv_layer23.startAnimation(anim2);
                }
                if(iv_layer14 != null && iv_layer24 != null) {
                    iv_layer14.startAnimation(anim1);
                    iv_layer24.startAnimation(anim2);
                }

                isRunningW1 = false;
            }
        }else {
            // Until all positions are initialised, each position animates at most once, on its own
            // flag. These calls do not null-check the views.
            if(code == 1 && isRunning5){
                iv_layer11.startAnimation(anim1);
                iv_layer21.startAnimation(anim2);
                isRunning5 = false;
            }
            if(code == 2 && isRunningW2){
                iv_layer12.startAnimation(anim1);
                iv_layer22.startAnimation(anim2);
                isRunningW2 = false;
            }
            if(code == 3 && isRunningW3){
                iv_layer13.startAnimation(anim1);
                iv_layer23.startAnimation(anim2);
                isRunningW3 = false;
            }
            if(code == 4 && isRunningW4){
                iv_layer14.startAnimation(anim1);
                iv_layer24.startAnimation(anim2);
                isRunningW4 = false;
            }
        }
    }

}
