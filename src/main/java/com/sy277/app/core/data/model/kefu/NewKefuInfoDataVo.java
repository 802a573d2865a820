package com.sy277.app.core.data.model.kefu;

import com.sy277.app.core.data.model.BaseResponseVo;

/** The customer-service information. */
public class NewKefuInfoDataVo extends BaseResponseVo<com.google.gson.JsonElement> {
}
