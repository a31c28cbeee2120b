/*
 * Two-option selector whose current choice arrives as the "sex" Intent extra. The chosen option is
 * held only in the enabled state of tv_men: disabled means option 1, enabled means option 2. On
 * save the choice becomes code "1" or "2", which is sent with act "2". On a result of "1" that
 * code is stored. The comparison with the launch value uses the labels, not the codes.
 */
package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.util.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSexActivity extends BaseActivity {


	private LinearLayout ll_women, ll_men;
	private TextView tv_men,tv_women;
	private ImageView iv_women, iv_men;
	private BaseSharePreference baseShare;
	private String sex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseShare = BaseApplication.getInstance().getBaseSharePreference();
		initTitle();
		initID();
		sex = getIntent().getStringExtra("sex");
		// Extra "男" selects option 1 and "女" selects option 2.
		if (sex.equals("男")) {
			selectSex(1);
		} else if (sex.equals("女")) {
			selectSex(2);
		} else {
			// Any other value also falls back to option 1, so saving without a tap sends "1",
			// because its label differs from the extra.
			selectSex(1);
		}
	}

	private void selectSex(int sexCode) {
		switch (sexCode) {
		case 1:
			// Disabling tv_men marks option 1 as chosen, and finishAndsetResult reads this flag;
			// the visible image shows the tick.
			tv_men.setEnabled(false);
			iv_men.setVisibility(View.VISIBLE);
			tv_women.setEnabled(true);
			iv_women.setVisibility(View.INVISIBLE);
			break;

		case 2:
			tv_men.setEnabled(true);
			iv_men.setVisibility(View.INVISIBLE);
			tv_women.setEnabled(false);
			iv_women.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void initID() {
		ll_women = (LinearLayout) findViewById(R.id.ll_women);
		ll_men = (LinearLayout) findViewById(R.id.ll_men);
		tv_men = (TextView) findViewById(R.id.tv_men);
		tv_women = (TextView) findViewById(R.id.tv_women);
		iv_women = (ImageView) findViewById(R.id.iv_women);
		iv_men = (ImageView) findViewById(R.id.iv_men);
	}

	private void initTitle() {
		setTitle("性别");
		left_finish(R.drawable.left_finish);
		setRightText("保存");
		setRightTextListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finishAndsetResult();
			}
		});
	}

	@Override
	public int getLayout() {
		return R.layout.activtity_editsex;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_men:
			selectSex(1);
			break;

		case R.id.ll_women:
			selectSex(2);
			break;
		}
	}

	private void finishAndsetResult() {
		String newSex ="";
		// Example: tapping ll_women calls selectSex(2), tv_men becomes enabled, and newSex is "2".
		if (!tv_men.isEnabled()) {
			newSex="1";
			if ("男".equals(sex)) {
				EditSexActivity.this.finish();
			}
		} else {
			newSex = "2";
			if ("女".equals(sex)) {
				EditSexActivity.this.finish();
			}
		}
	// Turns the code back into its label for comparison with the extra; for example, extra "女"
	// with code "2" gives "女", so no request is sent.
	final String chosenSex =  newSex.equals("1")?"男":"女";
		
		if (!chosenSex.equals(sex)) {
			if (NetworkUtil.isNetworkAvailable(EditSexActivity.this)) {
				showProgressDialog();
				RequestParams params = new RequestParams();
				params.put("token", baseShare.readToken());
				params.put("mid", baseShare.readUserId());
				params.put("act", "2");
				params.put("txt", newSex);
				// the stored value is the code sent to the server ("1" or "2")
				final String sexCode = newSex;
				AsyncHttpUtil
						.post("https://api.example/index.php?m=Api&c=Draw&a=change_member_info&token=YOUR_API_TOKEN",
								params,
								new JsonHttpResponseHandler() {

									@Override
									public void onSuccess(
											int statusCode,
											JSONObject response) {
										disMissDialog();
										try {
											// Only result "1" stores the code and closes the
											// screen; other results show the server's msg.
											if (response.getString("result")
													.equals("1")) {
												
												baseShare.saveSex(sexCode);
												EditSexActivity.this.finish();
											} else {
												showToast(response.getString("msg"));
											}
										} catch (JSONException e) {
											// Malformed responses show a generic busy toast and
											// keep the screen open.
											e.printStackTrace();
											showToast("服务器繁忙");
										}

									}

									@Override
									public void onFailure(Throwable e) {
										showToast(e.toString());
										disMissDialog();
									}
								});
			} else {
				showToast("无网络连接");
			}
		} else {
			EditSexActivity.this.finish();
		}

	}
}
