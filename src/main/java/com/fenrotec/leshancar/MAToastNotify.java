/*
 * Static helper that shows the given message as a short toast.
 */
package com.fenrotec.leshancar;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示
 */
public class MAToastNotify {
	public static void ToastNotify(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
