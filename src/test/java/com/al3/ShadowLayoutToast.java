package com.al3;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: gives a text toast the platform's own toast layout as its view, as Android
 * does for apps that target an SDK below 30, so successCard can lay its cards into it.
 */
@Implements(Toast.class)
public class ShadowLayoutToast extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		int layout = Resources.getSystem().getIdentifier("transient_notification", "layout", "android");
		toast.setView(LayoutInflater.from(context).inflate(layout, null));
		return toast;
	}
}
