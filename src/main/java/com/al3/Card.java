/*
 * Pairs an integer value with a bitmap, both set on construction.
 */
package com.al3;

import android.graphics.Bitmap;

class Card {
	int alise = 0;
	Bitmap bitmap;

	Card(int alise, Bitmap bitmap) {
		this.alise = alise;
		this.bitmap = bitmap;
	}

}
