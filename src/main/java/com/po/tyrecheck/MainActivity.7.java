package com.po.tyrecheck;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import com.po.utils.CommonUtil;
import com.po.utils.SPUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This is the screen for four tyre positions, addressed as sign 1 to 4. Each position keys its own
 * preference entries, voice codes, notifications and icon views by that number.
 */
public class MainActivity extends BaseActivity {

    /**
     * These are the pending voice alert codes. Each tyre uses a distinct set of integers. A code
     * is added only if it is absent and is removed once when its condition clears, so the list
     * holds no duplicates.
     */
    private List<Integer> list_voice = new ArrayList<>();
    /**
     * This holds one flag per tyre, index sign - 1. It is true while that tyre is shown in the
     * fault colours. It is static, so the flags are shared across instances.
     */
    public static boolean[] errTyre = { false, false, false, false };
    private boolean isRunningW1 = true;
    private boolean isRunningW2 = true;
    private boolean isRunningW3 = true;
    private boolean isRunningW4 = true;
    private boolean isRunning5 = true;
    private int time;
    private CommonUtil common = new CommonUtil(this);
    private String warning = "";
    private ImageView iv_line1, iv_line2, iv_line3, iv_line4;
    private ImageView iv_layer11, iv_layer12, iv_layer13, iv_layer14;
    private ImageView iv_layer21, iv_layer22, iv_layer23, iv_layer24;
    private Animation anim1;
    private Animation anim2;

