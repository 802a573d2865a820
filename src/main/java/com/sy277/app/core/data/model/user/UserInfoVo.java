/*
 * The user sits in the nested DataBean under data, beside BaseVo's state and message. Every field
 * has both a getter and a setter, so code can read an answer and also fill or change a DataBean
 * itself. uid is a primitive and is 0 when unset, while the text fields and pingtaibi are null
 * when unset.
 */
package com.sy277.app.core.data.model.user;

import com.sy277.app.core.data.model.BaseVo;

import java.math.BigDecimal;

/** An answer carrying a user. */
public class UserInfoVo extends BaseVo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean; nothing is merged from the old one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int uid;
        private String username;
        private String token;
        private String real_name;
        private String idcard;
        private String user_nickname;
        private String mobile;
        private String user_icon;
        /**
         * A BigDecimal keeps values such as 0.1 exact, along with their scale, which a double
         * cannot do.
         */
        private BigDecimal pingtaibi;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public void setUser_icon(String user_icon) {
            this.user_icon = user_icon;
        }

        public BigDecimal getPingtaibi() {
            return pingtaibi;
        }

        public void setPingtaibi(BigDecimal pingtaibi) {
            this.pingtaibi = pingtaibi;
        }
    }
}
