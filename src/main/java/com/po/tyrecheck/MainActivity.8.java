package com.po.tyrecheck;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import com.po.utils.SPUtils;

import java.math.BigDecimal;

/**
 * Screen showing four wheels, each with temperature and pressure readings, warning labels and
 * layered images that can be animated or turned yellow.
 */
public class MainActivity extends BaseActivity {
    private ImageView iv_layer1, iv_layer2,iv_line1,iv_line2,iv_line3,iv_line4;
    private ImageView iv_layer11, iv_layer12, iv_layer13, iv_layer14, iv_layer21, iv_layer22, iv_layer23, iv_layer24;
    /**
     * These text views are static, so they are shared by every instance of this activity and keep
     * their references after an instance is gone.
     */
    private static TextView tv_celsius1,tv_celsius2,tv_celsius3,tv_celsius4,tv_pressure1,tv_pressure2,tv_pressure3,tv_pressure4;
    /**
     * anim1 is always started on a first-layer view and anim2 on a second-layer view.
     */
    private Animation anim1, anim2;

    /**
     * Stops both given views' animations and clears the global animation flag for key 1 to 4. For
     * any other key, nothing is cleared, including the views.
     */
    private void closeAnimation(ImageView iv_layer1, ImageView iv_layer2, int key) {
        switch (key) {
            case 1:
                iv_layer1.clearAnimation();
                iv_layer2.clearAnimation();
                SPUtils.ANIMATION1 = false;
                break;
            case 2:
                iv_layer1.clearAnimation();
                iv_layer2.clearAnimation();
                SPUtils.ANIMATION2 = false;
                break;
            case 3:
                iv_layer1.clearAnimation();
                iv_layer2.clearAnimation();
                SPUtils.ANIMATION3 = false;
                break;
            case 4:
                iv_layer1.clearAnimation();
                iv_layer2.clearAnimation();
                SPUtils.ANIMATION4 = false;
                break;
            default:
                break;
        }
    }

    /**
     * Each resume flag is one-shot: it is cleared as soon as it is handled, so calling this again
     * does nothing until the flag is set again elsewhere. Wheels 1 and 2 restart anim1 on the
     * first layer and anim2 on the second layer.
     */
    private void resumeAnimation() {
        if (SPUtils.RESUMEANIMATION1) {
            iv_layer11.startAnimation(anim1);
            iv_layer21.startAnimation(anim2);
            SPUtils.RESUMEANIMATION1 = false;
        }
        if (SPUtils.RESUMEANIMATION2) {
            iv_layer12.startAnimation(anim1);
            iv_layer22.startAnimation(anim2);
            SPUtils.RESUMEANIMATION2 = false;
        }
        if (SPUtils.RESUMEANIMATION3) {
            iv_layer1.clearAnimation();
            iv_layer2.clearAnimation();
            SPUtils.RESUMEANIMATION3 = false;
        }
        if (SPUtils.RESUMEANIMATION4) {
            iv_layer1.clearAnimation();
            iv_layer2.clearAnimation();
            SPUtils.RESUMEANIMATION4 = false;
        }
    }



