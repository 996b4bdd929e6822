/*
 * Holds remote app settings parsed by Gson: display strings, flags, per-period subscription prices
 * and store product ids. Each product-id getter falls back to a name built from the package name
 * when the server sends none. getTypeOfSku and getPriceOfSku match a purchased sku against those
 * getters in week, month, year order. checkData fills the aq product id and price from the week
 * ones when they are missing.
 */
package com.gallarex.mitefen.model.httpmodel;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@Keep
public class ConfigModel extends Model{
    @SerializedName("title_try")
    public String titleTry;
    @SerializedName("subtitle_try")
    public String subtitleTry;
    public String aq = "shi";//是: shi 否: fou
    public String sh = SH_FOU; //是: shi 否: fou

    /**
     * Field defaults stay in place when the JSON omits a key, because Gson builds the object
     * through its no-argument constructor.
     */
    @SerializedName("vip_price")
    public String vWeekPrice= "$12.99";

    @SerializedName("vip_month_price")
    public String vMonthPrice= "$29.99";

    @SerializedName("vip_year_price")
    public String vYearPrice = "$89.99";

    @SerializedName("v_aq_price")
    public String vAqPrice;
    public String version;

    @SerializedName("iap_vip_product_id")
    public String iapWeekPid;

    @SerializedName("iap_vip_month_product_id")
    public String iapMonthPid;

    @SerializedName("iap_vip_year_product_id")
    public String iapYearPid;

    @SerializedName("iap_vip_aq_product_id")
    public String iapAqPid;
    public int fp = 0;
    @SerializedName("show_p")
    public int showP = 1;
    // 合并的数量阈值
    @SerializedName("merge_limited_count")
    public int mergeLimitedCount = 5;

    public static final String SH_FOU = "fou";
    public static final String SH_SHI = "shi";

    /**
     * With an empty iapWeekPid, a package name of com.example.app yields com.example.app.vip.
     */
    public String getIapVipPid(Context mContext) {
        if(TextUtils.isEmpty(iapWeekPid)) {
            return mContext.getPackageName() + ".vip";
        }
        return iapWeekPid;
    }

    public String getIapVipMonthPid(Context mContext) {
        if(TextUtils.isEmpty(iapMonthPid)) {
            return mContext.getPackageName() + ".vipmonth";
        }
        return iapMonthPid;
    }

    public String getIapVipYearPid(Context mContext) {
        if(TextUtils.isEmpty(iapYearPid)) {
            return mContext.getPackageName() + ".vipyear";
        }
        return iapYearPid;
    }

    /**
     * Unlike the other getters, this one stores its fallback in the field, so later calls reuse
     * the week id directly.
     */
    public String getIapVipAqPid(Context mContext) {
        if(TextUtils.isEmpty(iapAqPid)) {
            iapAqPid = getIapVipPid(mContext);
        }
        return iapAqPid;
    }

    public void checkData(Context mContext) {
        if(TextUtils.isEmpty(iapAqPid)) {
            iapAqPid = getIapVipPid(mContext);
        }

        // Without this step, an unknown sku in getPriceOfSku reads a null vAqPrice and gets 0.
        if(TextUtils.isEmpty(vAqPrice)) {
            vAqPrice = vWeekPrice;
        }
    }

    /**
     * Returns the text "null", not a null reference, when sku matches none of the three ids, a
     * null sku included. If two ids are equal, the earlier check wins.
     */
    public String getTypeOfSku(Context mContext, String sku) {
        //获取订阅的type
        if (getIapVipPid(mContext).equals(sku)) {
            return "week";
        } else if (getIapVipMonthPid(mContext).equals(sku)) {
            return "month";
        } else if(getIapVipYearPid(mContext).equals(sku)){
            return "year";
        } else {
            return "null";
        }
    }

    /**
     * Any sku outside week, month and year, a null one included, is priced from vAqPrice.
     */
    public float getPriceOfSku(Context mContext, String sku) {
        //获取订阅价格的数字部分
        String price;
        if (getIapVipPid(mContext).equals(sku)) {
            price = vWeekPrice;
        } else if (getIapVipMonthPid(mContext).equals(sku)) {
            price = vMonthPrice;
        } else if(getIapVipYearPid(mContext).equals(sku)){
            price = vYearPrice;
        } else{
            price = vAqPrice;
        }
        // 去掉首字符(货币符号)
        float price_f = 0;
        if (!TextUtils.isEmpty(price)) {
            // Drops exactly one leading character, so "$12.99" becomes "12.99" and parses to
            // 12.99. A lone "$" leaves an empty string, and the result stays 0.
            price = price.substring(1);
            if (!TextUtils.isEmpty(price)) {
                try {
                    // Text that is still non-numeric, such as "S$5" left from "US$5", fails here,
                    // and the method returns 0.
                    price_f = Float.parseFloat(price);
                } catch ( NumberFormatException e ) {
                    e.printStackTrace();
                }
            }
        }
        return price_f;
    }
}
