/*
 * Backs a list of region choices: each row shows the region name from the held CityBean.DataEntity
 * list, plus a forward arrow unless the region type is "3". setmStrings only swaps the list. The
 * caller must call notifyDataSetChanged afterwards for the list view to redraw.
 */
package com.jalvivo.artistgallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.bean.CityBean;

import java.util.List;

public class CityChoiceAdapter extends BaseAdapter {


    /**
     * getCount and getView read this list directly, so it must be set to a non-null list before
     * the adapter is attached.
     */
    private List<CityBean.DataEntity> mStrings;
    private listHolder mHolder;
    private Context mContext;

    public CityChoiceAdapter(Context mContext, List<CityBean.DataEntity> Strings) {
        this.mStrings =Strings;
        this.mContext = mContext;
    }
    public List<CityBean.DataEntity> getmStrings() {
        return mStrings;
    }

    public void setmStrings(List<CityBean.DataEntity> mStrings) {
        this.mStrings = mStrings;
    }

    @Override
    public int getCount() {
        return mStrings.size();
    }

    @Override
    public Object getItem(int position) {
        return mStrings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder made here is only kept when a row is inflated; for a recycled row it is
        // replaced by the one stored in the view's tag.
        mHolder = new listHolder();
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.city_list_item, null);
            mHolder.tv =(TextView)convertView.findViewById(R.id.tv_list_city);
            mHolder.iv_next=(ImageView)convertView.findViewById(R.id.iv_next);
            convertView.setTag(mHolder);}
        else
        {
            mHolder =(listHolder)convertView.getTag();
        }
        mHolder.tv.setText(mStrings.get(position).getRegion_name());
        // Type "3" hides the arrow with INVISIBLE rather than GONE, so the row keeps the arrow's
        // space and its text lines up with other rows. Example: type "2" shows the arrow.
        mHolder.iv_next.setVisibility(mStrings.get(position).getRegion_type().equals("3")?View.INVISIBLE:View.VISIBLE);
        return convertView;

    }

    class listHolder {
        TextView tv;
        ImageView iv_next;
    }
}
