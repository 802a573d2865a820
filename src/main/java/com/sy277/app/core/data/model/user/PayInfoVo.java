/*
 * Callers only read this bean through its getters, and Gson fills the private fields, as the
 * @SerializedName below shows. Which group of fields is set depends on the channel of the order.
 * out_trade_no comes with either group and names the order.
 */
package com.sy277.app.core.data.model.user;

import com.google.gson.annotations.SerializedName;
import com.sy277.app.core.data.model.BaseVo;

/**
 * A payment order from the server: out_trade_no, and either the Alipay order string (version "v1"
 * or "v2", pay_str) or the WeChat app-pay request fields.
 */
public class PayInfoVo extends BaseVo {
    /**
     * Gson leaves this null when the answer has no data, so check isStateOK first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String out_trade_no;
        private String version;
        private String pay_str;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so the JSON key "package" is mapped onto packageValue.
         */
        @SerializedName("package")
        private String packageValue;
        private String sign;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getVersion() {
            return version;
        }

        public String getPay_str() {
            return pay_str;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
