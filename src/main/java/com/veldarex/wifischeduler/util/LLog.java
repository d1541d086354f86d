/*
 * Wraps android.util.Log so every tag carries the "wifischeduler:" prefix and a null message is
 * logged as an empty string. The force, w and e families always write, while i, v, d and n write
 * only when Constants.IS_DEBUG is true; n logs at error level and force at warning level. Each
 * family's format variant runs String.format and logs any formatting failure through the
 * three-argument e instead of throwing. The one-argument d, n and e take their tag from the
 * calling class through getTag, and toast shows debug-only messages through one reused Toast.
 */
package com.veldarex.wifischeduler.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.veldarex.wifischeduler.common.Constants;

/**
 * 공통 로그 클래스
 */
public class LLog {
	private static final String TAG = LLog.class.getSimpleName();

	private static final String PREFIX = "wifischeduler:";

	private static Toast mToast;

	private LLog() {}

	/***************************************************************************************
	 * Always write log.
	 ***************************************************************************************/
	public static void force(String prefixTag, String format, Object... args) {
        // A bad pattern or argument, such as "%d" given a String, makes String.format throw; the
        // catch logs that failure under this class's tag instead of passing it to the caller.
        try {
            Log.w(PREFIX + prefixTag, String.format(format, args));
        } catch (Exception e) {
            // This resolves to e(String, String, Throwable), not the format variant, so a failure
            // here cannot loop back into String.format.
            LLog.e(TAG, "Exception : ", e);
        }
    }

	public static void force(String prefixTag, String msg) {
        // Null becomes an empty string here, as in every message overload, so Log never receives a
        // null message.
        if (msg == null) {
            msg = "";
        }
		Log.w(PREFIX + prefixTag, msg);
	}

