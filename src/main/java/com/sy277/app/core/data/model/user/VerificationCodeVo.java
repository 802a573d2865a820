package com.sy277.app.core.data.model.user;

import com.sy277.app.core.data.model.BaseResponseVo;

/** The answer to a verification-code request; data is its message. */
public class VerificationCodeVo extends BaseResponseVo<String> {
}
