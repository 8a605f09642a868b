/*
 * Holds one loyalty card's data as strings: stamp counts, free-slot details, validity range,
 * images and header colour, each with a getter and setter. Being Serializable, an instance can be
 * passed whole between components, for example in an Intent extra. No value is parsed or checked
 * here, so numbers, dates and colours must be converted by the code that reads them.
 */
package com.BranoZo.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields makes older serialized forms unreadable.
 */
public class LoyalityCardsDetail implements Serializable {

	/**
	 * Kept as a string, so counting or comparing stamps needs parsing, and a null or non-numeric
	 * value must be handled by the reader.
	 */
	private String stamp_no;

	public String getStamp_no() {
		return stamp_no;
	}

	public void setStamp_no(String stamp_no) {
		this.stamp_no = stamp_no;
	}

	private String id;

	private String free_slot_icon;

	private String card_header_image;

	private String stamp_icon;

	private String cardname;

	/**
	 * Also a string; nothing here relates it to stamp_no or free_stamp.
	 */
	private String total_card_stamped;

	public String getTotal_card_stamped() {
		return total_card_stamped;
	}

	public void setTotal_card_stamped(String total_card_stamped) {
		this.total_card_stamped = total_card_stamped;
	}

	private String description;

	/**
	 * Stored exactly as received, with no date format enforced, so validto and validfrom are
	 * ordered only if the reader parses them.
	 */
	private String validto;

	private String free_slot_name;

	private String free_stamp;

	private String validfrom;

	private String card_background_image;
	/**
	 * The colour text is not validated here, so a caller passing it to Color.parseColor must
	 * expect a failure on a bad value.
	 */
	private String card_header_color;
	private String free_slot_no;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFree_slot_icon() {
		return free_slot_icon;
	}

	public void setFree_slot_icon(String free_slot_icon) {
		this.free_slot_icon = free_slot_icon;
	}

	public String getCard_header_image() {
		return card_header_image;
	}

	public void setCard_header_image(String card_header_image) {
		this.card_header_image = card_header_image;
	}

	public String getStamp_icon() {
		return stamp_icon;
	}

	public void setStamp_icon(String stamp_icon) {
		this.stamp_icon = stamp_icon;
	}

	public String getCardname() {
		return cardname;
	}

	public void setCardname(String cardname) {
		this.cardname = cardname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getValidto() {
		return validto;
	}

	public void setValidto(String validto) {
		this.validto = validto;
	}

	public String getFree_slot_name() {
		return free_slot_name;
	}

	public void setFree_slot_name(String free_slot_name) {
		this.free_slot_name = free_slot_name;
	}

	public String getFree_stamp() {
		return free_stamp;
	}

	public void setFree_stamp(String free_stamp) {
		this.free_stamp = free_stamp;
	}

	public String getValidfrom() {
		return validfrom;
	}

	public void setValidfrom(String validfrom) {
		this.validfrom = validfrom;
	}

	public String getCard_background_image() {
		return card_background_image;
	}

	public void setCard_background_image(String card_background_image) {
		this.card_background_image = card_background_image;
	}
	
	public String getCard_header_color() {
		return card_header_color;
	}

	public void setCard_header_color(String card_header_color) {
		this.card_header_color = card_header_color;
	}

	public String getFree_slot_no() {
		return free_slot_no;
	}

	public void setFree_slot_no(String free_slot_no) {
		this.free_slot_no = free_slot_no;
	}

	/**
	 * Includes every field except total_card_stamped and card_header_color.
	 */
	@Override
	public String toString() {
		return "LoyalityCardsDetail [stamp_no = " + stamp_no + ", id = " + id
				+ ", free_slot_icon = " + free_slot_icon
				+ ", card_header_image = " + card_header_image
				+ ", stamp_icon = " + stamp_icon + ", cardname = " + cardname
				+ ", description = " + description + ", validto = " + validto
				+ ", free_slot_name = " + free_slot_name + ", free_stamp = "
				+ free_stamp + ", validfrom = " + validfrom
				+ ", card_background_image = " + card_background_image
				+ ", free_slot_no = " + free_slot_no + "]";
	}

	
}
