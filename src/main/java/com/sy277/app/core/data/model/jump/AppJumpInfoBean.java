/*
 * Gives the jump bean a constructor, so code can build one in a single expression instead of
 * setting its fields.
 */
package com.sy277.app.core.data.model.jump;

public class AppJumpInfoBean extends AppBaseJumpInfoBean {
    public AppJumpInfoBean(String page_type, ParamBean param) {
        this.page_type = page_type;
        this.param = param;
    }
}
