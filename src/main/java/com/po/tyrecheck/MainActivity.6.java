package com.po.tyrecheck;

import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import com.po.utils.CommonUtil;
import com.po.utils.SPUtils;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

	private GestureDetector mGestureDetector;
	private ViewStub vs_bind1, vs_not_bind1, vs_bind2, vs_not_bind2, vs_bind3, vs_not_bind3, vs_bind4, vs_not_bind4;
	private static TextView tv_celsius1, tv_pressure1, tv_celsius2, tv_pressure2, tv_celsius3, tv_pressure3, tv_celsius4, tv_pressure4;
	private TextView tv_celsius, tv_pressure, tv_pressure_symbol,tv_celsius_symbol;
	private TextView tv_pressure_symbol1,tv_celsius_symbol1,tv_pressure_symbol2,tv_celsius_symbol2,tv_pressure_symbol3,tv_celsius_symbol3,
			 tv_pressure_symbol4,tv_celsius_symbol4;
	private ImageView iv_line1, iv_line2, iv_line3, iv_line4, iv_line, iv_layer1, iv_layer2,  iv_layer11, iv_layer12, iv_layer13, iv_layer14,  iv_layer21, iv_layer22, iv_layer23, iv_layer24;
	private Animation anim1, anim2;
	private LinearInterpolator lin1, lin2;
	private CommonUtil.BtnEvent btnid = CommonUtil.BtnEvent.NOSELECT;
	private List<Integer> list_voice = new ArrayList<Integer>();
	private View view1, view2, view3, view4;
	public static boolean[] errTyre={false,false,false,false};
	// Adds or removes the voice alert ids of tyre i (1..4) according to the received data
	private void setVoice(int i, String data) {
		if (data == null)
			return;
		boolean istemphight=false;
		// "temp_upper" must hold an integer string. With the "" default, Integer.valueOf throws
		// NumberFormatException.
		if(getTemp(data)>Integer.valueOf((String)SPUtils.getParam(this, "temp_upper", ""))){
			istemphight=true;
			if (i == 1) {
				if (!list_voice.contains(12))
					list_voice.add(12);
			} else if (i == 2) {
				if (!list_voice.contains(24))
					list_voice.add(24);
			} else if (i == 3) {
				if (!list_voice.contains(6))
					list_voice.add(6);
			} else if (i == 4) {
				if (!list_voice.contains(18))
					list_voice.add(18);
			}
		}else {
			if(i==1){
				if(list_voice.contains(12)){
					// remove(j) removes by index because j is an int. remove(12) would also be an
					// index and would drop the wrong element or throw.
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==12)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}else if (i == 2) {
				if(list_voice.contains(24)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==24)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 3) {
				if(list_voice.contains(6)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==6)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 4) {
				if(list_voice.contains(18)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==18)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}
		}
		String press = getPress(data);
		boolean ispresshight=false;
		// "press_upper" and "press_lower" must parse as doubles, and so must the value getPress
		// returns.
		if(Double.valueOf(press)>Double.valueOf((String)SPUtils.getParam(this, "press_upper", ""))){
			ispresshight=true;
			if(i==1){
				if(!list_voice.contains(11))
					list_voice.add(11);
			}else if (i == 2) {
				if(!list_voice.contains(23))
					list_voice.add(23);
			} else if (i == 3) {
				if(!list_voice.contains(5))
					list_voice.add(5);
			} else if (i == 4) {
				if(!list_voice.contains(17))
					list_voice.add(17);
			}
		}
		else {
            if(i==1){
                if(list_voice.contains(11)){
                    for(int j = 0;j < list_voice.size();j++)
                    {
                        if(list_voice.get(j)==11)
                        {
                            list_voice.remove(j);
                            break;
                        }
                    }
                }
            }else if (i == 2) {
                if(list_voice.contains(23)){
                    for(int j = 0;j < list_voice.size();j++)
                    {
                        if(list_voice.get(j)==23)
                        {
                            list_voice.remove(j);
                            break;
                        }
                    }
                }
            } else if (i == 3) {
                if(list_voice.contains(5)){
                    for(int j = 0;j < list_voice.size();j++)
                    {
                        if(list_voice.get(j)==5)
                        {
                            list_voice.remove(j);
                            break;
                        }
                    }
                }
            } else if (i == 4) {
                if(list_voice.contains(17)){
                    for(int j = 0;j < list_voice.size();j++)
                    {
                        if(list_voice.get(j)==17)
                        {
                            list_voice.remove(j);
                            break;
                        }
                    }
                }
            }
		}
		boolean isTyrePosition;
		// data must be at least 54 characters or substring throws. The flag is set only when
		// characters 14..15 are "13" and characters 52..53 are not "00".
		if(("13".equals(data.substring(14, 16))&&!"00".equals(data.substring(52, 54))))
			isTyrePosition=true;
		else
			isTyrePosition=false;

		boolean ispressbelow;
		if(Double.valueOf(press)<Double.valueOf((String)SPUtils.getParam(this, "press_lower", "")))
			ispressbelow=true;
		else
			ispressbelow=false;

		// These three blocks split on the pair (ispressbelow, isTyrePosition), so a tyre keeps at
		// most one of its three ids from them. When both flags are false, all three are removed.
		if(ispressbelow==true&&isTyrePosition==true){
			if(i==1){
				if(!list_voice.contains(8))
					list_voice.add(8);
			}else if (i == 2) {
				if(!list_voice.contains(20))
					list_voice.add(20);
			} else if (i == 3) {
				if(!list_voice.contains(2))
					list_voice.add(2);
			} else if (i == 4) {
				if(!list_voice.contains(14))
					list_voice.add(14);
			}
		}else{
			if(i==1){
				if(list_voice.contains(8)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==8)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}else if (i == 2) {
				if(list_voice.contains(20)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==20)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 3) {
				if(list_voice.contains(2)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==2)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 4) {
				if(list_voice.contains(14)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==14)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}
		}
		if(ispressbelow==true&&isTyrePosition==false){
			if(i==1){
				if(!list_voice.contains(10))
					list_voice.add(10);
			}else if (i == 2) {
				if(!list_voice.contains(22))
					list_voice.add(22);
			} else if (i == 3) {
				if(!list_voice.contains(4))
					list_voice.add(4);
			} else if (i == 4) {
				if(!list_voice.contains(16))
					list_voice.add(16);
			}
		}else{
			if(i==1){
				if(list_voice.contains(10)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==10)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}else if (i == 2) {
				if(list_voice.contains(22)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==22)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 3) {
				if(list_voice.contains(4)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==4)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 4) {
				if(list_voice.contains(16)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==16)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}
		}
		if(ispressbelow==false&&isTyrePosition==true){
			if(i==1){
				if(!list_voice.contains(7))
					list_voice.add(7);
			}else if (i == 2) {
				if(!list_voice.contains(19))
					list_voice.add(19);
			} else if (i == 3) {
				if(!list_voice.contains(1))
					list_voice.add(1);
			} else if (i == 4) {
				if(!list_voice.contains(13))
					list_voice.add(13);
			}
		}else{
			if(i==1){
				if(list_voice.contains(7)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==7)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}else if (i == 2) {
				if(list_voice.contains(19)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==19)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 3) {
				if(list_voice.contains(1)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==1)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			} else if (i == 4) {
				if(list_voice.contains(13)){
					for(int j = 0;j < list_voice.size();j++)
					{
						if(list_voice.get(j)==13)
						{
							list_voice.remove(j);
							break;
						}
					}
				}
			}
		}
		// The temperature alarm counts here only for a tyre already marked in errTyre. When any
		// counted alarm fires while "set_press_false_true" is "true", all four marks are cleared
		// and the flag is written back as "false", so this reset runs once per time the flag is
		// set.
		if((ispresshight==true||ispressbelow==true||isTyrePosition==true||(istemphight==true&&errTyre[i-1]))&&((String)SPUtils.getParam(this, "set_press_false_true", "false")).equals("true"))
		{
			errTyre[0]=false;
			errTyre[1]=false;
			errTyre[2]=false;
			errTyre[3]=false;
			SPUtils.setParam(MainActivity.this, "set_press_false_true", "false");
		}

	}

	/**
	 * Keys "80".."83" select the stored broadcast for tyres 1..4. Any other key returns null,
	 * which setVoice ignores.
	 */
	private String getinitData(String key) {
		String data = null;
		switch (key) {
			case "80":
				data = (String) SPUtils.getParam(this, SPUtils.BROADCAST_SWICH1, "");
				break;
			case "81":
				data = (String) SPUtils.getParam(this, SPUtils.BROADCAST_SWICH2, "");
				break;
			case "82":
				data = (String) SPUtils.getParam(this, SPUtils.BROADCAST_SWICH3, "");
				break;
			case "83":
				data = (String) SPUtils.getParam(this, SPUtils.BROADCAST_SWICH4, "");
				break;
		}
		return data;
	}


	/**
	 * A ViewStub can be inflated only once, so each stub must reach this method or showTyerBind at
	 * most once. The inflated view is kept in view1..view4 by stub id.
	 */
	private void showTyerNotBind(ViewStub ls) {
		View v = ls.inflate();
		if (R.id.vs_not_bind1 == ls.getId()) {
			view1 = v;
		} else if (R.id.vs_not_bind2 == ls.getId()) {
			view2 = v;
		} else if (R.id.vs_not_bind3 == ls.getId()) {
			view3 = v;
		} else if (R.id.vs_not_bind4 == ls.getId()) {
			view4 = v;
		}
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent bind = new Intent(MainActivity.this,
						BindTypeActivity.class);

				// Concatenating with "" turns a stored null into the text "null" and non-strings
				// into text. A blank number sends "1" as the count.
				String chenumber= "" + SPUtils.getParam(MainActivity.this,"currentcarnumber","");
				if(chenumber.trim().equals(""))
				{
					bind.putExtra("count", "1");
					bind.putExtra("shouci","shouci");
					Log.i("chenumber",chenumber+"cao1");
					startActivity(bind);
				}else{
					bind.putExtra("count", chenumber);
					bind.putExtra("shouci","shouci");
					Log.i("chenumber",chenumber+"cao");
					startActivity(bind);
				}

			}
		});
	}

	/**
	 * Fills the shared fields tv_celsius, iv_layer1 and the others, then copies them into the slot
	 * fields for this stub. Each call overwrites the shared fields, so only the slot copies stay
	 * tied to one tyre.
	 */
	private void showTyerBind(ViewStub lb) {
		View v = lb.inflate();
		tv_celsius = (TextView) v.findViewById(R.id.tv_celsius);
		tv_pressure = (TextView) v.findViewById(R.id.tv_pressure);
		tv_pressure_symbol = (TextView) v.findViewById(R.id.tv_pressure_symbol);
		// For a unit other than "psi" or "kpa", the symbol keeps the layout's text.
		if ("psi".equals((String) SPUtils.getParam(this, "press_unit", "")))
			tv_pressure_symbol.setText(getString(R.string.ac_set_press_unit_psi));
		else if ("kpa".equals((String) SPUtils.getParam(this, "press_unit", "")))
			tv_pressure_symbol.setText(getString(R.string.ac_set_press_unit_kpa));
		tv_celsius_symbol = (TextView) v.findViewById(R.id.tv_celsius_symbol);
		// Only "f" changes the temperature symbol. Every other value keeps the layout's text.
		if ("f".equals((String) SPUtils.getParam(this, "temp_unit", "")))
			tv_celsius_symbol.setText(getString(R.string.ac_set_temp_unit_f));
		iv_line = (ImageView) v.findViewById(R.id.iv_line);
		iv_layer1 = (ImageView) v.findViewById(R.id.iv_layer1);
		// The animations are loaded and given linear interpolators here but not started. anim1 and
		// anim2 are replaced on every call.
		anim1 = AnimationUtils.loadAnimation(this, R.anim.anti_clockwise);
		lin1 = new LinearInterpolator();
		anim1.setInterpolator(lin1);
		iv_layer2 = (ImageView) v.findViewById(R.id.iv_layer2);
		anim2 = AnimationUtils.loadAnimation(this, R.anim.clockwise);
		lin2 = new LinearInterpolator();
		anim2.setInterpolator(lin2);
		if (R.id.vs_bind1 == lb.getId()) {
			tv_celsius1 = tv_celsius;
			tv_pressure1 = tv_pressure;
			iv_layer11 = iv_layer1;
			iv_layer21 = iv_layer2;
			iv_line1 = iv_line;
			tv_pressure_symbol1 = tv_pressure_symbol;
			tv_celsius_symbol1 = tv_celsius_symbol;
			iv_layer1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The detector runs before btnid is set, so any gesture callback fired by this
					// event still sees the button from the previous touch.
					mGestureDetector.onTouchEvent(event);
					btnid = CommonUtil.BtnEvent.LEFTTOP;
					// Returning true consumes the whole touch sequence, so the detector keeps
					// receiving the move and up events.
					return true;
				}
			});
		} else if (R.id.vs_bind2 == lb.getId()) {
			tv_celsius2 = tv_celsius;
			tv_pressure2 = tv_pressure;
			iv_layer12 = iv_layer1;
			iv_layer22 = iv_layer2;
			iv_line2 = iv_line;
			tv_pressure_symbol2 = tv_pressure_symbol;
			tv_celsius_symbol2 = tv_celsius_symbol;
			iv_layer1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					btnid = CommonUtil.BtnEvent.RIGHTTOP;
					return true;
				}
			});
		} else if (R.id.vs_bind3 == lb.getId()) {
			tv_celsius3 = tv_celsius;
			tv_pressure3 = tv_pressure;
			iv_layer13 = iv_layer1;
			iv_layer23 = iv_layer2;
			iv_line3 = iv_line;
			tv_pressure_symbol3 = tv_pressure_symbol;
			tv_celsius_symbol3 = tv_celsius_symbol;
			iv_layer1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					btnid = CommonUtil.BtnEvent.LEFTBOTTOM;
					return true;
				}
			});
		} else if (R.id.vs_bind4 == lb.getId()) {
			tv_celsius4 = tv_celsius;
			tv_pressure4 = tv_pressure;
			iv_layer14 = iv_layer1;
			iv_layer24 = iv_layer2;
			iv_line4 = iv_line;
			tv_pressure_symbol4 = tv_pressure_symbol;
			tv_celsius_symbol4 = tv_celsius_symbol;
			iv_layer1.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					mGestureDetector.onTouchEvent(event);
					btnid = CommonUtil.BtnEvent.RIGHTBOTTOM;
					return true;
				}
			});
		}
		// Setting even an empty listener makes the view clickable, so taps on it do not reach
		// views behind it.
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
}
