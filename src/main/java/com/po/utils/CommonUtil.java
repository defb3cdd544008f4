/*
 * Groups a byte-to-hex formatter, a tyre-position button enum, integer codes for per-tyre
 * warnings, and status-bar notification helpers. The notification methods use the Context given to
 * the constructor. addNotification chooses a path by SDK level, but both paths end in
 * addLNotification, which posts a notification whose tap opens MainActivity. The warning codes
 * follow a pattern: the hundreds digit is 1 for left and 2 for right, the tens digit is 1 for top
 * and 2 for bottom, and the ones digit runs from 5 down to 1 in the same field order for every
 * tyre.
 */
package com.po.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.po.tyrecheck.MainActivity;
import com.po.tyrecheck.R;

public class CommonUtil {
 
	/**
	 * byte数组转十六进制字符串，空数组返回null
	 */
	public static String bytesToHexString(byte[] src)
	{
		StringBuilder stringBuilder = new StringBuilder("");
		// Null or empty input returns null rather than an empty string.
		if(src==null || src.length<=0) return null; 
		for(int i=0;i<src.length;i++)
		{
			// Masking with 0xFF maps a negative byte into 0 to 255: byte -1 becomes 255 and gives
			// "ff", while 10 gives "a" and is padded to "0a".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if(hv.length()<2) stringBuilder.append(0);
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}
	
	//以下是按键事件
	public enum BtnEvent {
		LEFTTOP,RIGHTTOP,LEFTBOTTOM,RIGHTBOTTOM,NOSELECT//点按事件
	}
//屏幕跳转Action对应的参数定义	
	Context tx ;
	public CommonUtil(Context con){
		tx = con;
	}
	public int ac_warning_lefttop_pressgao = 115;//左前，气压高
	public int ac_warning_lefttop_pressdi = 114;//左前，气压低
	public int ac_warning_lefttop_pressleakage = 113;//左前，气压漏气
	public int ac_warning_lefttop_temp = 112;//左前，温度
	public int ac_warning_lefttop_lower = 111;
	
	public int ac_warning_righttop_pressgao = 215;
	public int ac_warning_righttop_pressdi = 214;
	public int ac_warning_righttop_pressleakage = 213;
	public int ac_warning_righttop_temp = 212;
	public int ac_warning_righttop_lower = 211;
	
	public int ac_warning_leftbottom_pressgao = 125;
	public int ac_warning_leftbottom_pressdi = 124;
	public int ac_warning_leftbottom_pressleakage = 123;
	public int ac_warning_leftbottom_temp = 122;
	public int ac_warning_leftbottom_lower = 121;
	
	public int ac_warning_rightbottom_pressgao = 225;
	public int ac_warning_rightbottom_pressdi = 224;
	public int ac_warning_rightbottom_pressleakage = 223;
	public int ac_warning_rightbottom_temp = 222;
	public int ac_warning_rightbottom_lower = 221;
//屏幕广播地址	
	public static String packagename = "com.po.tyrecheck";//应用对应的包
	public static String packagenameui = "com.po.tyrecheck.MainActivity";//应用对应的主界面
	
	/**
	 * 在通知栏上添加通知，判断SDK版本为了兼容新老版本
	 */
	@SuppressWarnings("deprecation")
	public void addNotification(int id,String title,String msg){
		if (android.os.Build.VERSION.SDK_INT>22) {
			 addUNotification(id,title,msg);
		}else {
			 addLNotification(id,title,msg);
		} 
	}
	/**
	 * 通知广播提示栏
	 * @param id//提示栏的ID
	 * @param title//标题
	 * @param msg//内容
	 */
	@SuppressLint("NewApi")
	public void addLNotification(int id,String title,String msg){
		Intent ii = new Intent(tx, MainActivity.class);//切换至主界面
		// Request code 0: all notifications share the same pending intent, and each tap opens it.
		PendingIntent pi  = PendingIntent.getActivity(tx, 0, ii, 0);//此处跳转到主界面
		 NotificationManager nm = (NotificationManager) tx
			        .getSystemService(Context.NOTIFICATION_SERVICE);
		 //设置通知栏
				 Notification nf = new Notification.Builder(tx)
			        .setContentTitle(title)//通知栏上的标题
			        .setContentText(msg)//通知栏上的消息内容
			        .setSmallIcon(R.drawable.ic_launcher)//设置自定义的图标
			        .setContentIntent(pi)//设置点击之后对应跳转的界面
			        .build();
		 // 启动通知信息，此处跳转到主界面
		nm.notify(id, nf);
	 }
	public void addUNotification(int id,String title,String msg){
		addLNotification(id,title,msg);
	}
	public NotificationManager getSystemService(String name){
		return null;
	}
}
