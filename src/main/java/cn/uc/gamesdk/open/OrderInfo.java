/*
 * Carries one payment order between Android components as a Parcelable: pay way code, amount,
 * order id and pay way name. writeToParcel writes the four fields, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package cn.uc.gamesdk.open;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 表示一个订单的类
 * <p>
 * 包括订单的payway、amount、orderId以及支付方式名称。
 * </p>
 */
public class OrderInfo implements Parcelable {

	private int _payWay;
	private float _orderAmount;
	private String _orderId;

	private String _payWayName;

	public OrderInfo() {
		super();
	}

	/**
	 * Leaves the pay way name null until setPayWayName is called.
	 */
	public OrderInfo(int pWay, float pAmount, String pOrderId) {
		super();
		_payWay = pWay;
		_orderAmount = pAmount;
		_orderId = pOrderId;
	}

	/**
	 * Reads in the exact order writeToParcel writes: int, float, string, string. Changing one side
	 * without the other shifts every later field.
	 */
	public OrderInfo(Parcel in) {
		_payWay = in.readInt();
		_orderAmount = in.readFloat();
		_orderId = in.readString();
		_payWayName = in.readString();
	}

	@Override
	public int describeContents() {
		// Zero because no file descriptors are written into the parcel.
		return 0;
	}

	public float getOrderAmount() {
		return _orderAmount;
	}

	public String getOrderId() {
		return _orderId;
	}

	public int getPayWay() {
		return _payWay;
	}

	public String getPayWayName() {
		return this._payWayName;
	}

	public void setOrderAmount(float pOrderAmount) {
		this._orderAmount = pOrderAmount;
	}

	public void setOrderId(String pOrderId) {
		this._orderId = pOrderId;
	}

	public void setPayWay(int pPayWay) {
		this._payWay = pPayWay;
	}

	public void setPayWayName(String pName) {
		this._payWayName = pName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_payWay);
		dest.writeFloat(_orderAmount);
		dest.writeString(_orderId);
		dest.writeString(_payWayName);

	}

	public static final Parcelable.Creator CREATOR = new Creator() {

		@Override
		public OrderInfo createFromParcel(Parcel source) {
			return new OrderInfo(source);
		}

		@Override
		public OrderInfo[] newArray(int size) {
			return new OrderInfo[size];
		}
	};
}
