/*
 * Edits one stored text, read with readSummer, and saves it to the server. The screen shows the
 * stored text with the keyboard raised; iv_delete clears it. The right-hand button validates the
 * text, and closes at once if the text is unchanged. Otherwise it posts the text with act "8" and
 * saves it locally only when the server answers result "1".
 */
package com.jalvivo.artistgallery.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.util.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAttendActivity extends BaseActivity{
    private BaseSharePreference baseShare;
    private EditText et_attend;
    /**
     * The value loaded at start. finishAndsetResult compares the edited text with it to skip the
     * request when nothing changed.
     */
    private String name;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseShare=BaseApplication.getInstance().getBaseSharePreference();
        initTitle();
        initID();
    }
    private void initID(){
        et_attend= (EditText) findViewById(R.id.et_attend_et);
         name=baseShare.readSummer();
        et_attend.setText(baseShare.readSummer());
        // Moves the cursor to the end of the loaded text before focus and the keyboard are
        // requested.
        setEditTextSelectionEnd(et_attend);
        initEdit(et_attend);
    }
    private void initTitle(){
        setTitle("参展经历");
        left_finish(R.drawable.left_finish);
        setRightText("保存");
        setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAndsetResult();
            }
        });
    }
    @Override
    public int getLayout() {
        return R.layout.activtity_editeattend;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()){
            case R.id.iv_delete:
                // Saving an empty field is then rejected with a toast.
                et_attend.setText("");
                break;
        }
    }
    private void setEditTextSelectionEnd(EditText editText){
        editText.setSelection(editText.length());
    }
    private void finishAndsetResult(){
        final String name=et_attend.getText().toString();
        if (TextUtils.isEmpty(name)){
            showToast("请输入参展经历");
        }else{
            // This field name is shadowed by the local copy of the new text, so this.name is
            // required to reach the loaded value.
            if (name.equals(this.name)){
                finish();
            }else{
                if (NetworkUtil.isNetworkAvailable(this)){
                    showProgressDialog();
                    RequestParams params=new RequestParams();
                    params.put("token",baseShare.readToken());
                    params.put("mid",baseShare.readUserId());
                    params.put("act","8");
                    params.put("txt",name);
                    AsyncHttpUtil.post("https://gallery-api.example/index.php?m=Api&c=Draw&a=change_member_info&token=YOUR_API_TOKEN", params, new JsonHttpResponseHandler(){
                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            disMissDialog();
                            try {
                                // The result is compared as a string. The local copy is updated
                                // only on success, so it changes only when the server accepts the
                                // text.
                                if(response.getString("result").equals("1")){
                                    baseShare.saveSummer(name);
                                    finish();
                                }else{
                                    showToast(response.getString("msg"));
                                }
                            } catch (JSONException e) {
                                // A parse error is only logged; the dialog was already dismissed
                                // above, so the screen stays open.
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Throwable throwable) {
                            showToast(throwable.toString());
                            disMissDialog();
                        }
                    });
                }else{
                    showToast("无网络连接");
                }
            }
        }
    }
    /**
     * Same pattern as in ConfirmActivity: focus now, then show the keyboard after 100 ms and
     * cancel the timer. The cursor is not moved here.
     */
    private void initEdit(final EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 100);
    }
}
