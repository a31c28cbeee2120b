/*
 * Wraps a caller-supplied view in an untitled, full-width dialog pinned to the bottom with a
 * transparent background and animates it as a sliding sheet. When the window gains focus, the view
 * slides up from its own height to zero over 300 ms. dismiss runs the reverse slide and closes the
 * dialog only when that animation ends. Tapping the content view itself starts this animated
 * dismissal.
 */
package com.jalvivo.artistgallery.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil extends Dialog implements View.OnClickListener{
    private Context mContext;
    private View mContentView;


    public DialogUtil(Context context, View view) {
        super(context);
        mContext = context;
        mContentView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 可能需要在setContentView之前屏蔽标题
        setContentView(mContentView);
        Window dialogWindow = getWindow();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//保证输入法始终不会遮挡Dialog
        dialogWindow.setType(1024);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 这个属性可以使外层填充物的背景色为透明色(不是半透明色)
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Only the width is set to the screen width; the height is left as the window attributes
        // had it, so the view's own size decides it.
        lp.width = d.widthPixels;
        dialogWindow.setAttributes(lp);
        setContentView(mContentView);
        setCancelable(true);
        mContentView.setOnClickListener(this);

    }

    /**
     * Returns this same instance, typed as Dialog.
     */
    public Dialog getDialog(){
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == mContentView) {
            dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The slide-in runs on each focus gain, so it can replay when focus comes back. A 600 px
        // tall view starts at translationY 600 and moves to 0.
        if(hasFocus) {
            ObjectAnimator.ofFloat(mContentView, "translationY", new float[]{mContentView.getHeight(), 0}).setDuration(300).start();
        }
    }

    @Override
    public void dismiss() {
        // Replaces the plain dismiss so that the real close, DialogUtil.super.dismiss, waits for
        // the slide-out to end.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mContentView, "translationY", new float[]{0, mContentView.getHeight()});
        objectAnimator.setDuration(300).start();
        // The listener is added after start yet still gets onAnimationEnd, because the 300 ms
        // animation ends on a later frame.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                DialogUtil.super.dismiss();
            }
        });
    }

    /**
     * Runs the same slide-out, then closes the dialog and calls listener afterwards; listener must
     * be non-null, since it is called without a check.
     */
    public void dismiss(final OnDismissEvent listener) {
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mContentView, "translationY", new float[]{0, mContentView.getHeight()});
        objectAnimator.setDuration(300).start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                DialogUtil.super.dismiss();
                listener.onDismiss();
            }
        });
    }

    /**
     * Lets callers run code once the animated dismissal has finished.
     */
    public interface OnDismissEvent {
        void onDismiss();
    }
}
