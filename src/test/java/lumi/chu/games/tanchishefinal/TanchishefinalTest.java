package lumi.chu.games.tanchishefinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.android.trivialdrivesample.util.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TanchishefinalTest {
	/**
	 * JUnit makes a new instance for each test, so each test drives its own activity through this
	 * controller.
	 */
	private final ActivityController<Tanchishefinal> controller =
			Robolectric.buildActivity(Tanchishefinal.class);

	private Tanchishefinal start() {
		// setup() runs create, start, post-create, resume and visible, so the activity is fully
		// resumed before any jiekou call.
		return controller.setup().get();
	}

	private static void idle() {
		// Runs the tasks posted to the main looper. The tests call it before checking any effect
		// that goes through the UI, such as a share, a toast or the pause screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String latestDialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	private static boolean logged(String tag, String message) {
		// Matches the whole message exactly, among all logs captured under that tag.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
	}

	@Test
	public void startsAndAnOtherStatusOnlyLogs() {
		Tanchishefinal activity = start();
		assertSame(activity, Tanchishefinal.instance);
		// Status 4 is not a handled case: jiekou returns 0 and only logs nowScore, which is 1
		// here.
		assertEquals(0, Tanchishefinal.jiekou(4, 1, 2));
		assertTrue(logged(Tanchishefinal.TAG, "nowScore=1"));
	}

	@Test
	public void sharesTheScoreOnTwitterAndFacebook() {
		Tanchishefinal activity = start();
		Tanchishefinal.jiekou(1, 42, 99);
		idle();
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The stub appends a space and the link after the text, hence startsWith rather than
		// equals; 42 is the nowScore argument.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
				"I  reached 42 points in 8 Bit SNAKE, Anyone else dare to challenge?"));
		assertEquals("Twitter", send.getStringExtra(OnekeyShare.EXTRA_PLATFORM));
		Tanchishefinal.jiekou(2, 7, 99);
		idle();
		assertEquals("Facebook", shadowOf(activity).getNextStartedActivity().getStringExtra(OnekeyShare.EXTRA_PLATFORM));
	}

	@Test
	public void rechargeIsUnpaidAndOnlyADeliveredOrderIsRead() {
		Tanchishefinal activity = start();
		Tanchishefinal.jiekou(5, 1, 2);
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("unpaid: je=2"));
		assertEquals(0, Tanchishefinal.jiekou(8, 1, 2));

		// A delivered order is accepted, and its je of "2" is what the next status-8 call returns,
		// once.
		assertTrue(activity.singleRechargeListener.notifyDeliverGoods(true, new RechargeOrder("2", "x")));
		assertEquals(2, Tanchishefinal.jiekou(8, 1, 2));
		assertEquals(0, Tanchishefinal.jiekou(8, 1, 2));

		// An order that is not prepared is refused and leaves nothing to read.
		assertFalse(activity.singleRechargeListener.notifyDeliverGoods(false, new RechargeOrder("3", "x")));
		assertEquals(0, Tanchishefinal.jiekou(8, 1, 2));
	}

	@Test
	public void showsThePauseScreenAndTheOffersWall() {
		start();
		Tanchishefinal.jiekou(9, 1, 2);
		idle();
		assertTrue(logged("SsjjPauseScreen", "pause screen shown"));
		Tanchishefinal.jiekou(10, 1, 2);
		// The offers-wall stub reports a change of 0, so the logged total is 0 points.
		assertTrue(logged(Tanchishefinal.TAG, "您剩余 0积分"));
	}

	@Test
	public void aGooglePlayPurchaseIsConsumedAndRead() {
		Tanchishefinal activity = start();
		// Message 5 asks for a Google Play purchase, and the stub helper starts the purchase
		// screen for sku 8bitsnake099.
		activity.iapHandler.sendEmptyMessage(5);
		idle();
		IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("8bitsnake099", purchase.intent.getStringExtra(IabHelper.EXTRA_SKU));
		// A result under another request code is left to super; the purchase stays pending.
		activity.onActivityResult(Tanchishefinal.RC_REQUEST + 1, Activity.RESULT_OK, purchase.intent);
		assertEquals(0, Tanchishefinal.jiekou(8, 1, 2));
		// receiveResult returns the result under the request code that the purchase was started
		// with, so the helper takes it. A success dialog follows, and status 8 then reads 1.
		shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, purchase.intent);
		assertEquals("支付成功", latestDialogTitle());
		assertEquals(1, Tanchishefinal.jiekou(8, 1, 2));

		activity.iapHandler.sendEmptyMessage(6);
		idle();
		purchase = shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled purchase grants nothing.
		shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, Tanchishefinal.jiekou(8, 1, 2));
	}

	@Test
	public void withoutGooglePlayAPurchaseOnlyShowsAMessage() {
		Tanchishefinal activity = start();
		// Set by reflection to imitate a device without Google Play billing, so message 1 starts
		// no purchase and shows only a notice.
		ReflectionHelpers.setField(activity, "iap_is_ok", false);
		activity.iapHandler.sendEmptyMessage(1);
		idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("提示", latestDialogTitle());
	}

	@Test
	public void anOwnedProductIsRestoredAtStartAndConsumed() {
		// A bare Activity with its own helper buys 8bitsnake499 first. The stub keeps owned
		// products in a static map, so the game's helper finds this product when the activity
		// starts.
		Activity store = Robolectric.buildActivity(Activity.class).setup().get();
		IabHelper helper = new IabHelper(store, "key");
		helper.launchPurchaseFlow(store, "8bitsnake499", 1, (result, info) -> { });
		Intent purchase = shadowOf(store).getNextStartedActivityForResult().intent;
		helper.handleActivityResult(1, Activity.RESULT_OK, purchase);

		start();
		// The restored product reads as 2 once, and because it was consumed, the inventory no
		// longer holds it.
		assertEquals(2, Tanchishefinal.jiekou(8, 1, 2));
		helper.queryInventoryAsync((result, inventory) ->
				assertFalse(inventory.hasPurchase("8bitsnake499")));
	}

	@Test
	public void destroyDisposesTheBillingHelper() {
		Tanchishefinal activity = start();
		controller.destroy();
		// onDestroy disposes the helper and clears mHelper; a later result under RC_REQUEST must
		// still return without throwing.
		assertNull(activity.mHelper);
		activity.onActivityResult(Tanchishefinal.RC_REQUEST, Activity.RESULT_OK, null);
	}
}
