/*
 * Switches the status bar between light and dark content and sets its colour, using methods and
 * fields that the static block resolves once by reflection. A failed lookup prints its stack trace
 * and leaves its field null, or leaves lightStatusBarFlag at 0; callers check these fields for
 * null and fall back to window or decor-view changes. setStatusBarColor tries the int-argument
 * Activity method first. Otherwise it derives a flag from the colour's luminance and routes it
 * through setActivityLightStatusBar and setWindowLightStatusBar. Reflection failures are printed
 * and swallowed throughout, so no method here reports whether anything changed.
 */
package com.quavafen.stepaward.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils2 {

	private static Field layoutParamsFlagField;
	private static Method activityIntMethod;
	private static Method activityBooleanMethod;
	/**
	 * Stays 0 if its lookup fails, which makes the OR and AND-NOT in setViewLightStatusBar leave
	 * the visibility unchanged.
	 */
	private static int lightStatusBarFlag;
	
	static {
		 try {
			 	activityIntMethod = Activity.class.getMethod(
	        			StringDecryptor.decryptStringAlt(""), int.class);
			 } catch (NoSuchMethodException e) {
				e.printStackTrace();
			 }
		 
		 try {
			 activityBooleanMethod = Activity.class.getMethod(
	        			StringDecryptor.decryptStringAlt(""), boolean.class);
		 } catch (NoSuchMethodException e) {
			e.printStackTrace();
		 }
		 
		 try {
			layoutParamsFlagField = WindowManager.LayoutParams.class.getField(StringDecryptor.decryptStringAlt(""));
		 } catch (NoSuchFieldException e) {
			e.printStackTrace();
		 }
             
        try {
            Field clazz = View.class.getField(StringDecryptor.decryptStringAlt(""));
            lightStatusBarFlag = clazz.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
	
	public static void setActivityStatusBarMode(Activity activity, boolean light){
		setActivityLightStatusBar(activity, light, true);
	}
	
	/**
	 * setSystemUiVisibility is called only when the bit actually changes, which avoids redundant
	 * updates.
	 */
	private static void setViewLightStatusBar(View decorView, boolean isLight){
		int oldVis = decorView.getSystemUiVisibility();
		int newVis;
		if (isLight) {
			newVis = oldVis | lightStatusBarFlag;
		} else {
			newVis = oldVis & ~lightStatusBarFlag;
		}
		if (newVis != oldVis) {
			decorView.setSystemUiVisibility(newVis);
		}
	}
	
	/**
	 * For example, 0x333333 has a luminance of (38 + 75 + 15) * 51 >> 7 = 51, which is not below a
	 * threshold of 50.
	 */
	public static boolean isColorDark(int color, int threAlphaFactor) {
		return getColorLuminance(color) < threAlphaFactor;
	}
	
	/**
	 * The attributes are re-applied only when the reflected field differs from flag; if the lookup
	 * failed, nothing happens.
	 */
	private static void setWindowLayoutFlag(Window window,final int flag) {
		final WindowManager.LayoutParams winParams = window.getAttributes();
		if (layoutParamsFlagField != null) {
			try {
				if (layoutParamsFlagField.getInt(winParams) != flag) {
					layoutParamsFlagField.set(winParams, flag);
					window.setAttributes(winParams);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The reflected boolean method wins when present; without it, a false updateWindow makes the
	 * call do nothing.
	 */
	private static void setActivityLightStatusBar(Activity activity,boolean isLight,boolean updateWindow){
		if (activityBooleanMethod != null) {
			try {
				activityBooleanMethod.invoke(activity, isLight);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}else if(updateWindow){
			setWindowStatusBarMode(activity.getWindow(), isLight);
		}
	}	
	
	/**
	 * getDeclaredField searches only the runtime class of winParams, not its superclasses. This
	 * method only changes the LayoutParams object and returns true if the bits changed; it never
	 * calls setAttributes.
	 */
	private static boolean updateWindowFlagByReflection(WindowManager.LayoutParams winParams, String statusLightFlag, boolean on) {
		try {
            Field fieldObj = winParams.getClass().getDeclaredField(statusLightFlag);
            fieldObj.setAccessible(true);
            final int statusLightFlagInt = fieldObj.getInt(winParams);

            final Field f = winParams.getClass().getDeclaredField(StringDecryptor.decryptStringAlt(""));
            f.setAccessible(true);
            int bits = f.getInt(winParams);
            if (on) {
                bits |= statusLightFlagInt;
            } else {
                bits &= ~statusLightFlagInt;
            }
            if (f.getInt(winParams) != bits) {
                f.setInt(winParams, bits);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
		return false;
	}
	
	/**
	 * Below M the flag is toggled by reflection on LayoutParams. From M on it goes through the
	 * decor view's system UI visibility, and the reflected layout field is reset to 0.
	 */
	public static void setWindowStatusBarMode(Window window, boolean light){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			updateWindowFlagByReflection(window.getAttributes(),StringDecryptor.decryptStringAlt(""),light);
		} else {
			View decorView = window.getDecorView();
			if (decorView != null) {
				setViewLightStatusBar(decorView, light);
				setWindowLayoutFlag(window, 0);
			}
		}
	}
		
	public static void setStatusBarColor(Activity activity,int color){
		if (activityIntMethod != null) {
			try {
				activityIntMethod.invoke(activity, color);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}else {
			boolean isDark = isColorDark(color,50);
			
			if (layoutParamsFlagField != null) {
				// isDark serves both as the light flag and as updateWindow, so a false value does
				// nothing when the boolean method is missing.
				setActivityLightStatusBar(activity, isDark, isDark);
				Window window = activity.getWindow();
				setWindowLightStatusBar(window, color);
			} else {
				setActivityStatusBarMode(activity, isDark);
			}
		}
	}
	
	/**
	 * The colour is written into the reflected layout field. Below M it stops there; on M or later
	 * it always sets the light-status-bar visibility bit, whatever the colour.
	 */
	public static void setWindowLightStatusBar(Window window,final int color) {
        try {
            setWindowLayoutFlag(window, color);
            if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            	return;
            } else {
            	setViewLightStatusBar(window.getDecorView(), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The weights 38 + 75 + 15 sum to 128, and >> 7 divides by 128, so the result stays in 0 to
	 * 255, with white giving 255; alpha is ignored.
	 */
	public static int getColorLuminance(int color) {
		return (38 * ((0x00ff0000 & color) >> 16) + 75 * ((0x0000ff00 & color) >> 8) + 15 * (color & 0x000000ff)) >> 7;
	}
}
