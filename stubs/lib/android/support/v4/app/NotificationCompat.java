// Stands in for support-v4's NotificationCompat, whole (r7's lacks Style, BigTextStyle, Builder.setStyle and build()): the members the app uses, on android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {

	public static class Builder {
		private final Notification.Builder mBuilder;

		@SuppressWarnings("deprecation")
		public Builder(Context context) {
			mBuilder = new Notification.Builder(context);
		}

		public Builder setSmallIcon(int icon) {
			mBuilder.setSmallIcon(icon);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			mBuilder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			mBuilder.setContentText(text);
			return this;
		}

		public Builder setLargeIcon(Bitmap icon) {
			mBuilder.setLargeIcon(icon);
			return this;
		}

		@SuppressWarnings("deprecation")
		public Builder setSound(Uri sound) {
			mBuilder.setSound(sound);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			mBuilder.setContentIntent(intent);
			return this;
		}

		/**
		 * A null style throws NullPointerException in this stub. Support-v4's setStyle accepts
		 * null.
		 */
		public Builder setStyle(Style style) {
			mBuilder.setStyle(style.toPlatformStyle());
			return this;
		}

		public Notification build() {
			return mBuilder.build();
		}
	}

	public static abstract class Style {
		abstract Notification.Style toPlatformStyle();
	}

	public static class BigTextStyle extends Style {
		private CharSequence mBigText;

		public BigTextStyle bigText(CharSequence cs) {
			mBigText = cs;
			return this;
		}

		@Override
		Notification.Style toPlatformStyle() {
			return new Notification.BigTextStyle().bigText(mBigText);
		}
	}
}
