package com.sy277.app.core.data.model.share;

import com.sy277.app.core.data.model.BaseResponseVo;

/** The share (invitation) data. */
public class InviteDataVo extends BaseResponseVo<com.google.gson.JsonElement> {
}
