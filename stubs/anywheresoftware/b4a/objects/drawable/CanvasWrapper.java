// Stands in for B4A's runtime: written for this project from its callers, not B4A's own code.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ObjectWrapper;

import java.io.IOException;
import java.io.InputStream;

/** Draws on a view's background: Initialize gives the view a blank bitmap of its size. */
public class CanvasWrapper extends ObjectWrapper<Canvas> {
	private View target;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void Initialize(View view) {
		int w = view.getLayoutParams() != null ? view.getLayoutParams().width : view.getWidth();
		int h = view.getLayoutParams() != null ? view.getLayoutParams().height : view.getHeight();
		// The bitmap starts blank, while B4A's Canvas first draws the view's current background
		// onto it.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
		view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		target = view;
		setObject(new Canvas(bitmap));
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		getObject().drawLine(x1, y1, x2, y2, paint);
		// Redraws the view by itself, while in B4A the caller must invalidate the view to show
		// what was drawn.
		target.invalidate();
	}

	public static class BitmapWrapper extends ObjectWrapper<Bitmap> {
		public void Initialize(String dir, String name) throws IOException {
			try (InputStream in = Common.File.OpenInput(dir, name)) {
				setObject(BitmapFactory.decodeStream(in));
			}
		}
	}

	public static class RectWrapper extends ObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
