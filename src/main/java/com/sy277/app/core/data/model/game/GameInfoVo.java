/*
 * Public fields named as in the API's JSON, plus helpers that decide and format the discount badge
 * and build a download task for the apk.
 */
package com.sy277.app.core.data.model.game;

import java.util.List;

import cn.cj.dl.model.DlTask;

/** A game as the API lists it. */
public class GameInfoVo {
    public int gameid;
    public String gamename;
    public String gamename_a;
    public String gamename_b;
    public String gameicon;
    public String genre_str;
    public int game_type;
    public String client_package_name;
    // The apk's download address.
    public String apk_url;
    // Seconds since the epoch at which the game goes online.
    public String online_time;
    public int is_free;
    public int is_hot;
    public int is_cloud;
    public int hide_discount_label;
    // On the ten-point scale: 1.5 is 15% of the price; 10 or more (or none) is no discount.
    public float discount;
    public FreeDescBean free_desc;
    public List<CardlistBean> cardlist;
    public List<NewslistBean> newslist;

    /**
     * Only the value 1 means a cloud game; any other value does not.
     */
    public boolean isCloudGame() {
        return is_cloud == 1;
    }

    /** A discount too small (or absent) to be shown. */
    public boolean isLowDiscount() {
        // A discount of 0 (absent) or 10 hides the badge, while 9.5 shows it.
        return discount <= 0 || discount >= 10;
    }

    /** The discount's figure, e.g. "1.5" or "3". */
    public String discountFigure() {
        // Drops the ".0" of whole numbers: 3.0f gives "3", and 1.5f gives "1.5".
        return discount == (int) discount ? String.valueOf((int) discount) : String.valueOf(discount);
    }

    /** The discount's unit. */
    public String discountUnit() {
        return "折";
    }

    public DlTask toApkDlTask() {
        // A missing apk_url becomes empty text, and the file is named after the game id, e.g.
        // 1024.apk.
        return new DlTask(gameid, apk_url == null ? "" : apk_url, gameid + ".apk");
    }

    public static class FreeDescBean {
        public String amount;
    }

    public static class CardlistBean {
        public int cardid;
        public int gameid;
        public int card_type;
        public String cardname;
        public String cardcontent;
        // Cards left; none left means only used codes can be picked (tao hao).
        public int stock;
    }

    public static class NewslistBean {
        public String title;
        public String title2;
        public String url;
    }
}
