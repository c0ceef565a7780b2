/*
 * Static helpers for an Android app: dp-to-pixel conversion, a custom centered toast, hiding the
 * soft keyboard, a recent-search list kept in the default SharedPreferences, decimal truncation
 * and a jump back to MainActivity. The only state shared between calls is one cached Toast that
 * showToast reuses.
 */
package com.zenbetia.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.MainActivity;
import com.zenbetia.android.R;

import java.math.BigDecimal;

public class Utils {
	/**
	 * Created on the first showToast call with that call's Context, then reused so each new
	 * message replaces the view of the same instance.
	 */
	private static Toast toast;

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, so 5.
		return (int)(dp * density + 0.5f);

	}

	/**
	 * 弹窗
	 */
	public static void showToast(Context mContext, int imageId, String info,
			int type) {
		if (StringUtil.equalsNullOrEmpty(info)) {
			return;
		}
		try {
			View view = LayoutInflater.from(mContext).inflate(R.layout.toast,
					null);
			ImageView imageview = (ImageView) view
					.findViewById(R.id.toast_pic);
			imageview.setImageResource(imageId);
			TextView mTextView = (TextView) view.findViewById(R.id.toast_tv);
			mTextView.setText(info);
			if (toast == null) {
				toast = new Toast(mContext);
			}
			// Any type other than Toast.LENGTH_SHORT falls through to LENGTH_LONG.
			if (type == Toast.LENGTH_SHORT) {
				toast.setDuration(Toast.LENGTH_SHORT);
			} else {
				toast.setDuration(Toast.LENGTH_LONG);

			}
			toast.setView(view);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			// Inflation or display failures are only printed, never rethrown to the caller.
			e.printStackTrace();
		}
	}
	
	/**
	 * 隐藏键盘
	 */
	public static void hideKeyBoard(Activity context) {
		// Nothing happens without a focused view, because the window token is taken from it.
		if (context != null && context.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(context.getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
	
	/**
	 * Stores history under key kay as a ';'-joined string, newest first: value goes at the head,
	 * then up to 19 earlier entries follow in order, skipping blanks and copies of value. Saving
	 * "a" over "b;a;" gives "a;b;".
	 */
	public static void saveSearch(Context mContext, String value, String kay) {
		SharedPreferences Preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		int spaceNum = 19;
		String history = Preferences.getString(kay, "");
		StringBuffer buffer = new StringBuffer();
		buffer.append(value).append(";");
		if (history != null && !history.trim().equals("")) {
			String[] h = history.split(";");
			// The cap of 19 counts entries before filtering, so a skipped duplicate or blank
			// leaves the list shorter than 20.
			int size = spaceNum < h.length ? spaceNum : h.length;
			for (int i = 0; i < size; i++) {
				String item = h[i];
				if (item != null && !item.trim().equals("")
						&& !item.equals(value)) {
					buffer.append(item).append(";");
				}
			}
		}
		SharedPreferences.Editor Editor = Preferences.edit();
		Editor.putString(kay, buffer.toString());
		Editor.commit();
	}
	
	/**
	 * Truncates, never rounds, the fraction to at most num digits: (3.14159, 2) gives "3.14", and
	 * (2.5, 3) gives "2.5" because num is clamped to the digits present.
	 */
	public static String formatDecimal(double d, int num) {
		String str = String.valueOf(d);
		// Very large or small magnitudes print in scientific notation, so they are rewritten in
		// plain form first, e.g. 1.0E-4 becomes "0.00010".
		if (str.contains("E")) {
			str = BigDecimal.valueOf(d).toPlainString();
		}
		if (str.contains(".")) {
			String[] strs = str.split("\\.");
			if (strs.length > 1 && !StringUtil.equalsNullOrEmpty(strs[1])) {
				if (num > strs[1].length()) {
					num = strs[1].length();
				}
				str = strs[1].substring(0, num);
				str = strs[0] + "." + str;
			}
		}
		return str;
	}

	public static void intentToMain(Activity context, int key) {
		Intent intent = new Intent(context,MainActivity.class);
		// CLEAR_TOP finishes the activities above an existing MainActivity in the task instead of
		// stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
