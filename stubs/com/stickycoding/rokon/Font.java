/* Stand-in for the Rokon engine's font: a Paint with the given typeface and size. */
package com.stickycoding.rokon;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {

	public Paint paint = new Paint();

	public Font(Typeface typeface) {
		paint.setTypeface(typeface);
	}

	public void setFontSize(int size) {
		paint.setTextSize(size);
	}
}
