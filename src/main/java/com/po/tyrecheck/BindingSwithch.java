/*
 * Lists the stored cars as swipeable rows, lets the user pick one as the current car or clear its
 * four tyre values, and offers a button to add another car. Row labels come from the car count in
 * MySqlite, capped at ten, and row position p maps to carnumber p+1 both for database updates and
 * for the "currentcarnumber" preference. The shared set of open SwipeListLayouts is used to keep a
 * single row swiped open: opening a row closes the others, and touch-scrolling the list closes
 * them all. The header number shows the current car, taken from the database when exactly one car
 * exists and otherwise from preferences.
 */
package com.po.tyrecheck;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.po.swiplist.SwipeListLayout;
import com.po.utils.SPUtils;
import com.galdeno.CarDataBean;
import com.galdeno.MySqlite;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BindingSwithch extends BaseActivity {
	private ImageView ivBack;
	/**
	 * Row labels, filled once by getSqlitDataCount.
	 */
	private List<String> list = new ArrayList<String>(15);
	private ListAdapter listAdapter;
	/**
	 * Rows currently swiped open; updated by MyOnSlipStatusListener and emptied when the user
	 * starts a touch scroll.
	 */
	private Set<SwipeListLayout> sets = new HashSet<SwipeListLayout>();
	// 按钮添加车辆
	private Button button;
	private TextView textViewNumber;
	private TextView textViewHaoche;
	TextView textViewCurrent;
	/**
	 * Car number parsed from the header text; stays 0 if the single stored car has all four tyres
	 * at "0".
	 */
	int hh;
	private MySqlite mySqlite;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_swithch);
		mySqlite = new MySqlite(this);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		ListView lv_main = (ListView) findViewById(R.id.lv_main);

		listAdapter = new ListAdapter();
		lv_main.setAdapter(listAdapter);

		// Runs after the adapter is set, so its notifyDataSetChanged redraws the ListView with the
		// new labels.
		getSqlitDataCount();

		// 当前车序号
		textViewCurrent = (TextView) findViewById(R.id.textView_current);

		textViewNumber = (TextView) findViewById(R.id.textView_number);
		textViewHaoche = (TextView) findViewById(R.id.textView_haoche);
		lv_main.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a finger-driven scroll closes open rows; flings and the idle state leave
				// them open.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL
						&& sets.size() > 0) { // 如果有容器 并且开始滑动的时，
					// set集合无序，但是可以保证item不重复，...
					for (SwipeListLayout layouit : sets) {
						layouit.setStatus(SwipeListLayout.Status.Close, true);
						sets.remove(layouit); // 移除
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		// 添加车辆

		button = (Button) findViewById(R.id.bt_device);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MySqlite mySqlite = new MySqlite(BindingSwithch.this);
				int count = mySqlite.fintDataCount();
				Intent intent = new Intent(BindingSwithch.this,
						BindTypeActivity.class);
				intent.putExtra("tianjia", "saomiaoshoudong");
				// The new car number is one past the current count; for example, with 3 cars
				// stored the next screen receives "4".
				intent.putExtra("count", count + 1 + "");
				startActivity(intent);
				finish();
			}
		});
		 // With exactly one car, a record whose four tyre values are all "0" counts as no car: the
		 // list is hidden and the header shows the no-car text instead of a number.
		 if(mySqlite.fintDataCount()==1){
		 	CarDataBean carDataBean = mySqlite.findbyId();
		 	String s1=carDataBean.getTyreone();
		 	String s2=carDataBean.getTyretwo();
		 	String s3=carDataBean.getTyrethree();
		 	String s4=carDataBean.getTyrefour();
		 	if(s1.equals("0")&&s2.equals("0")&&s3.equals("0")&&s4.equals("0")){
		 		textViewNumber.setText(R.string.name_wuche);
		 		textViewHaoche.setVisibility(View.GONE);
		 		lv_main.setVisibility(View.GONE);
		 	}else{
		 		textViewNumber.setText("1");
				hh=Integer.parseInt(textViewNumber.getText().toString());
		 	}
		 }else{
			 	// With zero or several cars the header keeps its layout text unless a car number
			 	// was saved earlier by a row focus change or a delete.
			 	String number =(String) SPUtils.getParam(BindingSwithch.this, "currentcarnumber", "");
				if(number !=""){
					textViewNumber.setText(number);
					}
				Log.i("lxxnumber", number);
				hh=Integer.parseInt(textViewNumber.getText().toString());
		 }
			
		}

	// 添加item到集合里
	private void getSqlitDataCount() {
		MySqlite mySqlite = new MySqlite(this);
		int count = mySqlite.fintDataCount();
		// Adds one label per stored car until ten exist, so with 12 cars only labels 1 to 10
		// appear; labels are numbered by list size, not by database order.
		for (int i = 0; i < count; i++) {
			if (list.size() < 10) {
				list.add((list.size() + 1) + getString(R.string.haoche_string));
			}
		}
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Adapter over list; each row's position also identifies the car record, carnumber = position
	 * + 1.
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled row views are reused, and the listeners are reattached on every call so
			// they capture the current position.
			if (convertView == null) {
				convertView = LayoutInflater.from(BindingSwithch.this)
						.inflate(R.layout.slip_list_item, null);
			}
			final TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			tv_name.setText(list.get(position));

			final SwipeListLayout sll_main = (SwipeListLayout) convertView
					.findViewById(R.id.sll_main);
			TextView tv_delete = (TextView) convertView
					.findViewById(R.id.tv_delete);
			// Each bind installs a fresh status listener tied to this row's swipe layout.
			sll_main.setOnSwipeStatusListener(new MyOnSlipStatusListener(
					sll_main));
			tv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clearing closes the row, resets the four initdata flags to "1", zeroes the
					// car's tyre values in the database and makes that car current; for position 2
					// the update targets carnumber "3".
					sll_main.setStatus(SwipeListLayout.Status.Close, true);
					SPUtils.setInitParam(BindingSwithch.this, "initdata1", "1");
					SPUtils.setInitParam(BindingSwithch.this, "initdata2", "1");
					SPUtils.setInitParam(BindingSwithch.this, "initdata3", "1");
					SPUtils.setInitParam(BindingSwithch.this, "initdata4", "1");
					int dd = position + 1;
					String tt = dd + "";
					ContentValues values = new ContentValues();
					values.put("tyreone", "0");
					values.put("tyretwo", "0");
					values.put("tyrethree", "0");
					values.put("tyrefour", "0");
					mySqlite.update_cardata(values, "carnumber=?",
							new String[] { tt });
					Toast.makeText(BindingSwithch.this, getString(R.string.dizhiyiqingkong),
							Toast.LENGTH_SHORT).show();
					SPUtils.setParam(BindingSwithch.this, "currentcarnumber", "" +dd);
				}
			});
			// Both gaining and losing focus make this row's car current, because hasFocus is not
			// checked: the header is updated, and the selected number, the change flags and the
			// initdata flags are stored in preferences.
			tv_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					int dd = position + 1;
					textViewNumber.setText(dd + "");
					Log.i("lxxnumber", dd + "an");
					SPUtils.setParam(BindingSwithch.this, "changestate", true);
					SPUtils.setParam(BindingSwithch.this, "carnumbersave", dd
							+ "");
					SPUtils.setInitParam(BindingSwithch.this, "initdata1", "1");
					SPUtils.setInitParam(BindingSwithch.this, "initdata2", "1");
					SPUtils.setInitParam(BindingSwithch.this, "initdata3", "1");
					SPUtils.setInitParam(BindingSwithch.this, "initdata4", "1");
					SPUtils.setParam(BindingSwithch.this, "clicktag", "true");
					SPUtils.setParam(BindingSwithch.this, "currentcarnumber", dd + "");
				}
			});
			return convertView;
		}
	}

	// slipListview 的 滑动监听
	class MyOnSlipStatusListener implements
			SwipeListLayout.OnSwipeStatusListener {
		private SwipeListLayout slipListLayout;

		public MyOnSlipStatusListener(SwipeListLayout slipListLayout) {
			this.slipListLayout = slipListLayout;
		}

		@Override
		public void onStatusChanged(SwipeListLayout.Status status) {
			// Opening closes every other remembered row first and then records this one, so that
			// the set holds only the row just opened.
			if (status == SwipeListLayout.Status.Open) {
				// 如果有其他的item打开
				// 关闭其他的item
				if (sets.size() > 0) {
					for (SwipeListLayout s : sets) {
						s.setStatus(SwipeListLayout.Status.Close, true);
						sets.remove(s);
					}
				}
				// 保存当前打开的item
				sets.add(slipListLayout);
			} else {
				// Any status other than open drops the row from the set.
				if (sets.contains(slipListLayout)) {
					sets.remove(slipListLayout);
				}
			}
		}

		/**
		 * The animation start callbacks need no action here.
		 */
		@Override
		public void onStartCloseAnimation() {

		}

		@Override
		public void onStartOpenAnimation() {

		}

	}
}
