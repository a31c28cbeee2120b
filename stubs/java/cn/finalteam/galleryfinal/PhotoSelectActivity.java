// Stand-in for cn.finalteam.galleryfinal.PhotoSelectActivity (the GalleryFinal photo picker's screen), built in
// code. Gallery mode: a grid of the image files under the external storage's DCIM and Pictures folders (newest
// first); a tap checks or unchecks a photo, up to the configured maximum; "确定" answers the callback with the
// checked photos in the order checked. Camera mode ("camera" extra): takes a photo with the device's camera
// (ACTION_IMAGE_CAPTURE into a new file under DCIM/Camera) and answers with it when the camera returns OK.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoSelectActivity extends Activity {

	private final List<String> photos = new ArrayList<String>();
	private final List<String> checked = new ArrayList<String>();
	private final LruCache<String, Bitmap> thumbs = new LruCache<String, Bitmap>(60);
	private File cameraFile;
	private TextView title;
	private int size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("camera", false)) {
			if (savedInstanceState != null) {
				cameraFile = new File(savedInstanceState.getString("cameraFile"));
				return;
			}
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
			dir.mkdirs();
			cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
			try {
				Uri out = Uri.fromFile(cameraFile);
				// the output given as ClipData too, so the framework leaves the file Uri as it is
				Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out);
				capture.setClipData(ClipData.newRawUri("", out));
				startActivityForResult(capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1);
			} catch (ActivityNotFoundException e) {
				GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, "没有相机");
				finish();
			}
			return;
		}
		// This walks the folders directly, while the real picker asks MediaStore for its images.
		// Files MediaStore has not indexed show up here but not there.
		List<File> files = new ArrayList<File>();
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for (File f : files)
			photos.add(f.getAbsolutePath());
		for (String path : GalleryFinal.config.selected) {
			if (path != null && new File(path).isFile() && !checked.contains(path)) {
				checked.add(path);
				if (!photos.contains(path))
					photos.add(0, path);
			}
		}

		size = getResources().getDisplayMetrics().widthPixels / 3;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		title = new TextView(this);
		title.setTextSize(18);
		title.setPadding(size / 8, 0, 0, 0);
		bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		title.setGravity(Gravity.CENTER_VERTICAL);
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<PhotoInfo> result = new ArrayList<PhotoInfo>();
				for (String path : checked)
					result.add(info(path));
				GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, result);
				finish();
			}
		});
		bar.addView(ok);
		root.addView(bar);
		final GridView grid = new GridView(this);
		grid.setNumColumns(3);
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public Object getItem(int position) {
				return photos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView iv = (ImageView) convertView;
				if (iv == null) {
					iv = new ImageView(PhotoSelectActivity.this);
					iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
				String path = photos.get(position);
				iv.setImageBitmap(thumb(path));
				boolean on = checked.contains(path);
				int p = on ? size / 16 : 2;
				iv.setPadding(p, p, p, p);
				iv.setBackgroundColor(on ? 0xFF33B5E5 : 0);
				return iv;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = photos.get(position);
				if (checked.contains(path))
					checked.remove(path);
				else if (checked.size() >= GalleryFinal.config.maxSize)
					Toast.makeText(PhotoSelectActivity.this, "最多只能选择" + GalleryFinal.config.maxSize + "张", Toast.LENGTH_SHORT).show();
				else
					checked.add(path);
				showCount();
				adapter.notifyDataSetChanged();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		showCount();
	}

	private void showCount() {
		title.setText("已选 " + checked.size() + "/" + GalleryFinal.config.maxSize);
	}

	private static void collect(File dir, List<File> out) {
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			String name = f.getName().toLowerCase();
			if (f.isDirectory())
				collect(f, out);
			else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
					|| name.endsWith(".webp") || name.endsWith(".bmp"))
				out.add(f);
		}
	}

	private Bitmap thumb(String path) {
		Bitmap b = thumbs.get(path);
		if (b == null) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, o);
			o.inJustDecodeBounds = false;
			o.inSampleSize = 1;
			while (o.outWidth / (o.inSampleSize * 2) >= size && o.outHeight / (o.inSampleSize * 2) >= size)
				o.inSampleSize *= 2;
			b = BitmapFactory.decodeFile(path, o);
			if (b != null)
				thumbs.put(path, b);
		}
		return b;
	}

	private static PhotoInfo info(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		return new PhotoInfo(path, o.outWidth, o.outHeight);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null)
			outState.putString("cameraFile", cameraFile.getAbsolutePath());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && cameraFile.length() > 0) {
			List<PhotoInfo> result = new ArrayList<PhotoInfo>();
			result.add(info(cameraFile.getAbsolutePath()));
			GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, result);
		} else
			GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, "取消拍照");
		finish();
	}
}
