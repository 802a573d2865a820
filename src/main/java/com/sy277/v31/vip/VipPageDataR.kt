package com.sy277.v31.vip

import com.google.gson.JsonElement
import com.sy277.app.core.data.model.BaseResponseVo

/** The VIP card centre's answer (api vip_card_center). */
class VipPageDataR : BaseResponseVo<JsonElement>()
