package com.sy277.app.core.data.model.community;

import com.sy277.app.core.data.model.BaseResponseVo;

/** The user's points. */
public class UserIntegralVo extends BaseResponseVo<com.google.gson.JsonElement> {
}
