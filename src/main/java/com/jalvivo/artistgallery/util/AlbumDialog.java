/*
 * Shows an untitled dialog pinned to the bottom and sized to the whole screen, with a square
 * picture area and two text actions. Clicks and dismissal go to an AlbumDialogInterface passed to
 * the constructor. onCreate inflates the layout, sizes the window and loads the stored user
 * picture through the application's image loader. The setSrc overloads replace that picture later,
 * so they work only after onCreate has bound update_pic.
 */
package com.jalvivo.artistgallery.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivo.artistgallery.R;
import com.jalvivo.artistgallery.base.BaseApplication;

public class AlbumDialog extends Dialog implements View.OnClickListener{
    private Context mContext;


    private ImageView update_pic;
    /**
     * Callbacks the owner implements: onUpdate and onSave come from the two text views, and
     * onDismiss comes after dismiss().
     */
    public interface  AlbumDialogInterface{
        void onDismiss();
        void onSave();
        void onUpdate();
    }
    private AlbumDialogInterface instance;

    public AlbumDialog(Context context,AlbumDialogInterface instance) {
        super(context);
        mContext = context;
        this.instance = instance;
    }

    @Override
    public void dismiss() {
        // The dialog closes first and the owner is told afterwards; the null check lets a dialog
        // built without a callback still close.
        super.dismiss();
        if(instance!=null)
        instance.onDismiss();
    }

    private View mPiclayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 可能需要在setContentView之前屏蔽标题
        setContentView(R.layout.album_dialog);
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//保证输入法始终不会遮挡Dialog
        dialogWindow.setType(1024);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 白色背景
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Width and height both take the full screen size in pixels, so the dialog covers the
        // whole display.
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
        setCancelable(true);


        mPiclayout = findViewById(R.id.update_pic_layout);
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // Setting the picture area's height to the screen width makes it square: a 1080 px wide
        // screen gives a 1080 x 1080 area, applied by the requestLayout call below.
        mPiclayout.getLayoutParams().height = width;


        update_pic = (ImageView)findViewById(R.id.update_pic);
        // Appends the saved user picture name to a fixed base address and loads it with the
        // application's shared display options.
        BaseApplication.getInstance().getImageLoader().displayImage("http://gallery.example/"+ BaseApplication.getInstance().getBaseSharePreference().readUserPic(), update_pic,  BaseApplication.getInstance().getOptions());
        mPiclayout.requestLayout();
        mPiclayout.setOnClickListener(this);

        TextView update_pic_tv = (TextView)findViewById(R.id.update_pic_tv);
        update_pic_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.onUpdate();
            }
        });


        TextView save_pic = (TextView)findViewById(R.id.save_pic);
        save_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.onSave();
            }
        });


    }

    public void setSrc(String path){
        BaseApplication.getInstance().getImageLoader().displayImage("file:///"+path,update_pic);
    }

    /**
     * Sets the bitmap directly, without going through the image loader.
     */
    public void setSrc(Bitmap bitmap){
     update_pic.setImageBitmap(bitmap);
    }

    /**
     * Registered for the picture area but empty, so tapping the picture does nothing.
     */
    @Override
    public void onClick(View v) {
    }

}
