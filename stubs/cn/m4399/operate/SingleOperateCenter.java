// Stand-in for the 4399 payment service: a recharge is never paid here. It makes the order,
// never reports it prepared, and reports the recharge finished as unpaid.
package cn.m4399.operate;

import android.content.Context;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
	public interface SingleRechargeListener {
		void onRechargeFinished(String result);

		boolean notifyDeliverGoods(boolean prepared, RechargeOrder order);
	}

	private static final SingleOperateCenter INSTANCE = new SingleOperateCenter();

	private SingleRechargeListener listener;

	public static SingleOperateCenter getInstance() {
		return INSTANCE;
	}

	public void init(Context context, SingleRechargeListener listener) {
		this.listener = listener;
	}

	public void recharge(Context context, String je, String goods) {
		listener.onRechargeFinished("unpaid: " + new RechargeOrder(je, goods));
	}
}
