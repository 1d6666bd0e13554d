// Stands in for support-v4's DrawerLayout (added after r7): the first child is the content, the second the drawer on the side of its layout_gravity, shown or hidden at once without sliding.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	/**
	 * Only the opened and closed callbacks exist here; support-v4's DrawerListener also has
	 * onDrawerSlide and onDrawerStateChanged.
	 */
	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener mListener;

	public DrawerLayout(Context context) {
		super(context);
	}

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getDrawer().setVisibility(View.GONE);
	}

	public void setDrawerListener(DrawerListener listener) {
		mListener = listener;
	}

	public void openDrawer(int gravity) {
		View drawer = findDrawerWithGravity(gravity);
		if (drawer.getVisibility() != View.VISIBLE) {
			drawer.setVisibility(View.VISIBLE);
			if (mListener != null) {
				mListener.onDrawerOpened(drawer);
			}
		}
	}

	public void closeDrawer(int gravity) {
		closeDrawer(findDrawerWithGravity(gravity));
	}

	public void closeDrawer(View drawerView) {
		if (drawerView.getVisibility() == View.VISIBLE) {
			drawerView.setVisibility(View.GONE);
			if (mListener != null) {
				mListener.onDrawerClosed(drawerView);
			}
		}
	}

	/** As in support-v4: a side without a drawer throws IllegalArgumentException. */
	private View findDrawerWithGravity(int gravity) {
		View drawer = getDrawer();
		int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		int drawerSide = Gravity.getAbsoluteGravity(((FrameLayout.LayoutParams) drawer.getLayoutParams()).gravity,
				getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		if (side != drawerSide) {
			throw new IllegalArgumentException("No drawer view found with gravity " + Integer.toHexString(gravity));
		}
		return drawer;
	}

	private View getDrawer() {
		return getChildAt(1);
	}
}