	public static void force(String prefixTag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "";
        }
		Log.w(PREFIX + prefixTag, msg, tr);
	}

	public static void force(String prefixTag, Throwable tr) {
		Log.w(PREFIX + prefixTag, tr);
	}

	/***************************************************************************************
	 * Warning log write.
	 ***************************************************************************************/
	public static void w(String prefixTag, String format, Object... args) {
        try {
            Log.w(PREFIX + prefixTag, String.format(format, args));
        } catch (Exception e) {
            LLog.e(TAG, "Exception : ", e);
        }
    }

	public static void w(String prefixTag, String msg) {
        if (msg == null) {
            msg = "";
        }
		Log.w(PREFIX + prefixTag, msg);
	}

	public static void w(String prefixTag, String msg, Throwable tr) {
        if (msg == null) {
            msg = "";
        }
		Log.w(PREFIX + prefixTag, msg, tr);
	}

	public static void w(String prefixTag, Throwable tr) {
		Log.w(PREFIX + prefixTag, tr);
	}

	/***************************************************************************************
	 * Information log write.
	 ***************************************************************************************/
	public static void i(String prefixTag, String format, Object... args) {
		// The debug check wraps the whole call, so outside debug the string is never formatted.
		if (Constants.IS_DEBUG) {
			try {
				Log.i(PREFIX + prefixTag, String.format(format, args));
			} catch (Exception e) {
				LLog.e(TAG, "Exception : ", e);
			}
		}
	}

	public static void i(String prefixTag, String msg) {
		if (!Constants.IS_DEBUG) {
			return;
		}
        if (msg == null) {
            msg = "";
        }
		Log.i(PREFIX + prefixTag, msg);
	}

	public static void i(String prefixTag, String msg, Throwable tr) {
		if (!Constants.IS_DEBUG) {
			return;
		}
        if (msg == null) {
            msg = "";
        }
		Log.i(PREFIX + prefixTag, msg, tr);
	}

	/***************************************************************************************
	 * Verbose log write.
	 ***************************************************************************************/
	public static void v(String prefixTag, String format, Object... args) {
		if (Constants.IS_DEBUG) {
			try {
				Log.v(PREFIX + prefixTag, String.format(format, args));
			} catch (Exception e) {
				LLog.e(TAG, "Exception : ", e);
			}
		}
	}

	public static void v(String prefixTag, String msg) {
		if (!Constants.IS_DEBUG) {
			return;
		}
        if (msg == null) {
            msg = "";
        }
		Log.v(PREFIX + prefixTag, msg);
	}

	public static void v(String prefixTag, String msg, Throwable tr) {
		if (!Constants.IS_DEBUG) {
			return;
		}
        if (msg == null) {
            msg = "";
        }
		Log.v(PREFIX + prefixTag, msg, tr);
	}

	/***************************************************************************************
	 * Debug log write.
	 ***************************************************************************************/
	public static void d(String msg) {
		// A call from a class named MainActivity logs under the tag "wifischeduler:MainActivity".
		d(getTag(), msg);
	}

	public static void d(String prefixTag, String format, Object... args) {
		if (Constants.IS_DEBUG) {
			try {
				Log.d(PREFIX + prefixTag, String.format(format, args));
			} catch (Exception e) {
				LLog.e(TAG, "Exception : ", e);
			}
		}
	}

	public static void d(String prefixTag, String msg) {
		if (!Constants.IS_DEBUG) {
			return;
		}
        if (msg == null) {
            msg = "";
        }
		Log.d(PREFIX + prefixTag, msg);
	}

	public static void d(String prefixTag, String msg, Throwable tr) {
		if (!Constants.IS_DEBUG) {
			return;
		}
        if (msg == null) {
            msg = "";
        }
		Log.d(PREFIX + prefixTag, msg, tr);
	}

	/***************************************************************************************
	 * Notice log write.
	 ***************************************************************************************/
	public static void n(String msg) {
		n(getTag(), msg);
	}

	public static void n(String prefixTag, String format, Object... args) {
        if (Constants.IS_DEBUG) {
            try {
                Log.e(PREFIX + prefixTag, String.format(format, args));
            } catch (Exception e) {
                LLog.e(TAG, "Exception : ", e);
            }
        }
    }

	public static void n(String prefixTag, String msg) {
		if (!Constants.IS_DEBUG) {
			return;
		}
		if (msg == null) {
			msg = "";
		}
		Log.e(PREFIX + prefixTag, msg);
	}

	public static void n(String prefixTag, String msg, Throwable tr) {
		if (!Constants.IS_DEBUG) {
			return;
		}
		if (msg == null) {
			msg = "";
		}
		Log.e(PREFIX + prefixTag, msg, tr);
	}

	/***************************************************************************************
	 * Error log write.
	 ***************************************************************************************/
	public static void e(String msg) {
		e(getTag(), msg);
	}

    /**
     * The error family has no IS_DEBUG check, so these lines are written in release builds too.
     */
    public static void e(String prefixTag, String format, Object... args) {
        try {
            Log.e(PREFIX + prefixTag, String.format(format, args));
        } catch (Exception e) {
            LLog.e(TAG, "Exception : ", e);
        }
    }

	public static void e(String prefixTag, String msg) {
        if (msg == null) {
            msg = "";
        }
		Log.e(PREFIX + prefixTag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (msg == null) {
			msg = "";
		}
		Log.e(PREFIX + tag, msg, tr);
	}

	/******************************************************************************************
	 * Dump a stack trace to the log.
	 ******************************************************************************************/
	public static String getStackTraceString(Throwable tr) {
		// Outside debug this returns an empty string, so a trace built with it never shows up
		// there.
		if (Constants.IS_DEBUG) {
			return Log.getStackTraceString(tr);
		} else {
			return "";
		}
	}


	/**
	 * Send to the debug terminal a low-level log message.
	 *
	 * @param priority A constant that is defined in the android.util
	 * @param tag      The name of the message tag
	 * @param msg      A content of the message
	 */
	public static void println(int priority, String tag, String msg) {
		// Unlike the other methods, this passes the caller's priority straight to Log, so any
		// level can be written, but only when IS_DEBUG is true.
		if (Constants.IS_DEBUG) {
			if (msg == null) {
				msg = "";
			}
			Log.println(priority, PREFIX + tag, msg);
		}
	}

	public static void toast(Context context, String msg) {
		try {
			if (Constants.IS_DEBUG) {
				String toastMessage = "[Debug] : " + msg;
				// One Toast is shared, so a new message replaces the text on screen instead of
				// queueing. It keeps the application context, so no activity is held past its end.
				if (mToast == null) {
					mToast = Toast.makeText(context.getApplicationContext(), toastMessage, Toast.LENGTH_SHORT);
				} else {
					mToast.setText(toastMessage);
				}
				mToast.show();
			}
		} catch (Exception e) {
			// Showing a Toast can throw, for example on a thread without a Looper; the failure and
			// the message go to Log.e so the caller never sees the exception.
			Log.e(TAG, "Can't show debug message!\n[NcLog] : " + msg + "\nCause : ", e);
		}
	}

	public static void printMethodLog(String tag) {
		if (!Constants.IS_DEBUG) {
			return;
		}

		Throwable currentThrow = new Throwable();
		StackTraceElement[] stacks = currentThrow.getStackTrace();

		if (stacks.length >= 2) {
			StackTraceElement preStack = stacks[1];

			StringBuilder sb = new StringBuilder();
			sb.append(preStack.getClassName()).append(".").append(preStack.getMethodName());
			sb.append("(").append(preStack.getFileName()).append(preStack.getLineNumber()).append(")");
			sb.append(" : start...");
			Log.d(tag, sb.toString());
		}
	}

	/**
	 * Returns the simple name of the class two frames up, or an empty string when the stack is too
	 * short or reading it fails.
	 */
	private static String getTag() {
		String tag = "";
		try {
			Throwable currentThrow = new Throwable();
			StackTraceElement[] stacks = currentThrow.getStackTrace();

			// Index 0 is getTag and index 1 is the d, n or e wrapper, so index 2 is that wrapper's
			// caller. "com.veldarex.wifischeduler.util.AlarmManager" gives "AlarmManager". Calling
			// getTag any other way yields the wrong class.
			if (stacks.length >= 3) {
				StackTraceElement preStack = stacks[2];
				int subIndex = preStack.getClassName().lastIndexOf(".");
				tag = preStack.getClassName().substring(subIndex + 1);
			}
		} catch (Exception e) {
			Log.w(TAG, "[NcLog][" + e + "]", e);
		}
		return tag;
	}
}
