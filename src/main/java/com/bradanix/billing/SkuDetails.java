/*
 * Parses one billing product JSON string into listing fields, and at construction also works out a
 * two-decimal amount and a display price with a currency symbol. The getters only return these
 * stored values. The no-argument constructor leaves every field null or zero.
 */
package com.bradanix.billing;

import java.text.DecimalFormat;
import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {
	String mItemType;
	String mSku;
	String mType;
	String mPrice;
	String mTitle;
	String mDescription;
	String mJson;
	float mAmount;
	String mCur;
	String mDisplayPrice;

	public SkuDetails() {
	}

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		this("inapp", jsonSkuDetails);
	}

	public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
		mItemType = itemType;
		mJson = jsonSkuDetails;
		JSONObject o = new JSONObject(mJson);
		mSku = o.optString("productId");
		mType = o.optString("type");
		mPrice = o.optString("price");
		mTitle = o.optString("title");
		mDescription = o.optString("description");
		// Converts micros to whole units and then rounds to two decimals: 1990000 becomes 1.99,
		// and a missing key becomes 0.
		mAmount = (float) (o.optLong("price_amount_micros") / 1000000d);
		mAmount =  (float)Math.round(mAmount * 100) / 100;
		mCur = o.optString("price_currency_code");
		mDisplayPrice = displayPrice(mAmount,mCur);
	}

	public String getSku() { return mSku; }
	public String getType() { return mType; }
	public String getPrice() { return mPrice; }
	public String getTitle() { return mTitle; }
	public String getDescription() { return mDescription; }
	public float getAmount() { return mAmount; }
    public String getCur() { return mCur; };
	public String getDisplayPrice() { return mDisplayPrice; }
	
	@Override
	public String toString() {
		// Gives the raw JSON rather than the parsed fields.
		return "SkuDetails:" + mJson;
	}
	 
	/**
	 * Whole amounts lose their decimals and fractional ones get two places: 2.0 becomes "2" and
	 * 2.5 becomes "2.50".
	 */
	private String displayPrice(Number price, String cur) {
	    
	    DecimalFormat decimalFormat = new DecimalFormat("0.00");
	    // Throws IllegalArgumentException for an unrecognized currency code, and the constructor
	    // passes it on.
	    Currency currency = Currency.getInstance(cur);

		String strPrice = price.toString();

	    if(strPrice.indexOf(".")>0){
	        // drop trailing zeros, then a trailing dot
	        strPrice =  strPrice.replaceAll("0+?$", "");
	        strPrice =  strPrice.replaceAll("[.]$", "");
	        if(strPrice.indexOf(".")>0){
	           strPrice = decimalFormat.format(Double.valueOf(strPrice));
	        }
	    }
		return currency.getSymbol()+strPrice;
	}
}
