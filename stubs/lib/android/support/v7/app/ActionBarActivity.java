// Stands in for appcompat-v7's ActionBarActivity (not on Maven Central); the app uses only plain Activity members through it.
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike appcompat.
 */
public class ActionBarActivity extends Activity {

}
