/*
 * Cuts a bitmap into a 3×3 grid and returns one cell, or renders a view into a new bitmap. Each
 * cell getter takes width/3 and height/3 as the cell size and passes Bitmap.createBitmap an offset
 * of column × cell width and row × cell height, where row and column are 0, 1 or 2. Integer
 * division drops the remainder: a 100×50 image gives 33×16 cells, the right column starts at x =
 * 66, and pixel column 99 and rows 48–49 fall in no cell. Each result is a separate Bitmap the
 * caller owns.
 */
package com.welsavel.qsm.app.core.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** 
 * 工具类 ， 用于处理3*3图片，将图片九等分方法
 * 
 *
 */

public class BitmapUtil {
		/**
		 * Bottom-middle cell: column 1, row 2, so x = width/3 and y = 2 × height/3.
		 */
		public static Bitmap getBitmapBottom(Bitmap bitmap) {
		 	int height = bitmap.getHeight();
	        int width = bitmap.getWidth();
	        int singleWidth = width / 3;
	        int singleHeight = height / 3;
	        return Bitmap.createBitmap(bitmap, singleWidth, singleHeight*2, singleWidth, singleHeight);
		}
		
		/**
		 * Bottom-left cell: x = 0, y = 2 × height/3.
		 */
		public static Bitmap getBitmapBottomLeft(Bitmap bitmap) {
	        int height = bitmap.getHeight();
	        int width = bitmap.getWidth();
	        int singleWidth = width / 3;
	        int singleHeight = height / 3;
	        return Bitmap.createBitmap(bitmap, 0, singleHeight*2, singleWidth, singleHeight);
		}
		
		/**
		 * Bottom-right cell: both offsets are twice the cell size.
		 */
		public static Bitmap getBitmapBottomRight(Bitmap bitmap) {
	        int height = bitmap.getHeight();
	        int width = bitmap.getWidth();
	        int singleWidth = width / 3;
	        int singleHeight = height / 3;
	        return Bitmap.createBitmap(bitmap, singleWidth*2, singleHeight*2, singleWidth, singleHeight);
		}
		
 
		/**
		 * Returns null for a null view. The bitmap has the view's current size, so a view that has
		 * not been laid out yet has width or height 0, which Bitmap.createBitmap rejects with
		 * IllegalArgumentException.
		 */
		public static Bitmap getBitmapFromView(View view) {
			if( view == null ){
				return null;
			}
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Shifts by the negative scroll offset so the visible scrolled content is drawn at the
			// bitmap's origin.
			canvas.translate(-view.getScrollX(), -view.getScrollY());
			view.draw(canvas);
			return bitmap;
		}
 
		/**
		 * Middle cell: column 1, row 1.
		 */
		public static Bitmap getBitmapCenter(Bitmap bitmap) {
			int height = bitmap.getHeight();
	        int width = bitmap.getWidth();
	        int singleWidth = width / 3;
	        int singleHeight = height / 3;
	        return Bitmap.createBitmap(bitmap, singleWidth, singleHeight, singleWidth, singleHeight);
		}
		
		public static Bitmap getBitmapCenterLeft(Bitmap bitmap) {
	        int height = bitmap.getHeight();
	        int width = bitmap.getWidth();
	        int singleWidth = width / 3;
	        int singleHeight = height / 3;
	        return Bitmap.createBitmap(bitmap, 0, singleHeight, singleWidth, singleHeight);
		}
		
		public static Bitmap getBitmapCenterRight(Bitmap bitmap) {
	        int height = bitmap.getHeight();
	        int width = bitmap.getWidth();
	        int singleWidth = width / 3;
	        int singleHeight = height / 3;
	        return Bitmap.createBitmap(bitmap, singleWidth*2, singleHeight, singleWidth, singleHeight);
		}
 
		/**
		 * Top-middle cell: x = width/3, y = 0.
		 */
		public static Bitmap getBitmapTop(Bitmap bitmap) {
			int height = bitmap.getHeight();
	        int width = bitmap.getWidth();
	        int singleWidth = width / 3;
	        int singleHeight = height / 3;
	        return Bitmap.createBitmap(bitmap, singleWidth, 0, singleWidth, singleHeight);
		}
		
		public static Bitmap getBitmapTopLeft(Bitmap bitmap) {
			int height = bitmap.getHeight();
	        int width = bitmap.getWidth();
	        int singleWidth = width / 3;
	        int singleHeight = height / 3;
	        return Bitmap.createBitmap(bitmap, 0, 0, singleWidth, singleHeight);
		}
		
		/**
		 * Top-right cell: x = 2 × width/3, y = 0.
		 */
		public static Bitmap getBitmapTopRight(Bitmap bitmap) {
			int height = bitmap.getHeight();
	        int width = bitmap.getWidth();
	        int singleWidth = width / 3;
	        int singleHeight = height / 3;
	        return Bitmap.createBitmap(bitmap, singleWidth*2, 0, singleWidth, singleHeight);
		}

};