    /**
     * Fills one wheel's temperature, pressure and warning views from saved values. The position
     * argument must be 1 to 4; any other value changes nothing. The view arguments belong to the
     * chosen wheel, while the number text views come from the static fields of that position.
     */
    public void showInitValues(TextView tv_wd_number, TextView tv_yl_number, ImageView iv_layer1, ImageView iv_layer2, ImageView iv_line, TextView tv_yl, TextView tv_wd, TextView tv_warning_dl, TextView tv_warning_wd, TextView tv_warning_yl, TextView tv_visible, int position) {
        if (position == 1) {
            // These two reads discard their results and have no effect on the display.
            SPUtils.getInitParam(this, "celsiusc1", "");
            SPUtils.getInitParam(this, "pressure1", "");
            String initdata = SPUtils.getInitParam(this, "initdata1", "");
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata1", "");
                if (!initData.equals("1")) {
                    // initData must hold at least 50 characters here, because the temperature
                    // bytes are read from characters 42 to 49 as four two-digit hex pairs. A
                    // shorter string throws StringIndexOutOfBoundsException from substring.
                    String hex4 = initData.substring(42, 44);
                    String hex3 = initData.substring(44, 46);
                    String hex2 = initData.substring(46, 48);
                    String hex1 = initData.substring(48, 50);
                    //小端序十六进制，除以100得到温度
                    String hex = hex1 + hex2 + hex3 + hex4;
                    int intC = 0;
                    try {
                        // Integer division drops the fraction, so a raw 2599 shows as 25, not 26.
                        // Eight hex digits above 7FFFFFFF overflow int and throw
                        // NumberFormatException, which leaves intC at 0 and displays 0.
                        intC = Integer.parseInt(hex, 16) / 100;
                    } catch (NumberFormatException e) {
                    }
                    //摄氏度和华氏度之间的转换
                    if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                        // The product is cast to int before 32 is added, so the fraction is cut
                        // rather than rounded. For example, 26 °C gives 46.8, which becomes 46, so
                        // 78 is shown.
                        int intF = (int) (Integer.valueOf(intC) * 1.8) + 32;
                        tv_celsius1.setText(intF + "");
                    } else {
                        tv_celsius1.setText(intC + "");
                    }
                }
                // The stored value "1" is a marker rather than a frame. Instead of decoding, it
                // sends message 900 for position 1; positions 2 to 4 use 901 to 903.
                if (initdata.equals("1")) {
                    handler.sendEmptyMessage(900);
                }
            }
            // Pressure is read from the same frame but from characters 34 to 41, just ahead of the
            // temperature bytes.
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata1", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(34, 36);
                    String hex3 = initData.substring(36, 38);
                    String hex2 = initData.substring(38, 40);
                    String hex1 = initData.substring(40, 42);
                    //小端序十六进制，除以100000得到压力值
                    String hex = hex1 + hex2 + hex3 + hex4;
                    // This parse has no try around it, so a non-hex or overflowing slice throws
                    // NumberFormatException out of this method. For example, "A0860100" reversed
                    // is "000186A0", which is 100000, and 100000 / 100000.0 gives 1.0 bar.
                    Double aDouble = Integer.parseInt(hex, 16) / 100000.0;
                    if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        // psi is bar times 14.5, rounded half-up to one decimal. For example, 1.0
                        // bar shows "14.5" and 2.3 bar shows "33.4".
                        Double psi = Double.valueOf(aDouble) * 14.5;
                        // new BigDecimal(double) keeps the exact binary value of the double, so
                        // the half-up rounding below works on that value rather than on the
                        // decimal text.
                        BigDecimal bigDecimalPsi = new BigDecimal(psi);
                        bigDecimalPsi = bigDecimalPsi.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure1.setText(bigDecimalPsi + "");
                    } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        // kPa here is bar times 102, rounded to one decimal, so 1.0 bar shows
                        // "102.0". Any unit value other than "psi" or "kpa", including the empty
                        // default, falls through to bar.
                        Double kPa = Double.valueOf(aDouble) * 102;
                        BigDecimal bigDecimalKPa = new BigDecimal(kPa);
                        bigDecimalKPa = bigDecimalKPa.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure1.setText(bigDecimalKPa + "");
                    } else {
                        Double bar = Double.valueOf(aDouble);
                        BigDecimal bigDecimalBar = new BigDecimal(bar);
                        // Bar keeps two decimals, so 1.0 shows as "1.00" and 2.345 rounds half-up
                        // to "2.35".
                        bigDecimalBar = bigDecimalBar.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_pressure1.setText(bigDecimalBar + "");
                    }
                    Log.i("lxx", aDouble + "");
                }
            }
            // The warning texts are applied first. An empty text hides its label, but the
            // visibility flags read below may show it again, so these two blocks must stay in this
            // order.
            String warning_dl = SPUtils.getInitParam(this, "warningdl1","");
            String warning_wd = SPUtils.getInitParam(this, "warningwd1", "");
            String warning_yl = SPUtils.getInitParam(this, "warningyl1", "");
            if (!warning_dl.equals("")) {
                tv_warning_dl.setText(warning_dl);
            } else if (warning_dl.equals("")) {
                tv_warning_dl.setVisibility(View.GONE);
            }
            if (!warning_wd.equals("")) {
                tv_warning_wd.setText(warning_wd);
            } else if (warning_wd.equals("")) {
                tv_warning_wd.setVisibility(View.GONE);
            }
            if (!warning_yl.equals("")) {
                tv_warning_yl.setText(warning_yl);
            } else if (warning_yl.equals("")) {
                tv_warning_yl.setVisibility(View.GONE);
            }
            // The visibility flags use "1" to show and any other non-empty value to hide. An empty
            // flag leaves the label as the warning-text step set it.
            String visible_dl = SPUtils.getInitParam(this, "visibledl1", "");
            String visible_wd = SPUtils.getInitParam(this, "visiblewd1", "");
            String visible_yl = SPUtils.getInitParam(this, "visibleyl1", "");
            String visibl = SPUtils.getInitParam(this, "visibl1", "");
            if (!visible_dl.equals("")) {
                if (visible_dl.equals("1")) {
                    tv_warning_dl.setVisibility(View.VISIBLE);
                    // Any raised flag turns this wheel's layers and line yellow. The call may run
                    // several times per refresh with the same result each time, and nothing in
                    // this method sets them back from yellow.
                    setBackStyleYellow(1);
                } else {
                    tv_warning_dl.setVisibility(View.GONE);
                }
            }
            if (!visible_wd.equals("")) {
                if (visible_wd.equals("1")) {
                    tv_warning_wd.setVisibility(View.VISIBLE);
                    setBackStyleYellow(1);
                    // The temperature flag also colours the temperature number and its label
                    // yellow. The pressure flag does the same for the pressure views below; the dl
                    // flag and the general flag only recolour the wheel.
                    tv_wd_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_wd.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_wd.setVisibility(View.GONE);
                }
            }
            if (!visible_yl.equals("")) {
                if (visible_yl.equals("1")) {
                    tv_warning_yl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(1);
                    tv_yl_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_yl.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_yl.setVisibility(View.GONE);
                }
            }
            // The general flag has three states: "1" shows the view, "0" hides it, and any other
            // non-empty value leaves it unchanged.
            if (!visibl.equals("")) {
                if (visibl.equals("1")) {
                    tv_visible.setVisibility(View.VISIBLE);
                    setBackStyleYellow(1);
                } else if (visibl.equals("0")) {
                    tv_visible.setVisibility(View.GONE);
                }
            }
        }
        // Position 2 repeats the position 1 layout with keys ending in 2, the marker message 901,
        // and the tv_celsius2 and tv_pressure2 views.
        if (position == 2) {
            SPUtils.getInitParam(this, "celsiusc2", "");
            SPUtils.getInitParam(this, "pressure2", "");
            String initdata = SPUtils.getInitParam(this, "initdata2", "");
            // Keys and frame offsets are the same as for position 1: temperature at 42 to 49 and
            // pressure at 34 to 41, both byte-reversed.
            if (initdata != "") {
                String initData = SPUtils.getInitParam(this, "initdata2", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(42, 44);
                    String hex3 = initData.substring(44, 46);
                    String hex2 = initData.substring(46, 48);
                    String hex1 = initData.substring(48, 50);
                    //小端序十六进制，除以100得到温度
                    String hex = hex1 + hex2 + hex3 + hex4;
                    int intC = 0;
                    try {
                        intC = Integer.parseInt(hex, 16) / 100;
                    } catch (NumberFormatException e) {
                    }
                    //摄氏度和华氏度之间的转换
                    if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                        int intF = (int) (Integer.valueOf(intC) * 1.8) + 32;
                        tv_celsius2.setText(intF + "");
                    } else {
                        tv_celsius2.setText(intC + "");
                    }
                }
                if (initdata.equals("1")) {
                    // The marker "1" sends message 901 instead of decoding a frame.
                    handler.sendEmptyMessage(901);
                }
            }
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata2", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(34, 36);
                    String hex3 = initData.substring(36, 38);
                    String hex2 = initData.substring(38, 40);
                    String hex1 = initData.substring(40, 42);
                    //小端序十六进制，除以100000得到压力值
                    String hex = hex1 + hex2 + hex3 + hex4;
                    // 100000 raw becomes 1.0 bar. Conversions and rounding match position 1.
                    Double aDouble = Integer.parseInt(hex, 16) / 100000.0;
                   
                    if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double psi = Double.valueOf(aDouble) * 14.5;
                        BigDecimal bigDecimalPsi = new BigDecimal(psi);
                        bigDecimalPsi = bigDecimalPsi.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure2.setText(bigDecimalPsi + "");
                    } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double kPa = Double.valueOf(aDouble) * 102;
                        BigDecimal bigDecimalKPa = new BigDecimal(kPa);
                        bigDecimalKPa = bigDecimalKPa.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure2.setText(bigDecimalKPa + "");
                    } else {
                        Double bar = Double.valueOf(aDouble);
                        BigDecimal bigDecimalBar = new BigDecimal(bar);
                        bigDecimalBar = bigDecimalBar.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_pressure2.setText(bigDecimalBar + "");
                    }
                }
            }
            String warning_dl = SPUtils.getInitParam(this, "warningdl2", "");
            String warning_wd = SPUtils.getInitParam(this, "warningwd2", "");
            String warning_yl = SPUtils.getInitParam(this, "warningyl2", "");
            if (warning_dl != "") {
                tv_warning_dl.setText(warning_dl);
            } else if (warning_dl == "") {
                tv_warning_dl.setVisibility(View.GONE);
            }
            if (warning_wd != "") {
                tv_warning_wd.setText(warning_wd);
            } else if (warning_wd == "") {
                tv_warning_wd.setVisibility(View.GONE);
            }
            if (warning_yl != "") {
                tv_warning_yl.setText(warning_yl);
            } else if (warning_yl == "") {
                tv_warning_yl.setVisibility(View.GONE);
            }
            String visible_dl = SPUtils.getInitParam(this, "visibledl2", "");
            String visible_wd = SPUtils.getInitParam(this, "visiblewd2", "");
            String visible_yl = SPUtils.getInitParam(this, "visibleyl2", "");
            String visibl = SPUtils.getInitParam(this, "visibl2", "");
            if (visible_dl != "") {
                if (visible_dl.equals("1")) {
                    tv_warning_dl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(2);
                } else {
                    tv_warning_dl.setVisibility(View.GONE);
                }
            }
            if (visible_wd != "") {
                if (visible_wd.equals("1")) {
                    tv_warning_wd.setVisibility(View.VISIBLE);
                    setBackStyleYellow(2);
                    tv_wd_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_wd.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_wd.setVisibility(View.GONE);
                }
            }
            if (visible_yl != "") {
                if (visible_yl.equals("1")) {
                    tv_warning_yl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(2);
                    tv_yl_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_yl.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_yl.setVisibility(View.GONE);
                }
            }
            if (visibl != "") {
                if (visibl.equals("1")) {
                    tv_visible.setVisibility(View.VISIBLE);
                    setBackStyleYellow(2);
                } else if (visibl.equals("0")) {
                    tv_visible.setVisibility(View.GONE);
                }
            }
        }
        // Position 3 follows the same steps, using keys ending in 3, message 902, and the third
        // set of static views.
        if (position == 3) {
            SPUtils.getInitParam(this, "celsiusc3", "");
            SPUtils.getInitParam(this, "pressure3", "");
            String initdata = SPUtils.getInitParam(this, "initdata3", "");
            if (initdata != "") {
                String initData = SPUtils.getInitParam(this, "initdata3", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(42, 44);
                    String hex3 = initData.substring(44, 46);
                    String hex2 = initData.substring(46, 48);
                    String hex1 = initData.substring(48, 50);
                    //小端序十六进制，除以100得到温度
                    String hex = hex1 + hex2 + hex3 + hex4;
                    int intC = 0;
                    try {
                        intC = Integer.parseInt(hex, 16) / 100;
                    } catch (NumberFormatException e) {
                    }
                    //摄氏度和华氏度之间的转换
                    if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                        int intF = (int) (Integer.valueOf(intC) * 1.8) + 32;
                        tv_celsius3.setText(intF + "");
                    } else {
                        tv_celsius3.setText(intC + "");
                    }
                }
                if (initdata.equals("1")) {
                    // The marker "1" sends message 902.
                    handler.sendEmptyMessage(902);
                }
            }
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata3", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(34, 36);
                    String hex3 = initData.substring(36, 38);
                    String hex2 = initData.substring(38, 40);
                    String hex1 = initData.substring(40, 42);
                    //小端序十六进制，除以100000得到压力值
                    String hex = hex1 + hex2 + hex3 + hex4;
                    Double aDouble = Integer.parseInt(hex, 16) / 100000.0;
                    if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double psi = Double.valueOf(aDouble) * 14.5;
                        BigDecimal bigDecimalPsi = new BigDecimal(psi);
                        bigDecimalPsi = bigDecimalPsi.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure3.setText(bigDecimalPsi + "");
                    } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double kPa = Double.valueOf(aDouble) * 102;
                        BigDecimal bigDecimalKPa = new BigDecimal(kPa);
                        bigDecimalKPa = bigDecimalKPa.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure3.setText(bigDecimalKPa + "");
                    } else {
                        Double bar = Double.valueOf(aDouble);
                        BigDecimal bigDecimalBar = new BigDecimal(bar);
                        bigDecimalBar = bigDecimalBar.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_pressure3.setText(bigDecimalBar + "");
                    }
                }
            }
            String warning_dl = SPUtils.getInitParam(this, "warningdl3", "");
            String warning_wd = SPUtils.getInitParam(this, "warningwd3", "");
            String warning_yl = SPUtils.getInitParam(this, "warningyl3", "");
            if (warning_dl != "") {
                tv_warning_dl.setText(warning_dl);
            } else if (warning_dl == "") {
                tv_warning_dl.setVisibility(View.GONE);
            }
            if (warning_wd != "") {
                tv_warning_wd.setText(warning_wd);
            } else if (warning_wd == "") {
                tv_warning_wd.setVisibility(View.GONE);
            }
            if (warning_yl != "") {
                tv_warning_yl.setText(warning_yl);
            } else if (warning_yl == "") {
                tv_warning_yl.setVisibility(View.GONE);
            }
            String visible_dl = SPUtils.getInitParam(this, "visibledl3", "");
            String visible_wd = SPUtils.getInitParam(this, "visiblewd3", "");
            String visible_yl = SPUtils.getInitParam(this, "visibleyl3", "");
            String visibl = SPUtils.getInitParam(this, "visibl3", "");
            if (visible_dl != "") {
                if (visible_dl.equals("1")) {
                    tv_warning_dl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(3);
                } else {
                    tv_warning_dl.setVisibility(View.GONE);
                }
            }
            if (visible_wd != "") {
                if (visible_wd.equals("1")) {
                    tv_warning_wd.setVisibility(View.VISIBLE);
                    setBackStyleYellow(3);
                    tv_wd_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_wd.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_wd.setVisibility(View.GONE);
                }
            }
            if (visible_yl != "") {
                if (visible_yl.equals("1")) {
                    tv_warning_yl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(3);
                    tv_yl_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_yl.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_yl.setVisibility(View.GONE);
                }
            }
            if (visibl != "") {
                if (visibl.equals("1")) {
                    tv_visible.setVisibility(View.VISIBLE);
                    setBackStyleYellow(3);
                } else if (visibl.equals("0")) {
                    tv_visible.setVisibility(View.GONE);
                }
            }
        }
        // Position 4 follows the same steps, using keys ending in 4, message 903, and the fourth
        // set of static views.
        if (position == 4) {
            SPUtils.getInitParam(this, "celsiusc4", "");
            SPUtils.getInitParam(this, "pressure4", "");
            String initdata = SPUtils.getInitParam(this, "initdata4", "");
            if (initdata != "") {
                String initData = SPUtils.getInitParam(this, "initdata4", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(42, 44);
                    String hex3 = initData.substring(44, 46);
                    String hex2 = initData.substring(46, 48);
                    String hex1 = initData.substring(48, 50);
                    //小端序十六进制，除以100得到温度
                    String hex = hex1 + hex2 + hex3 + hex4;
                    int intC = 0;
                    try {
                        intC = Integer.parseInt(hex, 16) / 100;
                    } catch (NumberFormatException e) {
                    }
                    //摄氏度和华氏度之间的转换
                    if ("f".equals(SPUtils.getParam(this, "temp_unit", ""))) {
                        int intF = (int) (Integer.valueOf(intC) * 1.8) + 32;
                        tv_celsius4.setText(intF + "");
                    } else {
                        tv_celsius4.setText(intC + "");
                    }
                }
                if (initdata.equals("1")) {
                    // The marker "1" sends message 903.
                    handler.sendEmptyMessage(903);
                }
            }
            if (!initdata.equals("")) {
                String initData = SPUtils.getInitParam(this, "initdata4", "");
                if (!initData.equals("1")) {
                    String hex4 = initData.substring(34, 36);
                    String hex3 = initData.substring(36, 38);
                    String hex2 = initData.substring(38, 40);
                    String hex1 = initData.substring(40, 42);
                    //小端序十六进制，除以100000得到压力值
                    String hex = hex1 + hex2 + hex3 + hex4;
                    Double aDouble = Integer.parseInt(hex, 16) / 100000.0;
                    if ("psi".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double psi = Double.valueOf(aDouble) * 14.5;
                        BigDecimal bigDecimalPsi = new BigDecimal(psi);
                        bigDecimalPsi = bigDecimalPsi.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure4.setText(bigDecimalPsi + "");
                    } else if ("kpa".equals(SPUtils.getParam(this, "press_unit", ""))) {
                        Double kPa = Double.valueOf(aDouble) * 102;
                        BigDecimal bigDecimalKPa = new BigDecimal(kPa);
                        bigDecimalKPa = bigDecimalKPa.setScale(1, BigDecimal.ROUND_HALF_UP);
                        tv_pressure4.setText(bigDecimalKPa + "");
                    } else {
                        Double bar = Double.valueOf(aDouble);
                        BigDecimal bigDecimalBar = new BigDecimal(bar);
                        bigDecimalBar = bigDecimalBar.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_pressure4.setText(bigDecimalBar + "");
                    }
                }
            }
            String warning_dl = SPUtils.getInitParam(this, "warningdl4", "");
            String warning_wd = SPUtils.getInitParam(this, "warningwd4", "");
            String warning_yl = SPUtils.getInitParam(this, "warningyl4", "");
            if (warning_dl != "") {
                tv_warning_dl.setText(warning_dl);
            } else if (warning_dl == "") {
                tv_warning_dl.setVisibility(View.GONE);
            }
            if (warning_wd != "") {
                tv_warning_wd.setText(warning_wd);
            } else if (warning_wd == "") {
                tv_warning_wd.setVisibility(View.GONE);
            }
            if (warning_yl != "") {
                tv_warning_yl.setText(warning_yl);
            } else if (warning_yl == "") {
                tv_warning_yl.setVisibility(View.GONE);
            }
            String visible_dl = SPUtils.getInitParam(this, "visibledl4", "");
            String visible_wd = SPUtils.getInitParam(this, "visiblewd4", "");
            String visible_yl = SPUtils.getInitParam(this, "visibleyl4", "");
            String visibl = SPUtils.getInitParam(this, "visibl4", "");
            if (visible_dl != "") {
                if (visible_dl.equals("1")) {
                    tv_warning_dl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(4);
                } else {
                    tv_warning_dl.setVisibility(View.GONE);
                }
            }
            if (visible_wd != "") {
                if (visible_wd.equals("1")) {
                    tv_warning_wd.setVisibility(View.VISIBLE);
                    setBackStyleYellow(4);
                    tv_wd_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_wd.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_wd.setVisibility(View.GONE);
                }
            }
            if (visible_yl != "") {
                if (visible_yl.equals("1")) {
                    tv_warning_yl.setVisibility(View.VISIBLE);
                    setBackStyleYellow(4);
                    tv_yl_number.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_yl.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_warning_yl.setVisibility(View.GONE);
                }
            }
            if (visibl != "") {
                if (visibl.equals("1")) {
                    tv_visible.setVisibility(View.VISIBLE);
                    setBackStyleYellow(4);
                } else if (visibl.equals("0")) {
                    tv_visible.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Switches the two layer images and the line of one wheel to their yellow drawables. Positions
     * outside 1 to 4 do nothing.
     */
    private void setBackStyleYellow(int position) {
        if (position == 1) {
            iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
            iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
            iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
        } else if (position == 2) {
            iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
            iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
            iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
        } else if (position == 3) {
            iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
            iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
            iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
        } else if (position == 4) {
            iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
            iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
            iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
        }
    }


}
