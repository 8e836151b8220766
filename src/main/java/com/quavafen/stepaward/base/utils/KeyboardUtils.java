/*
 * Shows and hides the soft keyboard through an InputMethodManager that each method looks up from
 * its context on every call. hideKeyboardIfActive checks isKeyboardActive before hiding. Only
 * hideKeyboardForActivity and isKeyboardActive handle a null manager. hideKeyboardForActivity uses
 * the window token of the activity's decor view, so it needs no particular view.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecryptor;

public class KeyboardUtils {

	public static void showKeyboard(final Context context, View viewToFocus) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(StringDecryptor.decryptStringAlt(""));
		imm.showSoftInput(viewToFocus, 0);
	}
	 
	public static void hideKeyboard(final Context context, View viewToFocus) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(StringDecryptor.decryptStringAlt(""));
		imm.hideSoftInputFromWindow(viewToFocus.getWindowToken(), 0);
	}
	
	public static void hideKeyboardForActivity(final Activity activity) {
		if (activity == null)
			return;
		
		InputMethodManager inputMgr = (InputMethodManager) activity
				.getSystemService(StringDecryptor.decryptStringAlt(""));
		if (inputMgr == null)
			return;
		
		inputMgr.hideSoftInputFromWindow(activity.getWindow().getDecorView()
				.getWindowToken(), 0);
	}
	
	public static void hideKeyboardIfActive(final Context context, View view) {
		if (isKeyboardActive(context)) {
			hideKeyboard(context, view);
		}
	}
	 
	public static boolean isKeyboardActive(Context context) {
		InputMethodManager mgr = (InputMethodManager) context.getSystemService(StringDecryptor.decryptStringAlt(""));
		// isActive() with no view argument reports whether some view is active for input, which is
		// not the same as the keyboard being visible.
		return mgr != null && mgr.isActive();
	}
}
