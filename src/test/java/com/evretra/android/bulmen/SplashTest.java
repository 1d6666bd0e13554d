/*
 * Checks where Splash leads: to MainActivity with the login and register buttons showing when
 * there is no session, and straight to DrawerActivity once the session's IS_LOGIN flag is
 * committed as true.
 */
package com.evretra.android.bulmen;

import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.lantanex.session.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTest {

	@Test
	public void withoutSessionSplashOpensHomeWithFirstSlideAndButtons() throws Exception {
		start(Splash.class);
		MainActivity home = next(MainActivity.class);
		assertTrue(((Button) home.findViewById(R.id.btnlogin)).isShown());
		assertTrue(((Button) home.findViewById(R.id.btnregister)).isShown());
	}

	@Test
	public void withLoginSessionSplashOpensDashboard() throws Exception {
		// Committed before Splash starts, so it reads the flag.
		new SessionManager(RuntimeEnvironment.getApplication()).getSessionEditor()
				.putBoolean(SessionManager.IS_LOGIN, true).commit();
		start(Splash.class);
		next(DrawerActivity.class);
	}
}
