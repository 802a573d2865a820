/*
 * Part of the stand-in for the app's backend (see ApiServer): a game's detail with its cards and
 * activities, the released codes of a card (淘号) and the free new games.
 */
package com.sy277.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sy277.standin.ApiServer.Fail;
import com.sy277.standin.ApiServer.Req;

import java.util.List;

import static com.sy277.standin.ApiServer.d;
import static com.sy277.standin.ApiServer.find;
import static com.sy277.standin.ApiServer.s;
import static com.sy277.standin.ApiServer.toTree;
import static com.sy277.standin.ApiServer.where;

final class Games {

    static Object info(Req r) {
        JsonObject g = find(r.s.list("games"), "gameid", r.need("gameid"));
        if (g == null) throw new Fail("error", "游戏不存在");
        JsonObject o = g.deepCopy();
        JsonArray cards = new JsonArray();
        for (JsonObject c : where(r.s.list("cards"), c -> s(c, "gameid").equals(s(g, "gameid")))) {
            JsonObject card = c.deepCopy();
            card.remove("need_play");
            cards.add(card);
        }
        o.add("cardlist", cards);
        o.add("newslist", toTree(where(r.s.list("news"), n -> s(n, "gameid").equals(s(g, "gameid")))));
        return o;
    }

    /** One code of the card that a user has claimed before; it may be used already. */
    static Object taoCard(Req r) {
        r.user();
        List<JsonObject> claimed = where(r.s.list("user_cards"), c -> s(c, "cardid").equals(r.need("cardid")));
        if (claimed.isEmpty()) throw new Fail("error", "暂无可淘的礼包码");
        JsonObject o = new JsonObject();
        o.add("card", claimed.get(r.s.random.nextInt(claimed.size())).get("card"));
        r.msg = "淘号成功";
        return o;
    }

    static Object newGames(Req r) {
        return r.page(where(r.s.list("games"), g -> d(g, "is_free") == 1));
    }
}
