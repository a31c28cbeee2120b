package com.jalvivo.artistgallery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvivo.artistgallery.R;

/**
 * Circular image (cropped to its centre) with an optional outer and inner ring, each
 * border_thickness wide; a ring whose colour is not given is not drawn.
 */
public class RoundImageView extends ImageView {

	private int mThickness;
	private int mOutsideColor;
	private int mInsideColor;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path mPath = new Path();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		mThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		// Colour 0 marks a ring as absent, so a fully transparent colour draws no ring either.
		mOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		mInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		a.recycle();
		mPaint.setStyle(Paint.Style.STROKE);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius comes from the smaller side, so a non-square view still gets a centred
		// circle.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		if (mOutsideColor != 0) {
			// The outer ring is drawn first, and each ring takes mThickness off the radius: r 50
			// with thickness 4 leaves 46, then 42 for the image.
			r = drawRing(canvas, cx, cy, r, mOutsideColor);
		}
		if (mInsideColor != 0) {
			r = drawRing(canvas, cx, cy, r, mInsideColor);
		}
		mPath.reset();
		mPath.addCircle(cx, cy, r, Path.Direction.CW);
		// Save and restore keep the circular clip from affecting anything drawn after this view.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}

	/** draws a ring inside radius r and returns the radius left inside it */
	private float drawRing(Canvas canvas, float cx, float cy, float r, int color) {
		mPaint.setColor(color);
		mPaint.setStrokeWidth(mThickness);
		// A stroke is centred on its path, so drawing at r - thickness/2 keeps the whole ring
		// inside radius r.
		canvas.drawCircle(cx, cy, r - mThickness / 2f, mPaint);
		return r - mThickness;
	}
}
