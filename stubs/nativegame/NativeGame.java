// Stand-in for the native (C++) game: Robolectric shadows of the project's native methods.
// Each call is recorded in CALLS, for tests and the start to read, and printed.
package nativegame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.pay.BSPay;
import org.dorvevia.social.BSSocialManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeGame {
	public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

	static void record(String call) {
		CALLS.add(call);
		System.out.println("native gets " + call);
	}

	@Implements(value = BSNativeInterface.class, isInAndroidSdk = false)
	public static class Interface {
		@Implementation
		protected static String CallC(String method, String param) {
			record("CallC(" + method + ", " + param + ")");
			return "";
		}
	}

	@Implements(value = BSPay.class, isInAndroidSdk = false)
	public static class Pay {
		@Implementation
		protected static void onPaySuccess() {
			record("onPaySuccess()");
		}

		@Implementation
		protected static void onPayFail() {
			record("onPayFail()");
		}
	}

	@Implements(value = BSSocialManager.class, isInAndroidSdk = false)
	public static class Social {
		@Implementation
		protected static void onInitFinish(int type, int status, String msg) {
			record("onInitFinish(" + type + ", " + status + ", " + msg + ")");
		}

		@Implementation
		protected static void onLoginFinish(int type, int status, String msg) {
			record("onLoginFinish(" + type + ", " + status + ", " + msg + ")");
		}

		@Implementation
		protected static void onQueryUserInfoFinish(int type, int status, String msg, String[] userInfo) {
			record("onQueryUserInfoFinish(" + type + ", " + status + ", " + msg + ", " + Arrays.toString(userInfo) + ")");
		}

		@Implementation
		protected static void onInviteFinish(int type, int status, String msg) {
			record("onInviteFinish(" + type + ", " + status + ", " + msg + ")");
		}
	}
}
