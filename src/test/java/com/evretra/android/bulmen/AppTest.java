package com.evretra.android.bulmen;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.WebService;

/** The ground of the job tests: the web-service stand-in, the main looper and the screens the app opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startWebService() throws Exception {
		WebService.start();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (AsyncTasks run on real threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The condition gets up to 20 seconds. It is retried every 20 ms after idling the main
		// looper.
		long deadline = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < deadline) {
			idle();
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
			} catch (RuntimeException notYet) {
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/**
	 * Waits until the screen's lists stop changing: a pick in a list starts an AsyncTask that fills the next list,
	 * which picks its first row in turn. Each round runs a frame and lets the AsyncTasks queued so far finish.
	 */
	static void settle(Activity screen) throws Exception {
		List<Object> last = null;
		// The lists must look the same in three rounds in a row. One quiet round can fall between
		// two chained AsyncTasks.
		for (int quiet = 0; quiet < 3;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			final boolean[] done = { false };
			// A plain execute() queues AsyncTasks serially. This empty task's onPostExecute
			// therefore comes only after the tasks queued before it have run.
			new AsyncTask<Void, Void, Void>() {
				protected Void doInBackground(Void... none) {
					return null;
				}

				protected void onPostExecute(Void none) {
					done[0] = true;
				}
			}.execute();
			waitFor(() -> done[0]);
			List<Object> now = new ArrayList<Object>();
			lists(screen.getWindow().getDecorView(), now);
			// Adapters compare by identity, so a new adapter counts as a change even when its
			// count and selection match.
			quiet = now.equals(last) ? quiet + 1 : 0;
			last = now;
		}
	}

	private static void lists(View view, List<Object> state) {
		if (view instanceof Spinner) {
			Adapter adapter = ((Spinner) view).getAdapter();
			state.add(adapter);
			state.add(adapter == null ? 0 : adapter.getCount());
			state.add(((Spinner) view).getSelectedItemPosition());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lists(((ViewGroup) view).getChildAt(i), state);
			}
		}
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs create, start and resume. The idle then runs what those posted to the main
		// looper.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The next screen the app asked to open (from an activity or the application context), started. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Class<T> screen) throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		final Intent[] found = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent i = shadowOf(app).getNextStartedActivity();
				// Intents with no component or for another screen are taken off the queue and
				// lost. A later next() for them will not see them.
				while (i != null && (i.getComponent() == null || !screen.getName().equals(i.getComponent().getClassName()))) {
					i = shadowOf(app).getNextStartedActivity();
				}
				found[0] = i;
				return i != null;
			}
		});
		assertNotNull(found[0]);
		return start(screen, found[0]);
	}

	/** Sets the showing date picker to the day and confirms it, as a user does. */
	static void confirmDate(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertNotNull(picker);
		// The month is zero-based, as DatePicker expects: 0 is January.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Every text shown on the screen, top to bottom. */
	static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view is skipped along with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The stand-in's own script for the path, to put back after a test has replaced it. */
	@SuppressWarnings("unchecked")
	static WebService.Script script(String path) throws Exception {
		// This reads WebService's private static field "scripts" by name. Renaming that field
		// breaks every test that restores a script.
		Field scripts = WebService.class.getDeclaredField("scripts");
		scripts.setAccessible(true);
		return ((Map<String, WebService.Script>) scripts.get(null)).get(path);
	}

	/** A script standing for a request that gets no reply of the service: an error page comes instead. */
	static final WebService.Script NO_REPLY = r -> "<html><body>Service unavailable</body></html>";

	interface Steps {
		void run() throws Exception;
	}

	/** Runs the steps while the scripts get no reply, then puts the stand-in's own scripts back. */
	static void withoutReply(Steps steps, String... paths) throws Exception {
		WebService.Script[] own = new WebService.Script[paths.length];
		for (int i = 0; i < paths.length; i++) {
			// Each own script is saved before it is replaced, so the finally block can put it back
			// even when the steps throw.
			own[i] = script(paths[i]);
			WebService.script(paths[i], NO_REPLY);
		}
		try {
			steps.run();
		} finally {
			for (int i = 0; i < paths.length; i++) {
				WebService.script(paths[i], own[i]);
			}
		}
	}
}
