/*
 * Collects an artist certification form (name, phone, WeChat, school, profile, sex) and up to five
 * photos, then submits it in two steps. The grid's first two cells open the gallery or camera, and
 * the results fill mList, which feeds the preview grid. On submit, CheckedInput validates the
 * fields and RequestNetWork uploads every photo through UploadmorePic. upload then posts the form
 * with the returned image URLs as a JSON array. A result of 1 stores saveYishujia(false) and
 * closes the screen.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.ConfrimPicAdapter;
import com.jalvivo.artistgallery.adapter.GridPicAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.GetpicBean;
import com.jalvivo.artistgallery.util.GalleryConfig;
import com.jalvivo.artistgallery.util.NetworkUtil;
import com.jalvivo.artistgallery.util.UploadmorePic;
import com.jalvivo.artistgallery.util.Validation;
import com.jalvivo.artistgallery.view.NesGridVeiw;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmActivity extends BaseActivity{
    /**
     * Text of the selected sex button. It is kept current by initOldData and the group's change
     * listener, and upload sends "1" for the rb_men label and "2" for anything else.
     */
    private String SexChecked="男";
    private BaseSharePreference baseShare;
    /**
     * Local paths of the chosen photos, shared by both pick callbacks, the close listener, the
     * preview click and the upload. It is handed to mAdapter again after every change.
     */
    private ArrayList<String> mList;
    private ConfrimPicAdapter mAdapter;
    private NesGridVeiw pic_view;
    private GridPicAdapter mGridPicAdapter;
    private EditText et_name,et_wechat,his_prifile,et_school,et_phoho;
    private NesGridVeiw gridView;
    private TextView tv_push;
    /**
     * Form values captured by CheckedInput and read later by upload, so the request carries the
     * form as it was at the moment of submission.
     */
    private String name,photo,wechat,school,prifile;

    private RadioGroup rg_sex;
    private RadioButton rb_men,rb_women;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseShare= BaseApplication.getInstance().getBaseSharePreference();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mList=new ArrayList<String>();
        et_name= (EditText) findViewById(R.id.et_name);
        et_phoho= (EditText) findViewById(R.id.et_phoho);
        et_wechat= (EditText) findViewById(R.id.et_wechat);
        et_school= (EditText) findViewById(R.id.et_school);
        his_prifile= (EditText) findViewById(R.id.his_prifile);
        gridView= (NesGridVeiw) findViewById(R.id.grid_view);
        tv_push= (TextView) findViewById(R.id.tv_push);
        rg_sex= (RadioGroup) findViewById(R.id.rg_sex);
        rb_men= (RadioButton) findViewById(R.id.rb_men);
        rb_women= (RadioButton) findViewById(R.id.rb_women);
        // Runs before initEvent attaches the sex listener, so rg_sex.check fires no callback here
        // and initOldData has to set SexChecked itself.
        initOldData();
        pic_view= (NesGridVeiw) findViewById(R.id.pic_view);
        mGridPicAdapter=new GridPicAdapter(this);
        gridView.setAdapter(mGridPicAdapter);
        setTitle("艺术家认证");
        setRightImage(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmActivity.this.finish();
            }
        });
        // The adapter must exist before initEvent runs, because initEvent registers its close
        // listener.
        mAdapter=new ConfrimPicAdapter();
        mAdapter.setData(mList);
        pic_view.setAdapter(mAdapter);
        initEvent();
        initEdit(et_name);
    }

    @Override
    public int getLayout() {
        return R.layout.artist_certification_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
    }
    private void initOldData(){
        // An empty stored sex selects rb_men, and any non-empty stored value selects rb_women.
        int sex=baseShare.readConfirm_sex().equals("")?R.id.rb_men:R.id.rb_women;
        rg_sex.check(sex);
        SexChecked=sex==R.id.rb_men?"男":"女";
    }
    private void initEvent(){
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.rb_men:
                        SexChecked="男";
                        break;
                    case R.id.rb_women:
                        SexChecked="女";
                        break;
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 1 opens the camera, position 0 the gallery
                if (position==1){
                    // The limit is checked only before the picker opens, by an exact match with
                    // five.
                    if (mList.size()==5){
                        showToast("最多可上传5张");
                    }else{
                        // Camera results are appended to mList, so earlier picks stay in the list.
                        GalleryFinal.openCamera(1, GalleryConfig.openCameraConfig(), new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                for (PhotoInfo info:resultList){
                                    mList.add(info.getPhotoPath());
                                }
                                mAdapter.setData(mList);
                            }
                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {
                            }
                        });
                    }
                }
                if (position==0){
                    if (mList.size()==5){
                        showToast("最多可上传5张");
                    }else{
                        // The current paths are passed as the preselection with a limit of five.
                        // getReturnPathList then replaces mList with whatever the gallery returns.
                        GalleryFinal.openGalleryMuti(2,GalleryConfig.multiSelectConfig(5,mList), new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                getReturnPathList(resultList);
                            }
                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {
                            }
                        });
                    }
                }
            }
        });
        mAdapter.setOnCloseClickListener(new ConfrimPicAdapter.OnCloseClickListener() {
            @Override
            public void onCloseClick(int position) {
                // The adapter position equals the mList index, because the adapter is always fed
                // mList itself.
                mList.remove(position);
                mAdapter.setData(mList);
            }
        });
        pic_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(ConfirmActivity.this,YLXLargeImageView.class);
                intent.putExtra("PIC",mList.get(position));
                startActivity(intent);
            }
        });
    }
    @Override
    public void OnViewClick(View v) {
        switch(v.getId()){
            case R.id.tv_push:
                CheckedInput();
                break;
        }
    }
    /**
     * Checks the fields in order and shows a toast only for the first one that fails. The profile
     * is not trimmed, so it passes when it holds only spaces. The network step starts only when
     * every field passes and at least one photo is chosen.
     */
    private void CheckedInput(){
        name=et_name.getText().toString().trim();
        photo=et_phoho.getText().toString().trim();
        wechat=et_wechat.getText().toString().trim();
        school=et_school.getText().toString().trim();
        prifile=his_prifile.getText().toString();
        if (name.equals("")||name.length()==0){
            showToast("请输入正确姓名");
        }else if (!Validation.isNewPhoneNum(photo)){
            showToast("请输入正确手机号");
        }else if (wechat.equals("")||wechat.length()==0){
            showToast("请输入微信号");
        }else if (school.equals("")||school.length()==0){
            showToast("请输入院校");
        }else if (prifile.equals("")||prifile.length()==0){
            showToast("请输入个人简介");
        }else{
            if (mList.size()<1){
                showToast("至少上传一张照片");
                return;
            }
            RequestNetWork();
        }
    }
    /**
     * The success callback takes getP() from the first data entry of each returned bean, in the
     * returned order, and passes that list to upload. Without a network, only a toast is shown and
     * nothing is sent.
     */
    private void RequestNetWork(){
        if (NetworkUtil.isNetworkAvailable(this)){
            showProgressDialog();
            UploadmorePic.getInstance().updateMore(mList, this, new UploadmorePic.OnPicallUploadSuccess() {
                @Override
                public void onSuccess(List<GetpicBean> list) {
                    disMissDialog();
                    ArrayList<String> PicList=new ArrayList<String>();
                    for (int i=0;i<list.size();i++){
                        PicList.add(list.get(i).getData().get(0).getP());
                    }
                    upload(PicList);
                }
            });
        }else{
            showToast("无网络连接");
        }
    }
    /**
     * Clears the list before refilling it, so a gallery pick also drops photos that were added
     * earlier from the camera.
     */
    private void getReturnPathList(List<PhotoInfo> resultList){
        mList.clear();
        for (PhotoInfo info:resultList){
            mList.add(info.getPhotoPath());
            Log.e("宽>>>>高","width:"+info.getWidth()+">>>>height:"+info.getHeight());
        }
        mAdapter.setData(mList);
    }
    /**
     * Focuses the field, then shows the soft keyboard after 998 ms from the Timer's background
     * thread, and cancels the timer so that thread ends. The cursor moves to the end at once, not
     * after the delay.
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
        }, 998);
        editText.setSelection(editText.length());
    }
    /**
     * Sends the fields captured by CheckedInput, the sex code, a fixed Type of "2" and the URL
     * array, under its own progress dialog.
     */
    private void upload(ArrayList list){
        // builds a JSON array of {"img":url} objects
        StringBuilder sb=new StringBuilder();
        sb.append("[");
        for (int i=0;i<list.size();i++){
            String url= (String) list.get(i);
            sb.append("{\"img\":\""+url+"\"},");
            // Runs only for the last item and removes the comma just appended. For URLs a and b
            // the result is [{"img":"a"},{"img":"b"}]; for an empty list it is [].
            if (i==list.size()-1){
                sb.delete(sb.length()-1,sb.length());
            }
        }
        sb.append("]");
        Log.e("tag", sb.toString());
        RequestParams params=new RequestParams();
        params.put("token",baseShare.readToken());
        params.put("mid",baseShare.readUserId());
        params.put("ByName",name);
        params.put("Sex",SexChecked.equals("男")?"1":"2");
        params.put("Telephone",photo);
        params.put("Weixin",wechat);
        params.put("School",school);
        params.put("Type","2");
        params.put("Summary",prifile);
        params.put("CoverURL",sb.toString());
        params.put("phoneType","android");
        showProgressDialog();
        AsyncHttpUtil.post("https://gallery-api.example/index.php?m=Api&c=Draw&a=change_master_info&token=YOUR_API_TOKEN", params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                try {
                    // A JSON error such as a missing key falls through to the generic busy toast.
                    // Every branch dismisses the dialog.
                    if (response.getInt("result")==1){
                        disMissDialog();
                        showToast("提交信息成功");
                        baseShare.saveYishujia(false);
                        finish();
                    }else{
                        disMissDialog();
                        showToast(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    disMissDialog();
                    showToast("服务器繁忙");
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                disMissDialog();
                showToast(throwable.toString());
            }
        });
    }
}
