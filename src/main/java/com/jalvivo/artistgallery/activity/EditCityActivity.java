/*
 * Loads a region list from the server and shows it in a ListView under an inflated header row.
 * Tapping a row whose region_type is "1" stores its name and id in preferences and opens
 * EditCitySecondActivity with that id. Rows of other types and the header do nothing.
 */
package com.jalvivo.artistgallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.adapter.CityChoiceAdapter;
import com.jalvivo.artistgallery.base.BaseActivity;
import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.CityBean;
import com.jalvivo.artistgallery.bean.LocationBean;
import com.jalvivo.artistgallery.util.FastJsonUtils;
import com.jalvivo.artistgallery.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

import java.util.List;

public class EditCityActivity extends BaseActivity{
    private BaseSharePreference baseShare;
    private ImageView iv_location;
    private TextView tv_city;
    private ListView lv_city_item;
    private boolean isLocaSuss=false;
    private LocationBean locationBean;
    private CityBean mCity;
    /**
     * Filled only when the response arrives, and indexed by list position minus one because of the
     * header.
     */
    private List<CityBean.DataEntity> data;
    private CityChoiceAdapter mCityChoiceAdapter;
    private View view;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseShare= BaseApplication.getInstance().getBaseSharePreference();
        initTitle();
        initHeadView();
        initID();
        RequestData();
    }
    private void initHeadView(){
        // Inflated without a parent. initID adds it as the list header.
        view=View.inflate(this,R.layout.city_choice_location,null);
    }
    private void initID(){
        lv_city_item= (ListView) findViewById(R.id.lv_city_item);
        // The header goes in before RequestData sets the adapter, and it shifts every data row
        // down by one position.
        lv_city_item.addHeaderView(view);
        lv_city_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position!=0){
                    // position-1 converts a list position to a data index; for example, position 3
                    // reads data[2].
                    if (data.get(position-1).getRegion_type().equals("1")){
                        // The name and id are saved to preferences, and the id is also passed as
                        // the "id" extra.
                        baseShare.savePrivocnname(data.get(position-1).getRegion_name());
                        Intent i=new Intent(EditCityActivity.this,EditCitySecondActivity.class);
                        i.putExtra("id",data.get(position-1).getRegion_id());
                        baseShare.saveProvince(data.get(position-1).getRegion_id());
                        startActivity(i);
                    }
                }
            }
        });

    }


    private void initTitle(){
        setTitle("城市");
        left_finish(R.drawable.left_finish);
    }
    @Override
    public int getLayout() {
        return R.layout.activtity_editcity;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {

    }

    @Override
    public void OnViewClick(View v) {
        // No click is handled here; the id is read and ignored.
        v.getId();
    }
    /**
     * Without a network nothing is requested, and the list stays with only its header and no
     * message.
     */
    private void RequestData(){
        if (NetworkUtil.isNetworkAvailable(this)){
            showProgressDialog();
            RequestParams params=new RequestParams();
            params.put("token",baseShare.readToken());
            params.put("mid",baseShare.readUserId());
            AsyncHttpUtil.post("https://gallery-api.example/index.php?m=Api&c=Draw&a=get_city&token=YOUR_API_TOKEN",params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    disMissDialog();
                    super.onSuccess(statusCode, content);
                    // Parses the raw response text into a CityBean. A new adapter is built for
                    // each response.
                    mCity= FastJsonUtils.parseObject(content,CityBean.class);
                    data=mCity.getData();
                    mCityChoiceAdapter=new CityChoiceAdapter(EditCityActivity.this,data);
                    lv_city_item.setAdapter(mCityChoiceAdapter);
                }

                @Override
                public void onFailure(Throwable throwable, String content) {
                    disMissDialog();
                    super.onFailure(throwable, content);
                }
            });
        }
    }
}
