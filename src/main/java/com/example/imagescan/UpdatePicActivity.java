package com.example.imagescan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalvivo.artistgallery.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本机图片（DCIM 与 Pictures）网格，点选一张后以 resultCode 0 返回其路径（COMMON_KEY）
 */
public class UpdatePicActivity extends Activity {
	private List<String> mPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择图片");
		scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		if (mPaths.size() == 0) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
		}
		final int size = getResources().getDisplayMetrics().widthPixels / 3;
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new ArrayAdapter<String>(this, 0, mPaths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = (ImageView) convertView;
				if (iv == null) {
					iv = new ImageView(getContext());
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
				}
				BaseApplication.getInstance().getImageLoader().displayImage("file://" + getItem(position), iv, BaseApplication.getInstance().getOptions());
				return iv;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(0, new Intent().putExtra("COMMON_KEY", mPaths.get(position)));
				finish();
			}
		});
		setContentView(grid);
	}

	private void scan(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.getName().startsWith(".")) {
				continue;
			}
			if (f.isDirectory()) {
				scan(f);
			} else if (f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
				mPaths.add(f.getAbsolutePath());
			}
		}
	}
}
