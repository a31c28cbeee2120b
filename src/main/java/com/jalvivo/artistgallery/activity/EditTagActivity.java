/*
 * Edits the user's text tag, starting from the "tag" Intent extra. Saving trims the input and
 * rejects it when blank. It closes when the text matches the launch value, and otherwise hands the
 * text to saveSerview. That method posts act "4" with the text and, on result "1", stores it in
 * BaseSharePreference and closes the screen.
 */
package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.util.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人签名编辑Activity
 */
public class EditTagActivity extends BaseActivity  {

	private TextView price_1,price_2,price_3,price_4,price_5;
	private List<TextView> mPrice;
	private int mIndex =  20 ;
	private int mCurrentPrice;
	private EditText et_tag;
	private ImageView iv_delete;
	private String tag;
	private BaseSharePreference baseShare;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseShare = BaseApplication.getInstance().getBaseSharePreference();
		initTitle();
		initID();
		initText();
	}

	private void initText() {
		tag = getIntent().getStringExtra("tag");
		// The placeholder label is shown as empty, but tag keeps the label, so any non-blank entry
		// differs from it and is sent.
		et_tag.setText(tag.equals("点击设置个人签名")?"":tag);
		setEditTextSelectionEnd(et_tag);
	}

	private void initID() {
		// Only the text field is bound here; clicks on iv_delete are routed to OnViewClick by id.
		et_tag = (EditText) findViewById(R.id.et_tag);
	}

	private void initTitle() {
		setTitle("个人签名");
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
		return R.layout.activtity_edittag;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}
	
	@Override
	public void OnViewClick(View view) {
		switch (view.getId()) {
		case R.id.iv_delete:
			et_tag.setText("");
			break;
		}
	}
	
	private void finishAndsetResult() {
		String name = et_tag.getText().toString().trim();

		if (name.equals("")) {
			showToast("请输入个人签名");

		} else if (!tag.equals(name)) {
			saveSerview(name);

		} else {
			EditTagActivity.this.finish();
		}
	}

	/**
	 * Does nothing but toast when offline; otherwise the progress dialog is dismissed in both
	 * callbacks before any other handling.
	 */
	private void saveSerview(final String name) {
		if (NetworkUtil.isNetworkAvailable(EditTagActivity.this)) {
			showProgressDialog();
			RequestParams params = new RequestParams();
			params.put("token", baseShare.readToken());
			params.put("mid", baseShare.readUserId());
			params.put("act", "4");
			params.put("txt", name);
			AsyncHttpUtil
					.post("https://api.example/index.php?m=Api&c=Draw&a=change_member_info&token=YOUR_API_TOKEN",
							params,
							new JsonHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode,
										JSONObject response) {
									disMissDialog();
									try {
										if (response.getString("result")
												.equals("1")) {
											
											// The local copy changes only after the server reports
											// result "1".
											baseShare.saveTag(name);
											EditTagActivity.this.finish();
											
										} else {
											showToast(response.getString("msg"));
										}
									} catch (JSONException e) {
										// Missing keys in the response show a generic busy toast;
										// the screen stays open.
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
	}

	/**
	 * 设置光标由于编辑框最后
	 * 
	 * @param editText
	 */
	private void setEditTextSelectionEnd(EditText editText) {
		// length() is the character count, so the caret lands after the last character.
		editText.setSelection(editText.length());
	}
}
