/*
 * Runs a collector-verification form titled "藏家认证": text fields, a sex radio group, a
 * single-choice row of five price TextViews, fourteen toggle type buttons, and up to five
 * swipeable rows that each hold a count spinner and a type spinner. OnViewClick routes every
 * click, either changing selection state or calling CheckedInput. CheckedInput validates the
 * fields in a fixed order and copies the values into instance fields. Only then does it call
 * RequestNetWork, which reads those same fields to build the POST. RequestNetWork must therefore
 * never run before a successful CheckedInput pass.
 */
package com.jalvivo.artistgallery.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.util.NetworkUtil;
import com.jalvivo.artistgallery.util.SystemUtil;
import com.jalvivo.artistgallery.util.Validation;
import com.jalvivo.artistgallery.view.SwipeView;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CollecConfirmActivity extends BaseActivity {
	private EditText et_name, et_phoho, et_wechat, et_school, his_prifile;
	private TextView price_1, price_2, price_3, price_4, price_5;
	private RadioGroup rg_sex;
	private RadioButton rb_men, rb_women;
	private LinearLayout ll_add_collec;
	private ImageButton ib_add_role;
	private List<TextView> mPrice;
	/**
	 * Radio-group state, later sent as "1" when it equals "男" and "2" otherwise, so it defaults to
	 * the "1" value until rb_women is checked.
	 */
	private String SexChecked = "男";

	// 存放未关闭的SwipeView的集合
	public List<SwipeView> unCloseSwipeViews;
	private Spinner sp_number, sp_types;
	/**
	 * mIndex is the selected price index, with 20 meaning none is chosen yet. CheckedInput refuses
	 * to submit while it is 20, and initPriceTextView skips restoring a previous view in that
	 * case.
	 */
	private int mCurrentPrice, mIndex = 20;
	private String name, photo, wechat, school, prifile, price;
	private StringBuilder builder, builder3, builder4;
	/**
	 * Rebuilt from scratch on every submit attempt, so values from an earlier failed attempt never
	 * accumulate.
	 */
	private ArrayList<String> attendList, numberLisr, holdTypeList;
	private BaseSharePreference baseShare;
	private List<Button> mTypes;
	private Button types_1, types_2, types_3, types_4, types_5, types_6,
			types_7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseShare = BaseApplication.getInstance().getBaseSharePreference();
		setTitle("藏家认证");
		setRightImage(R.drawable.close, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// initID looks up every view and wires the swipe rows, so any view field is null until it
		// returns.
		initID();
		
	}

	private void initID() {
		unCloseSwipeViews = new ArrayList<SwipeView>();
		et_name = (EditText) findViewById(R.id.et_name);
		et_phoho = (EditText) findViewById(R.id.et_phoho);
		et_wechat = (EditText) findViewById(R.id.et_wechat);
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		rb_men = (RadioButton) findViewById(R.id.rb_men);
		rb_women = (RadioButton) findViewById(R.id.rb_women);
		et_school = (EditText) findViewById(R.id.et_school);
		his_prifile = (EditText) findViewById(R.id.his_prifile);
		mPrice = new ArrayList<TextView>();
		mPrice.add((TextView) findViewById(R.id.price_1));
		mPrice.add((TextView) findViewById(R.id.price_2));
		mPrice.add((TextView) findViewById(R.id.price_3));
		mPrice.add((TextView) findViewById(R.id.price_4));
		mPrice.add((TextView) findViewById(R.id.price_5));
		mTypes = new ArrayList<Button>();
		mTypes.add((Button) findViewById(R.id.types_1));
		mTypes.add((Button) findViewById(R.id.types_2));
		mTypes.add((Button) findViewById(R.id.types_3));
		mTypes.add((Button) findViewById(R.id.types_4));
		mTypes.add((Button) findViewById(R.id.types_5));
		mTypes.add((Button) findViewById(R.id.types_6));
		mTypes.add((Button) findViewById(R.id.types_7));
		mTypes.add((Button) findViewById(R.id.types_8));
		mTypes.add((Button) findViewById(R.id.types_9));
		mTypes.add((Button) findViewById(R.id.types_10));
		mTypes.add((Button) findViewById(R.id.types_11));
		mTypes.add((Button) findViewById(R.id.types_12));
		mTypes.add((Button) findViewById(R.id.types_13));
		mTypes.add((Button) findViewById(R.id.types_14));
		attendList = new ArrayList<String>();
		numberLisr = new ArrayList<String>();
		holdTypeList = new ArrayList<String>();
		ll_add_collec = (LinearLayout) findViewById(R.id.ll_add_collec);
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_men:
					SexChecked = "男";
					break;
				case R.id.rb_women:
					SexChecked = "女";
					break;

				default:
					break;
				}
			}
		});
		// Binds the rows that the inflated layout already contains, giving each one the index it
		// has at this moment.
		initSwipeView();
		// Puts focus in the name field and schedules the soft keyboard for it.
		initEdit(et_name);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_collec;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ib_add_role:
			addRoleLayout();
			break;
		case R.id.tv_push:
			CheckedInput();
			break;
		case R.id.price_1:
			mCurrentPrice = 0;
			// Tapping the price that is already selected leaves the state unchanged, so mIndex is
			// not reset.
			if (mCurrentPrice != mIndex) {
				initPriceTextView();
			}

			break;
		case R.id.price_2:
			mCurrentPrice = 1;
			if (mCurrentPrice != mIndex) {
				initPriceTextView();
			}

			break;
		case R.id.price_3:
			mCurrentPrice = 2;
			if (mCurrentPrice != mIndex) {
				initPriceTextView();
			}

			break;
		case R.id.price_4:
			mCurrentPrice = 3;
			if (mCurrentPrice != mIndex) {
				initPriceTextView();
			}

			break;
		case R.id.price_5:
			mCurrentPrice = 4;
			if (mCurrentPrice != mIndex) {
				initPriceTextView();
			}

			break;
		case R.id.types_1:
			initTypesRadioButton(0);
			break;
		case R.id.types_2:
			initTypesRadioButton(1);
			break;
		case R.id.types_3:
			initTypesRadioButton(2);
			break;
		case R.id.types_4:
			initTypesRadioButton(3);
			break;
		case R.id.types_5:
			initTypesRadioButton(4);
			break;
		case R.id.types_6:
			initTypesRadioButton(5);
			break;
		case R.id.types_7:
			initTypesRadioButton(6);
			break;
		case R.id.types_8:
			initTypesRadioButton(7);
			break;
		case R.id.types_9:
			initTypesRadioButton(8);
			break;
		case R.id.types_10:
			initTypesRadioButton(9);
			break;
		case R.id.types_11:
			initTypesRadioButton(10);
			break;
		case R.id.types_12:
			initTypesRadioButton(11);
			break;
		case R.id.types_13:
			initTypesRadioButton(12);
			break;
		case R.id.types_14:
			initTypesRadioButton(13);
			break;
		}

	}

	/**
	 * Toggles one of the 14 type buttons; the selected flag is the only record of the choice and
	 * is read back in CheckedInput. Newly selected buttons turn white and deselected ones turn
	 * black.
	 */
	private void initTypesRadioButton(int pos) {
		Button button = mTypes.get(pos);
		Boolean selected = button.isSelected();
		button.setSelected(!selected);
		button.setTextColor(selected ? Color.BLACK : Color.WHITE);
	}

	private void initPriceTextView() {
		// Disables the tapped price and restores the previous one. For example, tapping price_2
		// and then price_4 moves mIndex from 20 to 1 and then to 3, and price_2 becomes enabled
		// and black again.
		mPrice.get(mCurrentPrice).setEnabled(false);
		mPrice.get(mCurrentPrice).setTextColor(Color.WHITE);
		if (mIndex != 20) {
			mPrice.get(mIndex).setEnabled(true);
			mPrice.get(mIndex).setTextColor(Color.BLACK);
		}

		mIndex = mCurrentPrice;
	}

	private void addRoleLayout() {
		// The limit counts every child of ll_add_collec, including rows present in the layout from
		// the start.
		if (ll_add_collec.getChildCount() >= 5) {
			showToast("最多添加5个");
		} else {
			final View roleLayout = View.inflate(this, R.layout.add_artist_item,
					null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = SystemUtil.dp2px(this, 6);
			ll_add_collec.addView(roleLayout, params);
			// The new row is the last child, so its index is childCount-1. The cast requires the
			// root of add_artist_item to be a SwipeView.
			initEvent((SwipeView) ll_add_collec.getChildAt(ll_add_collec
					.getChildCount() - 1), ll_add_collec.getChildCount() - 1);
		}

	}

	/**
	 * 给所有的Item设置监听事件
	 */
	private void initSwipeView() {
		for (int i = 0; i < ll_add_collec.getChildCount(); i++) {
			SwipeView swipeView = (SwipeView) ll_add_collec.getChildAt(i);
			initEvent(swipeView, i);
		}
	}

	/**
	 * 给每个item添加事件
	 * 
	 * @param swipeView
	 * @param position
	 */
	private void initEvent(final SwipeView swipeView, final int position) {

		// Keeps unCloseSwipeViews as the set of rows that are open or moving. Opening one row
		// closes every other tracked row, so at most one stays open through this path.
		swipeView
				.setOnSwipeStatusChangeListener(new SwipeView.OnSwipeStatusChangeListener() {
					@Override
					public void onOpen(SwipeView openSwipeView) {
						for (int i = 0; i < unCloseSwipeViews.size(); i++) {
							if (unCloseSwipeViews.get(i) != openSwipeView) {
								unCloseSwipeViews.get(i).close();
							}
						}

						if (!unCloseSwipeViews.contains(openSwipeView)) {
							unCloseSwipeViews.add(openSwipeView);
						}
					}

					@Override
					public void onClose(SwipeView closeSwipeView) {
						unCloseSwipeViews.remove(closeSwipeView);
					}

					@Override
					public void onSwiping(SwipeView swipingSwipeView) {
						// A row that starts swiping first closes all tracked rows and is then
						// recorded, so a later onOpen or onClose keeps the list consistent.
						closeAllLayout();

						if (!unCloseSwipeViews.contains(swipingSwipeView)) {
							unCloseSwipeViews.add(swipingSwipeView);
						}
					}
				});

		// Child 1 of the SwipeView acts as the delete control. The last remaining row cannot be
		// removed, so at least one count/type pair is always submitted.
		swipeView.getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ll_add_collec.getChildCount() == 1)
					showToast("至少上传一种拥有艺术品数量及类型");
				else {
					swipeView.fastClose();
					// position is the index captured at bind time. Rebinding every row afterwards
					// refreshes these indices: with rows 0, 1 and 2, deleting row 1 makes the old
					// row 2 rebind as position 1, so its later delete removes the right child.
					ll_add_collec.removeViewAt(position);
					initSwipeView();
				}

			}
		});

		// These fields are overwritten for each bound row and end up pointing at the last row
		// bound. CheckedInput looks the spinners up again per row instead of relying on them.
		sp_number = (Spinner) swipeView.findViewById(R.id.sp_number);
		sp_types = (Spinner) swipeView.findViewById(R.id.sp_types);
		// 数据选择器
		String[] roles = new String[] { "0~10", "10~20", "20~30", "30~40",
				"更多" };
		String[] roles2 = new String[] { "油画", "丙烯", "水墨", "水彩", "素描", "壁画",
				"版画", "插画 ", "雕塑", "影像", "装置", "综合材料", "行为", "其他" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, roles);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, roles2);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// A row keeps its adapters when initSwipeView binds it again, so its choices stay.
		if (sp_number.getAdapter() == null) {
			sp_number.setAdapter(adapter);
			sp_types.setAdapter(adapter1);
		}

	}

	/**
	 * 关闭所有展开的Item
	 */
	private void closeAllLayout() {
		for (int i = 0; i < unCloseSwipeViews.size(); i++) {
			unCloseSwipeViews.get(i).close();
		}

	}

	@SuppressLint("ShowToast")
	private void CheckedInput() {
		// Every field except the profile is trimmed, so a profile of only spaces passes the empty
		// check.
		name = et_name.getText().toString().trim();
		photo = et_phoho.getText().toString().trim();
		wechat = et_wechat.getText().toString().trim();
		school = et_school.getText().toString().trim();
		prifile = his_prifile.getText().toString();
		if (name.equals("") || name.length() == 0) {
			showToast("请输入正确姓名");
		} else if (!Validation.isNewPhoneNum(photo)) {
			showToast("请输入正确手机号");
		} else if (wechat.equals("") || wechat.length() == 0) {
			showToast("请输入微信号");
		} else if (school.equals("") || school.length() == 0) {
			showToast("请输入院校");
		} else if (prifile.equals("") || prifile.length() == 0) {
			showToast("请输入个人简介");
		} else if (mIndex == 20) {
			showToast("请选择关注艺术品的价格");
		} else {
			// The submitted price is the visible text of the chosen TextView, not its index.
			price = mPrice.get(mIndex).getText().toString();
			int i;
			attendList.clear();
			for (i = 0; i < mTypes.size(); i++) {
				if (mTypes.get(i).isSelected()) {
					attendList.add(Integer.toString(i));
				}
			}
			// Joins the selected button indices with commas and removes the trailing comma after
			// the last item. For example, selecting types_1 and types_4 gives "0,3"; with no
			// selection the builder stays empty.
			builder = new StringBuilder();
			for (i = 0; i < attendList.size(); i++) {
				builder.append(attendList.get(i) + ",");
				if (i == attendList.size() - 1) {
					builder.deleteCharAt(builder.length() - 1);
				}
			}
			// The type check happens after building, so an empty selection stops here before any
			// request.
			if(attendList.size()<1){
				showToast("请选择关注艺术品类型");
			}else{
				numberLisr.clear();
				holdTypeList.clear();
				// Spinner positions are sent one-based: choosing "10~20" (position 1) records
				// "1"+1, giving "2". Each row adds one entry to both lists, so they always have
				// equal length.
				for (i = 0; i < ll_add_collec.getChildCount(); i++) {
					SwipeView view = (SwipeView) ll_add_collec.getChildAt(i);
					sp_number = (Spinner) view.findViewById(R.id.sp_number);
					sp_types = (Spinner) view.findViewById(R.id.sp_types);
					numberLisr.add(Integer.toString((sp_number
							.getSelectedItemPosition() + 1)));
					holdTypeList.add(Integer.toString((sp_types
							.getSelectedItemPosition() + 1)));
				}
				Log.e("Tagggggggg", numberLisr.toString() + holdTypeList.toString());
				RequestNetWork();
			}
			

		}
	}

	private void RequestNetWork() {
		// When there is no network, no dialog opens and only a toast is shown.
		if (NetworkUtil.isNetworkAvailable(this)) {
			showProgressDialog();
			RequestParams params = new RequestParams();
			params.put("token", baseShare.readToken());
			params.put("mid", baseShare.readUserId());
			params.put("ByName", name);
			params.put("Sex", SexChecked.equals("男") ? "1" : "2");
			params.put("Telephone", photo);
			params.put("Weixin", wechat);
			params.put("School", school);
			params.put("Type", "4");
			params.put("Summary", prifile);
			params.put("Price", price);
			params.put("Attention", builder.toString());
			// List.toString produces bracketed text such as "[1, 3]", and that exact string is
			// what the server receives.
			params.put("Number", numberLisr.toString());
			params.put("Holdtype", holdTypeList.toString());
			AsyncHttpUtil.post("https://draw.example/index.php?m=Api&c=Draw&a="
					+ "change_master_info&token="
					+ "YOUR_API_TOKEN", params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode,
								JSONObject response) {
							super.onSuccess(statusCode, response);
							disMissDialog();
							// The stored collector flag is cleared only after the server reports
							// success; on failure the dialog closes, the server's message shows and
							// the screen stays open for another try.
							if (response.optInt("result") == 1) {
								baseShare.saveCangjia(false);
								showToast("提交信息成功");
								finish();
							} else {
								showToast(response.optString("msg", "服务器繁忙"));
							}
						}

						@Override
						public void onFailure(Throwable error) {
							// The progress dialog is dismissed on both outcomes, and on transport
							// failure the screen stays open for another try.
							super.onFailure(error);
							disMissDialog();
							showToast(error.toString());
						}
					});

		} else {
			showToast("无网络连接");
		}
	}

	@SuppressLint("ShowToast")
	private void initEdit(final EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();// 获取焦点

		// Shows the keyboard 998 ms later on the Timer's own thread. The task cancels the timer
		// after its single run so that the timer thread ends.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager =
						(InputMethodManager) editText.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
				timer.cancel();
			}
		}, 998);
		// Moves the cursor to the end of any text that is already present.
		editText.setSelection(editText.length());
	}

}