    /**
     * This method handles one sensor reading for tyre position sign (1 to 4). It updates the
     * displayed values, stores the receive time, evaluates battery, temperature, high pressure,
     * low pressure and leakage against the stored thresholds, and then updates the voice queue,
     * notifications, persisted warning flags, colours and animations. A sign outside 1 to 4 skips
     * every per-tyre branch but fails at errTyre.
     */
    public void showTyreParm(TextView tv_temp, TextView tv_pressure, ImageView parent_ico_layer1, ImageView parent_ico_layer2,
                             ImageView pair_tyre_line, TextView txt_press_name, TextView txt_temp_name, TextView txt_power_err,
                             TextView txt_temp_err, TextView txt_press_err, TextView txt_leakage, String press, int temp, String hexStr, int sign) {
        boolean powerErr;
        boolean tempErr;
        boolean pressureErr;
        boolean leakage;
        boolean pressureLower;
        // Input with an empty hex frame, empty pressure or a temperature of exactly 0 is treated
        // as cleared data; nothing is displayed, stored or alarmed for it. Every check below
        // relies on hexStr being at least 54 characters long.
        if (hexStr.equals("") || press.equals("") || temp == 0) {
            //数据是否清零
            return;
        }
        // Pressure is stored in bar. 1 bar is about 14.5 psi and 100 kPa, so "2.3" is shown as
        // 33.4 psi, 230.0 kPa, or 2.30 with no unit set. The thresholds below compare the raw
        // value, not the converted one.
        if ("psi".equals(SPUtils.getParam(MainActivity.this, "press_unit", ""))) {
            double aa = Double.valueOf(press) * 14.5;
            tv_pressure.setText(new BigDecimal(aa).setScale(1, BigDecimal.ROUND_HALF_UP) + "");
        } else if ("kpa".equals(SPUtils.getParam(MainActivity.this, "press_unit", ""))) {
            double aa = Double.valueOf(press) * 100;
            tv_pressure.setText(new BigDecimal(aa).setScale(1, BigDecimal.ROUND_HALF_UP) + "");
        } else {
            double aa = Double.valueOf(press);
            tv_pressure.setText(new BigDecimal(aa).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        }

        if ("f".equals(SPUtils.getParam(MainActivity.this, "temp_unit", ""))) {//华氏
            // This converts to Fahrenheit and truncates toward zero before adding 32. For example,
            // 25 × 1.8 = 45.0, giving 77, and 26 × 1.8 = 46.8, giving 46 + 32 = 78.
            tv_temp.setText(((int) (Integer.valueOf(temp) * 1.8) + 32) + "");
        } else {
            tv_temp.setText(temp + "");
        }
        // This is the last time data arrived for each position. It is stored under
        // "time_get_broad" plus sign.
        Long curTime = new Date().getTime();//更新时间
        if (sign == 1) {
            SPUtils.setParam(MainActivity.this, "time_get_broad1", curTime);
        } else if (sign == 2) {
            SPUtils.setParam(MainActivity.this, "time_get_broad2", curTime);
        } else if (sign == 3) {
            SPUtils.setParam(MainActivity.this, "time_get_broad3", curTime);
        } else if (sign == 4) {
            SPUtils.setParam(MainActivity.this, "time_get_broad4", curTime);
        }
        //检测电池
        if (Integer.parseInt(hexStr.substring(50, 52), 16) < Integer.valueOf((String) SPUtils.getParam(this, "power_lower", ""))) {
            long itemLong = new Date().getTime();
            if (sign == 1) {
                // The battery voice code is queued at most once per hour per tyre. The last alert
                // time is kept in preferences, so this limit also holds across restarts. 1000 *
                // 3600 = 3,600,000 ms. It is computed in int and does not overflow.
                if ((itemLong - (long) SPUtils.getParam(this, "power_err_time1", (long) 0)) > 1000 * 3600) {
                    SPUtils.setParam(this, "power_err_time1", itemLong);
                    if (!list_voice.contains(9))
                        list_voice.add(9);
                }
            } else if (sign == 2) {
                if ((itemLong - (long) SPUtils.getParam(this, "power_err_time2", (long) 0)) > 1000 * 3600) {
                    SPUtils.setParam(this, "power_err_time2", itemLong);
                    if (!list_voice.contains(21))
                        list_voice.add(21);
                }
            } else if (sign == 3) {
                if ((itemLong - (long) SPUtils.getParam(this, "power_err_time3", (long) 0)) > 1000 * 3600) {
                    SPUtils.setParam(this, "power_err_time3", itemLong);
                    if (!list_voice.contains(3))
                        list_voice.add(3);
                }
            } else if (sign == 4) {
                if ((itemLong - (long) SPUtils.getParam(this, "power_err_time4", (long) 0)) > 1000 * 3600) {
                    SPUtils.setParam(this, "power_err_time4", itemLong);
                    if (!list_voice.contains(15))
                        list_voice.add(15);
                }
            }
            powerErr = true;
            txt_power_err.setText(getString(R.string.ac_main_err4));
            txt_power_err.setVisibility(View.VISIBLE);
            if (sign == 1)
                common.addNotification(common.ac_warning_lefttop_lower, warning, getString(R.string.ac_warning_lefttop_lower));
            else if (sign == 2)
                common.addNotification(common.ac_warning_righttop_lower, warning, getString(R.string.ac_warning_righttop_lower));
            else if (sign == 3)
                common.addNotification(common.ac_warning_leftbottom_lower, warning, getString(R.string.ac_warning_leftbottom_lower));
            else if (sign == 4)
                common.addNotification(common.ac_warning_rightbottom_lower, warning, getString(R.string.ac_warning_rightbottom_lower));
            // Warning text and visibility are persisted only while ISONPAUSE is false. Readings
            // processed while it is true update the views but leave these keys unchanged.
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "warningdl1", getString(R.string.ac_main_err4));
                    SPUtils.setInitParam(MainActivity.this, "visibledl1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "warningdl2", getString(R.string.ac_main_err4));
                    SPUtils.setInitParam(MainActivity.this, "visibledl2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "warningdl3", getString(R.string.ac_main_err4));
                    SPUtils.setInitParam(MainActivity.this, "visibledl3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "warningdl4", getString(R.string.ac_main_err4));
                    SPUtils.setInitParam(MainActivity.this, "visibledl4", "1");
                }
            }
        } else {
            // On a good battery the "visibledl" flag is cleared whatever the ISONPAUSE state,
            // unlike the set path above.
            txt_power_err.setVisibility(View.GONE);
            powerErr = false;
            if (sign == 1)
                SPUtils.setInitParam(MainActivity.this, "visibledl1", "0");
            else if (sign == 2)
                SPUtils.setInitParam(MainActivity.this, "visibledl2", "0");
            else if (sign == 3)
                SPUtils.setInitParam(MainActivity.this, "visibledl3", "0");
            else if (sign == 4)
                SPUtils.setInitParam(MainActivity.this, "visibledl4", "0");
        }
        //检测温度
        if (temp > Integer.valueOf((String) SPUtils.getParam(MainActivity.this, "temp_upper", ""))) {
            if (sign == 1) {
                if (!list_voice.contains(12))
                    list_voice.add(12);
            } else if (sign == 2) {
                if (!list_voice.contains(24))
                    list_voice.add(24);
            } else if (sign == 3) {
                if (!list_voice.contains(6))
                    list_voice.add(6);
            } else if (sign == 4) {
                if (!list_voice.contains(18))
                    list_voice.add(18);
            }

            tempErr = true;
            txt_temp_err.setText(getString(R.string.ac_main_err5));
            txt_temp_err.setVisibility(View.VISIBLE);
            if (sign == 1)
                common.addNotification(common.ac_warning_lefttop_temp, warning, getString(R.string.ac_warning_lefttop_temp));
            else if (sign == 2)
                common.addNotification(common.ac_warning_righttop_temp, warning, getString(R.string.ac_warning_righttop_temp));
            else if (sign == 3)
                common.addNotification(common.ac_warning_leftbottom_temp, warning, getString(R.string.ac_warning_leftbottom_temp));
            else if (sign == 4)
                common.addNotification(common.ac_warning_rightbottom_temp, warning, getString(R.string.ac_warning_rightbottom_temp));
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "warningwd1", getString(R.string.ac_main_err5));
                    SPUtils.setInitParam(MainActivity.this, "visiblewd1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "warningwd2", getString(R.string.ac_main_err5));
                    SPUtils.setInitParam(MainActivity.this, "visiblewd2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "warningwd3", getString(R.string.ac_main_err5));
                    SPUtils.setInitParam(MainActivity.this, "visiblewd3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "warningwd4", getString(R.string.ac_main_err5));
                    SPUtils.setInitParam(MainActivity.this, "visiblewd4", "1");
                }
            }
        } else {
            // Only the first matching code is removed. The add path never queues duplicates, so
            // one removal clears it.
            if (sign == 1) {
                if (list_voice.contains(12))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 12) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 2) {
                if (list_voice.contains(24))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 24) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 3) {
                if (list_voice.contains(6))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 6) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 4) {
                if (list_voice.contains(18))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 18) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            }

            tempErr = false;
            txt_temp_err.setVisibility(View.GONE);
            // The temperature colour is reset to the normal colour only while not paused, so a
            // paused screen can keep the alarm colour after recovery.
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "visiblewd1", "0");
                    tv_temp.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_temp_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "visiblewd2", "0");
                    tv_temp.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_temp_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "visiblewd3", "0");
                    tv_temp.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_temp_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "visiblewd4", "0");
                    tv_temp.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_temp_name.setTextColor(getResources().getColor(R.color.text_baise));
                }
            }
        }
        //检测胎压高
        if (Double.valueOf(press) > Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_upper", ""))) {
            if (sign == 1) {
                if (!list_voice.contains(11))
                    list_voice.add(11);
            } else if (sign == 2) {
                if (!list_voice.contains(23))
                    list_voice.add(23);
            } else if (sign == 3) {
                if (!list_voice.contains(5))
                    list_voice.add(5);
            } else if (sign == 4) {
                if (!list_voice.contains(17))
                    list_voice.add(17);
            }
            pressureErr = true;
            txt_press_err.setText(getString(R.string.ac_main_err3));
            txt_press_err.setVisibility(View.VISIBLE);
            if (sign == 1)
                common.addNotification(common.ac_warning_lefttop_pressgao, warning, getString(R.string.ac_warning_lefttop_pressgao));
            else if (sign == 2)
                common.addNotification(common.ac_warning_righttop_pressgao, warning, getString(R.string.ac_warning_righttop_pressgao));
            else if (sign == 3)
                common.addNotification(common.ac_warning_leftbottom_pressgao, warning, getString(R.string.ac_warning_leftbottom_pressgao));
            else if (sign == 4)
                common.addNotification(common.ac_warning_rightbottom_pressgao, warning, getString(R.string.ac_warning_rightbottom_pressgao));
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl1", getString(R.string.ac_main_err3));
                    SPUtils.setInitParam(MainActivity.this, "visibleyl1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl2", getString(R.string.ac_main_err3));
                    SPUtils.setInitParam(MainActivity.this, "visibleyl2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl3", getString(R.string.ac_main_err3));
                    SPUtils.setInitParam(MainActivity.this, "visibleyl3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl4", getString(R.string.ac_main_err3));
                    SPUtils.setInitParam(MainActivity.this, "visibleyl4", "1");
                }
            }
        } else {
            if (sign == 1) {
                if (list_voice.contains(11))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 11) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 2) {
                if (list_voice.contains(23))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 23) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 3) {
                if (list_voice.contains(5))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 5) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 4) {
                if (list_voice.contains(17))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 17) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            }

            pressureErr = false;
        }

        // Leakage requires characters 14 and 15 to equal "13" and characters 52 and 53 to be
        // anything but "00". It is evaluated separately from pressureLower, so the three blocks
        // below can split on the four combinations of the two flags.
        if ("13".equals(hexStr.substring(14, 16)) && !"00".equals(hexStr.substring(52, 54))) {
            leakage = true;
        } else {
            leakage = false;
        }

        // The comparison with "press_lower" is also strict and uses the raw bar value, so a
        // reading equal to the limit is not low.
        if (Double.valueOf(press) < Double.valueOf((String) SPUtils.getParam(MainActivity.this, "press_lower", ""))) {
            pressureLower = true;
        } else {
            pressureLower = false;
        }
        // The low-pressure-with-leakage case shares its text and the "warningyl"/"visibleyl" keys
        // with the plain low-pressure case, but it uses a different voice code per tyre. It also
        // sets the "visibl" key and posts no notification here.
        if (pressureLower && leakage) {
            String pressureLowerStr = getString(R.string.ac_main_err2);
            if (sign == 1) {
                if (!list_voice.contains(8))
                    list_voice.add(8);
            } else if (sign == 2) {
                if (!list_voice.contains(20))
                    list_voice.add(20);
            } else if (sign == 3) {
                if (!list_voice.contains(2))
                    list_voice.add(2);
            } else if (sign == 4) {
                if (!list_voice.contains(14))
                    list_voice.add(14);
            }

            txt_press_err.setText(pressureLowerStr);
            txt_press_err.setVisibility(View.VISIBLE);
            txt_leakage.setVisibility(View.VISIBLE);
            tv_pressure.setTextColor(getResources().getColor(R.color.text_yellow));
            txt_press_name.setTextColor(getResources().getColor(R.color.text_yellow));
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl1", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl1", "1");
                    SPUtils.setInitParam(MainActivity.this, "visibl1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl2", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl2", "1");
                    SPUtils.setInitParam(MainActivity.this, "visibl2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl3", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl3", "1");
                    SPUtils.setInitParam(MainActivity.this, "visibl3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl4", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl4", "1");
                    SPUtils.setInitParam(MainActivity.this, "visibl4", "1");
                }
            }

        } else {
            if (sign == 1) {
                if (list_voice.contains(8))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 8) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 2) {
                if (list_voice.contains(20))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 20) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 3) {
                if (list_voice.contains(2))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 2) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 4) {
                if (list_voice.contains(14))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 14) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            }


        }

        // Low pressure without leakage overwrites txt_press_err. Because this runs after the
        // high-pressure check, a low reading wins the text if both conditions were ever true at
        // once.
        if (pressureLower && !leakage) {
            String pressureLowerStr = getString(R.string.ac_main_err2);

            if (sign == 1) {
                if (!list_voice.contains(10))
                    list_voice.add(10);
            } else if (sign == 2) {
                if (!list_voice.contains(22))
                    list_voice.add(22);
            } else if (sign == 3) {
                if (!list_voice.contains(4))
                    list_voice.add(4);
            } else if (sign == 4) {
                if (!list_voice.contains(16))
                    list_voice.add(16);
            }
            txt_press_err.setText(pressureLowerStr);
            txt_press_err.setVisibility(View.VISIBLE);
            tv_pressure.setTextColor(getResources().getColor(R.color.text_yellow));
            txt_press_name.setTextColor(getResources().getColor(R.color.text_yellow));
            if (sign == 1)
                common.addNotification(common.ac_warning_lefttop_pressdi, warning, getString(R.string.ac_warning_lefttop_pressdi));
            else if (sign == 2)
                common.addNotification(common.ac_warning_righttop_pressdi, warning, getString(R.string.ac_warning_righttop_pressdi));
            else if (sign == 3)
                common.addNotification(common.ac_warning_leftbottom_pressdi, warning, getString(R.string.ac_warning_leftbottom_pressdi));
            else if (sign == 4)
                common.addNotification(common.ac_warning_rightbottom_pressdi, warning, getString(R.string.ac_warning_rightbottom_pressdi));
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl1", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl2", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl3", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "warningyl4", pressureLowerStr);
                    SPUtils.setInitParam(MainActivity.this, "visibleyl4", "1");
                }
            }
        } else {
            if (sign == 1) {
                if (list_voice.contains(10))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 10) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 2) {
                if (list_voice.contains(22))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 22) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 3) {
                if (list_voice.contains(4))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 4) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 4) {
                if (list_voice.contains(16))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 16) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            }

        }
        // Leakage without low pressure shows only the leakage label and leaves the pressure text
        // untouched.
        if (!pressureLower && leakage) {

            if (sign == 1) {
                if (!list_voice.contains(7))
                    list_voice.add(7);
            } else if (sign == 2) {
                if (!list_voice.contains(19))
                    list_voice.add(19);
            } else if (sign == 3) {
                if (!list_voice.contains(1))
                    list_voice.add(1);
            } else if (sign == 4) {
                if (!list_voice.contains(13))
                    list_voice.add(13);
            }
            txt_leakage.setVisibility(View.VISIBLE);
            if (sign == 1)
                common.addNotification(common.ac_warning_lefttop_pressleakage, warning, getString(R.string.ac_warning_lefttop_pressleakage));
            else if (sign == 2)
                common.addNotification(common.ac_warning_righttop_pressleakage, warning, getString(R.string.ac_warning_righttop_pressleakage));
            else if (sign == 3)
                common.addNotification(common.ac_warning_leftbottom_pressleakage, warning, getString(R.string.ac_warning_leftbottom_pressleakage));
            else if (sign == 4)
                common.addNotification(common.ac_warning_rightbottom_pressleakage, warning, getString(R.string.ac_warning_rightbottom_pressleakage));
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "visibl1", "1");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "visibl2", "1");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "visibl3", "1");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "visibl4", "1");
                }
            }
        } else {
            if (sign == 1) {
                if (list_voice.contains(7))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 7) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 2) {
                if (list_voice.contains(19))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 19) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 3) {
                if (list_voice.contains(1))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 1) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            } else if (sign == 4) {
                if (list_voice.contains(13))
                    for (int i = 0; i < list_voice.size(); i++) {
                        if (list_voice.get(i) == 13) {
                            list_voice.remove(i);
                            break;
                        }
                    }
            }

        }
        // The pressure label is reset only when neither high nor low pressure is flagged, so an
        // active high-pressure alarm keeps its text and colour.
        if (!pressureLower && !pressureErr) {
            txt_press_err.setVisibility(View.GONE);
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "visibleyl1", "0");
                    tv_pressure.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_press_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "visibleyl2", "0");
                    tv_pressure.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_press_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "visibleyl3", "0");
                    tv_pressure.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_press_name.setTextColor(getResources().getColor(R.color.text_baise));
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "visibleyl4", "0");
                    tv_pressure.setTextColor(getResources().getColor(R.color.text_baise));
                    txt_press_name.setTextColor(getResources().getColor(R.color.text_baise));
                }
            }
        }
        // The icons revert to normal only when no condition at all is flagged. The "visibl" keys
        // are cleared only on the no-leakage path, matching where the leakage paths set them.
        if (!leakage) {
            txt_leakage.setVisibility(View.GONE);
            if (!pressureLower && !pressureErr && !powerErr && !tempErr) {
                if (sign == 1) {
                    iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                    iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                    iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
                } else if (sign == 2) {
                    iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                    iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                    iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
                } else if (sign == 3) {
                    iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                    iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                    iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
                } else if (sign == 4) {
                    iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                    iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                    iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));
                }
            }
            if (!SPUtils.ISONPAUSE) {
                if (sign == 1) {
                    SPUtils.setInitParam(MainActivity.this, "visibl1", "0");
                } else if (sign == 2) {
                    SPUtils.setInitParam(MainActivity.this, "visibl2", "0");
                } else if (sign == 3) {
                    SPUtils.setInitParam(MainActivity.this, "visibl3", "0");
                } else if (sign == 4) {
                    SPUtils.setInitParam(MainActivity.this, "visibl4", "0");
                }
            }

        }

        Log.i("voiceqiehuan", tempErr + ":" + pressureErr + ":" + powerErr + ":" + leakage + "1" + pressureLower);

        // handler message 3 is sent on every faulty reading while the "clicktag" preference is
        // exactly "true".
        if (tempErr || pressureErr || powerErr || leakage || pressureLower) {
            if (sign == 1) {
                iv_layer11.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer21.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }
            if (sign == 2) {
                iv_layer12.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer22.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }
            if (sign == 3) {
                iv_layer13.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer23.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line3.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }
            if (sign == 4) {
                iv_layer14.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                iv_layer24.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                iv_line4.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));
            }

            if (((String) SPUtils.getParam(this, "clicktag", "")).equals("true")) {
                handler.sendEmptyMessage(3);
            }
        }

        if (tempErr || pressureErr || powerErr || leakage || pressureLower) {
            // errTyre records which positions are already shown in the alarm colours. The block
            // runs only on a tyre's transition into the fault state, so colours and drawables are
            // not reapplied on every reading. sign must be 1 to 4 here, or the array index throws.
            if (!errTyre[sign - 1]) {

                if (tempErr) {
                    tv_temp.setTextColor(getResources().getColor(R.color.text_yellow));
                    txt_temp_name.setTextColor(getResources().getColor(R.color.text_yellow));
                }
                if (pressureErr || pressureLower) {
                    tv_pressure.setTextColor(getResources().getColor(R.color.text_yellow));
                    txt_press_name.setTextColor(getResources().getColor(R.color.text_yellow));
                }

                parent_ico_layer1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1_yellow));
                parent_ico_layer2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2_yellow));
                pair_tyre_line.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line_yellow));

                // Message 3 is sent only when this is the first tyre to enter the fault state,
                // that is, when no other position was already flagged. errTyre is static, so this
                // state is shared by every instance and outlives the activity.
                if (!errTyre[0] && !errTyre[1] && !errTyre[2] && !errTyre[3]) {
                    handler.sendEmptyMessage(3);
                }

                errTyre[sign - 1] = true;

            }
        }
        // This is the reverse transition: the colours are restored to white and the normal
        // drawables only when this tyre was previously flagged, then its errTyre slot is cleared.
        if (!tempErr && !pressureErr && !powerErr && !leakage && !pressureLower) {
            if (errTyre[sign - 1]) {

                tv_pressure.setTextColor(Color.WHITE);
                tv_temp.setTextColor(Color.WHITE);
                txt_temp_name.setTextColor(Color.WHITE);
                txt_press_name.setTextColor(Color.WHITE);

                parent_ico_layer1.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer1));
                parent_ico_layer2.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_layer2));
                pair_tyre_line.setImageDrawable(getResources().getDrawable(R.drawable.ic_tyre_line));

                errTyre[sign - 1] = false;

            }

        }

        String state1 = SPUtils.getInitParam(MainActivity.this, "initdata1", "");
        String state2 = SPUtils.getInitParam(MainActivity.this, "initdata2", "");
        String state3 = SPUtils.getInitParam(MainActivity.this, "initdata3", "");
        String state4 = SPUtils.getInitParam(MainActivity.this, "initdata4", "");

        // The per-tyre animation start applies while any of the four "initdata" values is empty or
        // "1". Otherwise the single branch below animates all tyres at once.
        if (state1.equals("") || state2.equals("") || state3.equals("") || state4.equals("") || state1.equals("1") || state2.equals("1") || state3.equals("1") || state4.equals("1")) {
            //开始转动

            if (sign == 1) {
                // Tyre 1 is gated by isRunning5, while isRunningW1 gates the all-tyres branch.
                // Each flag is cleared after its first use, so each animation starts at most once
                // for the life of the instance.
                if (isRunning5) {
                    iv_layer11.startAnimation(anim1);
                    iv_layer21.startAnimation(anim2);
                    isRunning5 = false;
                }
            }

            if (sign == 2) {
                if (isRunningW2) {
                    iv_layer12.startAnimation(anim1);
                    iv_layer22.startAnimation(anim2);
                    isRunningW2 = false;
                }
            }

            if (sign == 3) {
                if (isRunningW3) {
                    iv_layer13.startAnimation(anim1);
                    iv_layer23.startAnimation(anim2);
                    isRunningW3 = false;
                }
            }

            if (sign == 4) {
                if (isRunningW4) {
                    iv_layer14.startAnimation(anim1);
                    iv_layer24.startAnimation(anim2);
                    isRunningW4 = false;
                }
            }

        } else {
            // all four sensors initialised: animate every tyre once
            if (anim1 != null && isRunningW1) {

                if (iv_layer11 != null && iv_layer21 != null) {
                    iv_layer11.startAnimation(anim1);
                    iv_layer21.startAnimation(anim2);
                }
                if (iv_layer12 != null && iv_layer22 != null) {
                    iv_layer12.startAnimation(anim1);
                    iv_layer22.startAnimation(anim2);
                }
                if (iv_layer13 != null && iv_layer23 != null) {
                    iv_layer13.startAnimation(anim1);
                    iv_layer23.startAnimation(anim2);
                }
                if (iv_layer14 != null && iv_layer24 != null) {
                    iv_layer14.startAnimation(anim1);
                    iv_layer24.startAnimation(anim2);
                }
                isRunningW1 = false;
            }
        }

    }
}
