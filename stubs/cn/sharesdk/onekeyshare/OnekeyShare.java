// Stand-in for ShareSDK's OnekeyShare: show() hands the share to Android's own send
// (ACTION_SEND, text/plain) with the title, the text and the link, naming the platform set.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
	public static final String EXTRA_PLATFORM = "platform";

	private String title;
	private String text;
	private String url;
	private String platform;

	/**
	 * Only title, text, url and platform are kept here; the other setters ignore their arguments,
	 * whereas ShareSDK passes them on to the share.
	 */
	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setLatitude(float latitude) {
	}

	public void setLongitude(float longitude) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, text + " " + url)
				.putExtra(EXTRA_PLATFORM, platform);
		context.startActivity(send);
	}
}
