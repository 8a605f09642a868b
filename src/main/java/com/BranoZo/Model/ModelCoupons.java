package com.BranoZo.Model;

import java.io.Serializable;

/**
 * A clinic's coupon. Being Serializable lets it be put into an Intent extra. coupon_type is
 * "buy_get", "discount" or "custome_offer"; discount_type "price" means dollars, else percent.
 */
public class ModelCoupons implements Serializable {

	String id, image, valid_from, valid_to, deal_title, deal_description, disclaimer;
	String coupon_type, buy, get, discount_type, discount_price;

	public String getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getValid_from() {
		return valid_from;
	}
	public String getValid_to() {
		return valid_to;
	}
	public String getDeal_title() {
		return deal_title;
	}
	public String getDeal_description() {
		return deal_description;
	}
	public String getDisclaimer() {
		return disclaimer;
	}
	public String getCoupon_type() {
		return coupon_type;
	}
	public String getBuy() {
		return buy;
	}
	public String getGet() {
		return get;
	}
	public String getDiscount_type() {
		return discount_type;
	}
	public String getDiscount_price() {
		return discount_price;
	}
}
