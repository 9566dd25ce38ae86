/*
 * Hosts the native game as an Android activity and connects it to payments, sharing, ads and an
 * offers wall. The static jiekou entry point stores the scores on the single instance. It then
 * posts a code to adHandler for share, pause-screen ad or recharge, or, for status 8, reads and
 * clears the purchased-product code kept under "cpID" in the "sp" preferences. Google Play billing
 * runs through IabHelper: setup in onCreate sets iap_is_ok and queries the inventory, purchases
 * finish in mPurchaseFinishedListener, and consumption in mConsumeFinishedListener writes "cpID".
 * The recharge listener built in initSDK also writes "cpID", so the payment callbacks shown all
 * report to the game through that one key.
 */
package lumi.chu.games.tanchishefinal;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.vending.billing.IInAppBillingService;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.unionsy.sdk.OnSsjjAdsListener;
import com.unionsy.sdk.SsjjAdsManager;
import com.unionsy.sdk.SsjjPauseScreenManager;
import com.unionsy.sdk.offers.OnPointsChangeListener;
import com.unionsy.sdk.offers.SsjjOffersManager;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Tanchishefinal extends Cocos2dxActivity implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Built in initSDK and handed to the operate center each time adHandler starts a recharge; it
	 * records delivered orders under "cpID".
	 */
	SingleOperateCenter.SingleRechargeListener singleRechargeListener;


	OperateCenterConfig mOpeConfig;
	/**
	 * Static so that the static adHandler can reach it; assigned in initSDK.
	 */
	static SingleOperateCenter mOpeCenter;

	/**
	 * Set in onCreate; the static jiekou and adHandler dereference it, so they rely on onCreate
	 * having run first.
	 */
	static Tanchishefinal instance = null;

	int mTank;

	private TextView tv;
	private IInAppBillingService billingservice;
	// Debug tag, for logging
	static final String TAG = "TrivialDrive";

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	// The helper object
	IabHelper mHelper;

	private ArrayList<String> price_list;
	private ArrayList<String> sku_list;

	/**
	 * Play product IDs launched by iapHandler codes 3, 1 and 2 in index order, so code 3 launches
	 * skus[0].
	 */
	private String[] skus = { "android.test.purchased", "8bitsnake999",
			"coins_100", };

	/**
	 * Coin packs launched by iapHandler codes 5, 6 and 7; index plus one is the value written to
	 * "cpID" after consumption, so productID[1] becomes "2".
	 */
	private String[] productID = { "8bitsnake099", "8bitsnake499",
			"8bitsnake999" };

	private String[] chanpinID = { "cp1", "cp2", "cp3" };

	/**
	 * False until IabHelper setup reports success; while it is false, every purchase code shows an
	 * error dialog instead of starting the flow.
	 */
	private boolean iap_is_ok = false;

	SharedPreferences mSp;
	/**
	 * Preferences file "sp", opened in onCreate; its "cpID" entry is the hand-off slot between the
	 * payment callbacks and jiekou status 8.
	 */
	private SharedPreferences sp = null;
	/**
	 * Last scores passed in through jiekou; nowscore is written into the share text.
	 */
	private int nowscore=0;
	private int maxscore=0;

	// Message handler for the buttons
	Handler iapHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Maps a message code to a purchase launch; each launch passes RC_REQUEST so that
			// onActivityResult can route the result back to mHelper.
			switch (msg.what) {
			case 0:
				tv.setText(price_list.get(0) + "\n" + price_list.get(1));
				break;
			case 5:
				if (iap_is_ok)
					mHelper.launchPurchaseFlow(Tanchishefinal.this,
							productID[0], RC_REQUEST,
							mPurchaseFinishedListener);
				else
					showMessage(
							"提示",
							"Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
				break;
			case 6:
				if (iap_is_ok)
					mHelper.launchPurchaseFlow(Tanchishefinal.this,
							productID[1], RC_REQUEST,
							mPurchaseFinishedListener);
				else
					showMessage(
							"提示",
							"Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
				break;
			case 7:
				if (iap_is_ok)
					mHelper.launchPurchaseFlow(Tanchishefinal.this,
							productID[2], RC_REQUEST,
							mPurchaseFinishedListener);
				else
					showMessage(
							"提示",
							"Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
				break;
			case 1:
				if (iap_is_ok)
					mHelper.launchPurchaseFlow(Tanchishefinal.this, skus[1],
							RC_REQUEST, mPurchaseFinishedListener);
				else
					showMessage(
							"提示",
							"Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
				break;
			case 2:
				if (iap_is_ok)
					mHelper.launchPurchaseFlow(Tanchishefinal.this, skus[2],
							RC_REQUEST, mPurchaseFinishedListener);
				else
					showMessage(
							"提示",
							"Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
				break;
			case 3:
				if (iap_is_ok)
					mHelper.launchPurchaseFlow(Tanchishefinal.this, skus[0],
							RC_REQUEST, mPurchaseFinishedListener);
				else
					showMessage(
							"提示",
							"Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
				break;
			default:
				break;
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);
			// Failed or cancelled purchases stop here: nothing is consumed and no dialog is shown.
			if (result.isFailure()) {
				return;
			}
			Log.d(TAG, "Purchase successful.");
			// Coin packs are consumed so they can be bought again; "cpID" is written only once
			// consumption succeeds, in mConsumeFinishedListener.
			if (purchase.getSku().equals(productID[0])
					|| purchase.getSku().equals(productID[1])
					|| purchase.getSku().equals(productID[2])) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				showMessage("支付成功", "成功购买金币");
			}
			// This check is separate from the one above; "8bitsnake999" is both productID[2] and
			// skus[1], but it matches only the first branch, so it is consumed once.
			if (purchase.getSku().equals("coins_100")
					|| purchase.getSku().equals("android.test.purchased")) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (purchase.getSku().equals("double_income")) {
				showMessage("支付成功", "成功购买双倍经验");
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			// Only a successful consume records the product; a failed one leaves "cpID" as it was.
			if (result.isSuccess()) {
				Log.d(TAG, "消耗成功运行");
				// Each match maps a product to its code, [0] to "1", [1] to "2" and [2] to "3";
				// commit writes synchronously, so a jiekou status 8 call that follows sees the
				// value.
				if (purchase.getSku().equals(productID[0])) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("cpID", "1");
					editor.commit();
				}
				if (purchase.getSku().equals(productID[1])) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("cpID", "2");
					editor.commit();
				}
				if (purchase.getSku().equals(productID[2])) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("cpID", "3");
					editor.commit();
				}
			}
		}
	};

	// Listener that's called when we finish querying the items we own;
	// unconsumed coin purchases are recorded and consumed here
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "查询库存完成");
			Log.d(TAG, "Query inventory finished.");
			if (result.isFailure()) {
				return;
			}
			Log.d(TAG, "Query inventory was successful.");
			// Restored double_income or coins_100 purchases only show a dialog; nothing is stored
			// or consumed for them here.
			if (inventory.hasPurchase("double_income")) {
				showMessage("成功Restore双倍金币", "查询到有双倍金币需要恢复");
			} else if (inventory.hasPurchase("coins_100")) {
				showMessage("成功Restore100金币", "查询到有100金币需要恢复");
			}
			// Because of the else-if chain, one query restores at most one leftover coin pack.
			// "cpID" is written before consuming, and the consume callback writes the same code
			// again on success.
			if (inventory.hasPurchase(productID[0])) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("cpID", "1");
				editor.commit();
				mHelper.consumeAsync(inventory.getPurchase(productID[0]),
						mConsumeFinishedListener);
			} else if (inventory.hasPurchase(productID[1])) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("cpID", "2");
				editor.commit();
				mHelper.consumeAsync(inventory.getPurchase(productID[1]),
						mConsumeFinishedListener);
			} else if (inventory.hasPurchase(productID[2])) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("cpID", "3");
				editor.commit();
				mHelper.consumeAsync(inventory.getPurchase(productID[2]),
						mConsumeFinishedListener);
			}
		}
	};

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		nowscore = 0;
		maxscore = 0;
		// instance and sp are set before any SDK starts, because the callbacks and jiekou read
		// both.
		instance = this;
		sp = instance.getSharedPreferences("sp", MODE_PRIVATE);

		ShareSDK.initSDK(this);
		initSKUList();
		initSDK();
		

		SsjjAdsManager.init(this);
		SsjjPauseScreenManager.preLoad(this);

		// Setup is asynchronous: iap_is_ok stays false until it finishes, and the inventory query
		// that restores unconsumed coin packs runs only after a successful setup.
		mHelper = new IabHelper(this, "YOUR_BASE64_PUBLIC_KEY");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished: " + result);
				iap_is_ok = result.isSuccess();
				if (iap_is_ok)
					mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	private void initSKUList() {
		// Must exist before the recharge listener delivers an order, since notifyDeliverGoods
		// appends to it.
		mSKUList = new ArrayList<String>();

	}

	static {
		// Loads the native game library when the class is initialised, before any activity method
		// runs.
		System.loadLibrary("game");
	}
	/**
	 * Receives the codes posted by the static jiekou; every case uses instance. Codes 1 and 2 open
	 * the share panel for one named platform, and code 3 shows the pause-screen ad.
	 */
	private static Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				instance.showShare(false, "Twitter", true);
				break;
			case 2:
				instance.showShare(false, "Facebook", true);
				break;
			case 3:
				SsjjPauseScreenManager.show(instance, mOnSsjjAdsListener);
				break;
			case 5:
				// The operate center is initialised with the recharge listener right before each
				// recharge; the amount string and goods name are passed on as written.
				mOpeCenter.init(instance, instance.singleRechargeListener);
				mOpeCenter.recharge(instance, "2", "一小包金币");

				break;
			case 6:
				mOpeCenter.init(instance, instance.singleRechargeListener);
				mOpeCenter.recharge(instance, "4", "中包金币");

				break;
			case 7:
				mOpeCenter.init(instance, instance.singleRechargeListener);
				mOpeCenter.recharge(instance, "6", "一大包金币");

				break;
			}
		}
	};

	private ArrayList<String> mSKUList;

	private void initSDK() {
		mOpeCenter = SingleOperateCenter.getInstance();
		// Configures the operate center for portrait, non-debug use with excess payment support.
		new OperateCenterConfig.Builder(this)
				.setDebugEnabled(false).setOrientation(Configuration.ORIENTATION_PORTRAIT)
				.setSupportExcess(true)
				.setGameKey("YOUR_GAME_KEY").setGameName("8Bit SNAEK").build();

		singleRechargeListener = 
				new SingleOperateCenter.SingleRechargeListener() {
					@Override
					public void onRechargeFinished(String result) {
						Log.d(TAG, "Pay: [" + result + "]");
						showInToast(result);
					}

					@Override
					public synchronized boolean notifyDeliverGoods(
							boolean prepared, RechargeOrder order) {
						// Goods are delivered only for a prepared order: it is logged in mSKUList,
						// its getJe() value is stored in "cpID" and true is returned; otherwise
						// nothing is recorded and false is returned.
						if (prepared) {
							Log.d(TAG, "单机充值发放物品, [" + order + "]");
							showInToast("发放物品, " + order);
							mSKUList.add("您花费 " + order.getJe() + "元， 购买了 "
									+ order.getGoods());
							
							SharedPreferences.Editor editor = sp.edit();
							// Stores the order's getJe() string as it is; jiekou status 8 turns
							// only "1", "2" or "3" into a nonzero result, and any other value into
							// 0.
							editor.putString("cpID",order.getJe());
							
							editor.commit();
							return true;
						} else {
							Log.d(TAG, "单机充值查询到的订单状态不正常，建议不要发放物品");
							return false;
						}
					}
				};

	}

	private void showInToast(String mess) {
		Toast.makeText(this, mess, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		// IabHelper gets the first chance at the result; if it is gone after onDestroy, or does
		// not claim the request code, the superclass handles it.
		if (mHelper == null
				|| !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}

	}

	/**
	 * We're being destroyed. It's important to dispose of the helper here!
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Setting mHelper to null after dispose makes later onActivityResult calls fall through to
		// super.
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		// Logs the message as an error before showing it in a plain dialog.
		alert("Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Used for the payment results; unlike alert it adds a title and does not log.
	 */
	private void showMessage(String title, String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setTitle(title);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	// 传分数给安卓开始 ********************************************************************************//
	public static int jiekou(final int status, int nowScore, int maxscore) {
		instance.nowscore = nowScore;
		instance.maxscore = maxscore;
		
			

			Log.d(TAG, "当前得分为");

			Log.d(TAG, String.format("nowScore=%d",instance.nowscore));

			Log.d(TAG, "最高得分为");

			Log.d(TAG, String.format("maxscore=%d",instance.maxscore));
			
			
		int fanhuizhi=0;		
		Message msg = new Message();
		switch (status) {

		case 1:
			msg.what = 1;
			adHandler.sendMessage(msg);
			break;
		case 2:
			msg.what = 2;
			adHandler.sendMessage(msg);
			break;
			
		
		case 5:
			msg.what = 5;
			adHandler.sendMessage(msg);
			break;
		case 6:
			msg.what = 6;
			adHandler.sendMessage(msg);
			break;
		case 7:
			msg.what = 7;
			adHandler.sendMessage(msg);
			break;
		case 8:
			// 读取并清除已购买的产品编号
			String str = instance.sp.getString("cpID", "0");
			if(str.equals("1")) fanhuizhi=1;
			if(str.equals("2")) fanhuizhi=2;
			if(str.equals("3")) fanhuizhi=3;
			SharedPreferences.Editor ed = instance.sp.edit();
			ed.putString("cpID","0");
			ed.commit();
			break;
			
		case 9:
			msg.what = 3;
			adHandler.sendMessage(msg);
			break;	
			
		case 10:
			 SsjjOffersManager.show(instance, onPointsChangeListener,
		                mOnSsjjAdsListener, false, Configuration.ORIENTATION_PORTRAIT);
			break;	
		}
		return fanhuizhi;
	}

	// 传分数给安卓结束 ********************************************************************************//
	// 分享功能开始
	private void showShare(boolean silent, String platform, boolean captureView) {
		OnekeyShare oks = new OnekeyShare();
		// 通知栏标题
		oks.setNotification(R.drawable.icon, getContext().getString(
				R.string.app_name));
		// 地址
		oks.setAddress("12345678901");
		// title标题
		oks.setTitle(getContext().getString(R.string.app_name));
		// titleUrl标题网址
		oks.setTitleUrl("http://www.game.example");
		// text文本

		String nowScoreStr = String.format("I  reached %d points in 8 Bit SNAKE, Anyone else dare to challenge?", instance.nowscore);
		oks.setText(nowScoreStr);
		// 分享链接
		oks.setUrl("http://www.game.example");
		// comment我对这条分享的评论
		oks.setComment(getContext().getString(R.string.app_name));
		// site网站名称
		oks.setSite(getContext().getString(R.string.app_name));
		// siteUrl网站地址
		oks.setSiteUrl("http://www.game.example");
		// 我的名称，仅在foursquare使用
		oks.setVenueName("8Bit SNAKE");
		// 我的描述信息，仅在foursquare使用
		oks.setVenueDescription("This is a beautiful place!");
		// 我目前位置的纬度，仅在foursquare使用
		oks.setLatitude(23.056082f);
		// 我目前位置的经度，仅在foursquare使用
		oks.setLongitude(113.385710f);

		oks.setSilent(false);

		// With a platform name the share goes to that platform; jiekou codes 1 and 2 each pass one
		// fixed name.
		if (platform != null) {
			oks.setPlatform(platform);
		}

		oks.show(getContext());

	}

	// 分享功能结束

	// 积分墙方法开始**********************//
	static OnPointsChangeListener onPointsChangeListener = new OnPointsChangeListener() {

		@Override
		public void onPointsChange(int deltaPoints, int totalPoints) {
			// A negative delta reports the points spent: delta -30 with total 70 logs that 30 were
			// spent and 70 remain. A zero or positive delta logs only the remaining total.
			String msg = "";
			if (deltaPoints < 0) {
				msg += "您已消费 " + (-deltaPoints) + "积分,";
			} else {
				msg += "您";
			}
			msg += "剩余 " + totalPoints + "积分";
			Log.i(TAG, msg);
		}

		@Override
		public void onFail(int errorCode) {
		}

	};

	// 消费积分
	private void spendPoints(int points) {
		// Negates the amount, so spendPoints(30) sends a change of -30.
		SsjjOffersManager.changePoints(-points, onPointsChangeListener);
	}

	// 查询积分（变化量为0）
	private void queryPoints() {
		SsjjOffersManager.changePoints(0, onPointsChangeListener);
	}

	// 积分墙方法结束**********************//

	
	// 插屏方法 开始****************************

	/**
	 * 回调
	 */
	protected static OnSsjjAdsListener mOnSsjjAdsListener;
	@SuppressWarnings("unused")
	private void mOnSsjjAdsListener() {
		
	}

	/**
	 * Required by the GoogleApiClient callback interfaces that the class implements; connection
	 * events are ignored.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
		
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		
		
	}

	@Override
	public void onConnectionSuspended(int cause) {
		
		
	}	
	// 插屏方法 结束****************************
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	GoogleApiClient mGoogleApiClient;
	boolean mExplicitSignOut = false;
	boolean mInSignInFlow = false;

	
	

}
