/*
 * Field names match keys that AppJumpAction reads: page_type and param's gameid, game_type,
 * target_url and browser_url. There is no jump_target field.
 */
package com.sy277.app.core.data.model.jump;

/**
 * An in-app jump: the page type and its parameters, in the JSON form that AppJumpAction reads.
 */
public class AppBaseJumpInfoBean {
    public String page_type;
    public ParamBean param;

    public static class ParamBean {
        public int gameid;
        public int game_type;
        public String target_url;
        public String browser_url;
    }
}
