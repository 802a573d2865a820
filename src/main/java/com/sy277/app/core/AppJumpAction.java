/*
 * Parses the JSON text itself and dispatches on page_type. Text that fails to parse, or a type not
 * handled here, ends quietly with no page opened. A missing param object is replaced by an empty
 * one, so the opt lookups below read defaults instead of failing.
 */
package com.sy277.app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app1.view.GameDetailFragment;
import com.sy277.app2.wv.ui.BrowserActivity;

import org.json.JSONObject;

/**
 * Opens the in-app page that a jump action names: {"page_type": .., "jump_target": .., "param":
 * {"target_url", "browser_url", "gameid", "game_type"}}. "url" and "vip_day" open the address in
 * the in-app browser; "gameinfo" opens the game's detail page. The pages of other types are not
 * part of this program, and those actions open nothing.
 */
public class AppJumpAction {
    private final Activity activity;

    public AppJumpAction(Activity activity) {
        this.activity = activity;
    }

    public void jumpAction(String json) {
        JSONObject action;
        try {
            action = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        JSONObject param = action.optJSONObject("param");
        if (param == null) {
            param = new JSONObject();
        }
        switch (action.optString("page_type")) {
            case "url":
            case "vip_day":
                // The address is the first non-empty value of jump_target, param.target_url and
                // param.browser_url, in that order. For example, an empty jump_target with
                // target_url set opens target_url.
                String url = action.optString("jump_target");
                if (TextUtils.isEmpty(url)) {
                    url = param.optString("target_url");
                }
                if (TextUtils.isEmpty(url)) {
                    url = param.optString("browser_url");
                }
                if (!TextUtils.isEmpty(url)) {
                    BrowserActivity.newInstance(activity, url);
                }
                break;
            case "gameinfo":
                // optInt gives 0 when gameid is absent or not a number, and any value of 0 or less
                // opens nothing.
                int gameId = param.optInt("gameid");
                if (gameId > 0) {
                    // game_type defaults to 1 when param has none.
                    FragmentHolderActivity.startFragmentInActivity(activity,
                            GameDetailFragment.Companion.newInstance(gameId, param.optInt("game_type", 1), false));
                }
                break;
        }
    }
}
