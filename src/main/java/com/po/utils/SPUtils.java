/*
 * Holds key names, default values and process-wide static flags for the tyre monitor, and wraps
 * SharedPreferences access across three files. setParam, getParam and delete use the tyre_check
 * file and choose the typed put or get from the runtime class of the value or default. The Prety
 * and Init pairs store only strings, in the pretyre_name and init_message files. Every write is
 * committed synchronously before the method returns. The mutable static fields are shared by all
 * code in the process, but this class never saves them, so they reset whenever the process
 * restarts.
 */
package com.po.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SPUtils {

	private static final String FILE_NAME = "tyre_check";
	private static final String PRETYRE_NAME = "pretyre_name";
	private static final String INITMESSAGE = "init_message";
	public static Boolean ONBINDTPMS = false;//对轮胎绑定
	public static Boolean ONBINDTPMSR = false;//轮胎数据获取广播绑定
	public static final String TPMS ="TPMS";
	public static final String BLENAMEGL="TPMSR_";//轮胎数据获取广播名字
	//各轮胎的广播地址的获取保存
	public static final String TPMSR_BIND1 ="tpmsr_bind1";
	public static final String TPMSR_BIND2 ="tpmsr_bind2";
	public static final String TPMSR_BIND3 ="tpmsr_bind3";
	public static final String TPMSR_BIND4 ="tpmsr_bind4";
	/**
	 * These mutable statics start as null until some caller assigns them.
	 */
	public static String BROADCAST_BIND_TYRE1; //轮胎数据广播地址
	public static String BROADCAST_BIND_TYRE2;//轮胎数据广播地址
	public static String BROADCAST_BIND_TYRE3;//轮胎数据广播地址
	public static String BROADCAST_BIND_TYRE4;//轮胎数据广播地址
	/**
	 * Defaults are held as strings, so readers must parse them: pressure upper 3.0, pressure lower
	 * 2.0, temperature upper 65, with no unit attached here.
	 */
	public static final String PRESS_DEFAULT_UPPER = "3.0";// 气压上限
	public static final String PRESS_DEFAULT_LOWER = "2.0";// 气压下限
	public static final String TEMP_DEFAULT_UPPER = "65";// 轮胎温度上限
	public static final String PRESS_UPPER = "press_upper";// 气压上限
	public static final String PRESS_LOWER = "press_lower";// 气压下限
	public static final String PRESS_UNIT = "press_unit";// 气压单位
	/**
	 * Candidate values for the PRESS_UNIT key; getParam returns whichever string was saved, or the
	 * caller's default.
	 */
	public static final String PRESS_UNIT_BAR = "bar";// 气压单位：bar
	public static final String PRESS_UNIT_PSI = "psi";//气压单位：psi
	public static final String PRESS_UNIT_KPA = "kpa";//气压单位：kpa
//温度上限，没有温度下限
	public static final String TEMP_UPPER = "temp_upper";// 温度上限
	
	public static final String TEMP_UNIT = "temp_unit";// 温度单位

	/**
	 * Candidate values for the TEMP_UNIT key.
	 */
	public static final String TEMP_UNIT_C = "c";// 温度单位：C
	public static final String TEMP_UNIT_F = "f";// 温度单位：F
	public static final String POWER_DEFAULT_LOWER = "20"; //电量下限
	public static final String POWER_LOWER = "power_lower";// 电量下限
	/**
	 * Per-tyre flags kept only in memory, numbered 1 to 4 in the same order as the other per-tyre
	 * groups.
	 */
	public static Boolean RESUMEANIMATION1 =false;
	public static Boolean RESUMEANIMATION2 =false;
	public static Boolean RESUMEANIMATION3 =false;
	public static Boolean RESUMEANIMATION4 =false;
	public static Boolean ISRESUME_ANIMATION = false;//是否是resume进入的
//各条轮胎的名子对应的默认值，就是左前右前左后右后
	public static String PRETYRE1="0";
	public static String PRETYRE2="0";
	public static String PRETYRE3="0";
	public static String PRETYRE4="0";
//震动和语音开关
	public static final String IS_VIBRATE_ON="vibrate";
	public static final String IS_VOICE_ON="voice";
//英文和华文的实现和区分
	public static String ENGLISH  ="english"; 
	public static String CHINESE  ="chinese"; 
	public static String LANGUAGE  ="language";
	public static boolean SETLANGUAGE  = false; 
	//广播地址的存储
	public static final String BROADCAST_SP_TYRE1 = "broadcast_sp_tyre1";
	public static final String BROADCAST_SP_TYRE2 = "broadcast_sp_tyre2";
	public static final String BROADCAST_SP_TYRE3 = "broadcast_sp_tyre3";
	public static final String BROADCAST_SP_TYRE4 = "broadcast_sp_tyre4";
	public static String BROADCAST_STRING1= "broadcase1";
	public static String BROADCAST_STRING2="broadcase2";  
	public static String BROADCAST_STRING3= "broadcase3";
	public static String BROADCAST_STRING4= "broadcase4";
	//数据广播是否获取的开关Key
	public static String BROADCAST_SWICH1="broadcase_swich1";//左前
	public static String BROADCAST_SWICH2="broadcase_swich2";//右前
	public static String BROADCAST_SWICH3="broadcase_swich3";//左后
	public static String BROADCAST_SWICH4="broadcase_swich4";//右后
	//数据广播的与数据广播的绑定开关
	public static boolean BROADCAST_BIND_SWITCH1=false;//左前
	public static boolean BROADCAST_BIND_SWITCH2=false;//右前
	public static boolean BROADCAST_BIND_SWITCH3=false;//左后
	public static boolean BROADCAST_BIND_SWITCH4=false;//右后
//按键功能的标志设置
	public static final String CLICK_TAG = "clicktag";
	public static final String ANIMATION_TAG = "animationtag";
//吐司确认退出的标志
	public static String KEYCODE_BACK = "keycode_back";
//保存界面切换到刷状态的标志
	public static final String CHANGE_STATE = "changestate";
	public static final String SET_PRESS_FAlSE_TRUE = "set_press_false_true";
	public static final String TZJQ_BINDOK = "tzjq_bindok";
	public static final String STATE_SET = "stateset";
	public static final String TZJQ = "tzjq";
	public static final String TZJQ_NOBIND = "tzjqnobind";	
	public static final String TYRE1 = "tyre1";
	public static final String TYRE2 = "tyre2";
	public static final String TYRE3 = "tyre3";
	public static final String TYRE4 = "tyre4";
//车牌号数据保存
	public static final String CARHAOSAVE ="carnumbersave";//保存车牌号
	/**
	 * More in-memory per-tyre flags, all false again after each process start.
	 */
	public static Boolean ANIMATION1 =false;
	public static Boolean ANIMATION2 =false;
	public static Boolean ANIMATION3 =false;
	public static Boolean ANIMATION4 =false;
	public static Boolean ISONPAUSE = false;

	//表示修改了胎压的值
	public static Boolean SHOUDONG1 = false;
	public static Boolean SHOUDONG2 = false;
	public static Boolean SHOUDONG3 = false;
	public static Boolean SHOUDONG4 =false;
	//轮胎预警的数据存储
	public static final String PRESSURE_WARNING1="warningyl1";
	public static final String PRESSURE_WARNING2="warningyl2";
	public static final String PRESSURE_WARNING3="warningyl3";
	public static final String PRESSURE_WARNING4="warningyl4";
	public static final String CELSIUSC_WARNING1="warningwd1";
	public static final String CELSIUSC_WARNING2="warningwd2";
	public static final String CELSIUSC_WARNING3="warningwd3";
	public static final String CELSIUSC_WARNING4="warningwd4";
	public static final String POWER_WARNING1="warningdl1";
	public static final String POWER_WARNING2="warningdl2";
	public static final String POWER_WARNING3="warningdl3";
	public static final String POWER_WARNING4="warningdl4";
//当前车牌号
	public static final String CURRENT_CAR_NUMBER = "currentcarnumber";
	public static final String CURRENTNUMBER = "currentnumber";//保存的是当前选择的机器车牌号的index
	public static final String TAG_CAR_NUMBER = "tagcarnumber";//通过标志来完成对车牌号的获取
	
	//不同轮胎的显示于否的数据保存
	public static final String PRESSURE_VISIBLE1 ="visibleyl1";
	public static final String PRESSURE_VISIBLE2 ="visibleyl2";
	public static final String PRESSURE_VISIBLE3 ="visibleyl3";
	public static final String PRESSURE_VISIBLE4 ="visibleyl4";
	public static final String CELSIUSC_VISIBLE1 ="visiblewd1";
	public static final String CELSIUSC_VISIBLE2 ="visiblewd2";
	public static final String CELSIUSC_VISIBLE3 ="visiblewd3";
	public static final String CELSIUSC_VISIBLE4 ="visiblewd4";
	public static final String POWER_VISIBLE1 ="visibledl1";
	public static final String POWER_VISIBLE2 ="visibledl2";
	public static final String POWER_VISIBLE3 ="visibledl3";
	public static final String POWER_VISIBLE4 ="visibledl4";
	
	/**
	 * These strings differ from the visibility keys above, so the two groups never share a stored
	 * entry.
	 */
	public static final String ISLEAK1 ="visibl1";
	public static final String ISLEAK2 ="visibl2";
	public static final String ISLEAK3 ="visibl3";
	public static final String ISLEAK4 ="visibl4";
	
	public static final String PRESSURE_INITDATA1="initdata1";
	public static final String PRESSURE_INITDATA2="initdata2";
	public static final String PRESSURE_INITDATA3="initdata3";
	public static final String PRESSURE_INITDATA4="initdata4";
	//轮胎的胎压数据，压力，温度的
	public static final String PRE_TYRE1="80";
	public static final String PRE_TYRE2="81";
	public static final String PRE_TYRE3="82";
	public static final String PRE_TYRE4="83";
	
	/**
	 * Per-tyre keys for the latest pressure and temperature, paired by tyre number.
	 */
	public static final String PRESSURE_VALUE1="pressure1";
	public static final String CELSIUSC_VALUE1="celsiusc1";
	
	public static final String PRESSURE_VALUE2="pressure2";
	public static final String CELSIUSC_VALUE2="celsiusc2";
	
	public static final String PRESSURE_VALUE3="pressure3";
	public static final String CELSIUSC_VALUE3="celsiusc3";
	
	public static final String PRESSURE_VALUE4="pressure4";
	public static final String CELSIUSC_VALUE4="celsiusc4";
	public static final String TPMSR_BIND_OVER="tpmsr_bind_over";
	
	//电量是否存在异常？
	public static final String POWER_ERR_TIME1 ="power_err_time1";
	public static final String POWER_ERR_TIME2 ="power_err_time2";
	public static final String POWER_ERR_TIME3 ="power_err_time3";
	public static final String POWER_ERR_TIME4 ="power_err_time4";
	
	public static final String TIME_GET_BORAD1 ="time_get_broad1";
	public static final String TIME_GET_BORAD2 ="time_get_broad2";
	public static final String TIME_GET_BORAD3 ="time_get_broad3";
	public static final String TIME_GET_BORAD4 ="time_get_broad4";

//是否是息屏锁屏
	public static  String ISSCREEN_OFF="isscreen_off";
	
	// 基本保存工具
	public static void setParam(Context context, String key,
			Object object) {
		// Dispatch uses the simple class name, so only String, Integer, Boolean, Float and Long
		// are written. Any other type is skipped silently, yet commit still runs, and a null
		// object throws NullPointerException here.
		String type = object.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		if ("String".equals(type)) {
			editor.putString(key, (String) object);
		} else if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) object);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) object);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) object);
		} else if ("Long".equals(type)) {
			editor.putLong(key, (Long) object);
		}
		// commit writes synchronously, blocking the caller until the file is saved; its success
		// flag is not checked.
		editor.commit();
	}

	// 基本获取工具
	public static Object getParam(Context context, String key,
			Object defaultObject) {
		// The default decides which typed getter runs, so it must match how the key was written.
		// For example, reading a key saved as an Integer with a String default makes
		// SharedPreferences throw ClassCastException. A null default throws NullPointerException.
		String type = defaultObject.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);

		if ("String".equals(type)) {
			return sp.getString(key, (String) defaultObject);
		} else if ("Integer".equals(type)) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if ("Boolean".equals(type)) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if ("Float".equals(type)) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if ("Long".equals(type)) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// Reached only when the default's type is none of the five supported ones.
		return null;
	}
	/**
	 * Same put-and-commit pattern as setParam, but for strings only and in the separate
	 * pretyre_name file, so its keys never collide with those in tyre_check.
	 */
	public static void setPretyParam(Context context, String key,
			String object) {
		SharedPreferences sp = context.getSharedPreferences(PRETYRE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
			editor.putString(key, object);
		editor.commit();
	}
	// 基本获取工具
	public static String getPretyParam(Context context, String key,
			String defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(PRETYRE_NAME,
				Context.MODE_PRIVATE);
		return sp.getString(key, defaultObject);
	}
	/**
	 * String-only store in the init_message file, kept apart from the other two files.
	 */
	public static void setInitParam(Context context, String key,
			String object) {
		SharedPreferences sp = context.getSharedPreferences(INITMESSAGE,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
			editor.putString(key, object);
		editor.commit();
	}
	// 基本获取工具
	public static String getInitParam(Context context, String key,
			String defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(INITMESSAGE,
				Context.MODE_PRIVATE);
		return sp.getString(key, defaultObject);
	}
	// 移除基本数据
	public static void delete(Context context, String key) {

		// Removes the key only from the tyre_check file; entries written through setPretyParam or
		// setInitParam are not touched.
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}
}
