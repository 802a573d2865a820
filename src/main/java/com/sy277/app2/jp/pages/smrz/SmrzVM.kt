/*
 * Drives a real-name certification screen through Compose state holding the user's name, ID
 * number, phone, area code, SMS code and a verify-button label. In international mode, getCode
 * checks the area code and phone, stamps AppModel.lastSendSMS, starts a countdown and requests a
 * code; auth checks the fields and posts either a mainland or an international certification. On
 * success it records the certification locally, sets flags on HSCloudGameActivity, refreshes the
 * user and finishes the given activity, sometimes after a coupon dialog. init should run first so
 * the mode, the masked fields and any pending countdown are restored.
 */
package com.sy277.app2.jp.pages.smrz

import android.app.Activity
import android.content.DialogInterface
import android.os.SystemClock
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.gson.safe
import com.google.gson.safeBigDecimal
import com.google.gson.safeObject
import com.google.gson.safeString
import com.hjq.toast.Toaster
import com.sy277.app.BaseApp
import com.sy277.app.R
import com.sy277.app.core.dialog.FullScreenCouponDialog
import com.sy277.app.core.tool.ToastT
import com.sy277.app.model.UserInfoModel
import com.sy277.app.utils.BTUtils
import com.sy277.app.utils.CommonUtils
import com.sy277.app1.AppModel
import com.sy277.app2.utils.I18nHelper
import com.sy277.jp.api.JPApiHelper
import com.sy277.jp.vm.BaseJPVM
import com.sy277.v28.ui.HSCloudGameActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SmrzVM : BaseJPVM() {

    val isCN = AppModel.isCN

    /**
     * Seeded from AppModel.isCN; onToggle flips it and init resets it.
     */
    val mainland =
        mutableStateOf(
            isCN
        )//true-CN  false-INTER
    /**
     * When true, name and idNumber hold masked values rather than input.
     */
    val isSign = mutableStateOf(false)

    var name = mutableStateOf("")
    var idNumber = mutableStateOf("")
    var phone = mutableStateOf("")
    var verifyCode = mutableStateOf("")
    /**
     * The initial prompt text is not digits, so sendGlobalSMS rejects it until a numeric code is
     * chosen.
     */
    var areaCode = mutableStateOf("请选择区号")

    /**
     * handleVerifyDownCount rewrites this pair every second while a countdown runs.
     */
    var verifyButton = mutableStateOf(Pair(true, "获取验证码"))//first ->是否可以获取验证码 second ->文字

    fun init() {
        this.mainland.value = isCN
        this.isSign.value = UserInfoModel.getInstance().hasRealNameCertificate()
        if (this.isSign.value) {
            val userInfo = UserInfoModel.getInstance().userInfo
            // "***" is masked instead when the user info or the field is null.
            this.name.value = CommonUtils.getHideRealName(userInfo?.real_name ?: "***")
            this.idNumber.value = CommonUtils.getHideIdCard(userInfo?.idcard ?: "***")
        }

        // lastSendSMS is an elapsedRealtime stamp held in AppModel, so a countdown started earlier
        // resumes when the screen is reopened; 0 means none is pending.
        if (AppModel.lastSendSMS > 0) {
            handleVerifyDownCount()
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    private fun handleVerifyDownCount() {
        viewModelScope.launch(Dispatchers.IO) {
            // Example: 12,500 ms after sending, the label reads 60 - 12 = "48秒". The clock is
            // re-read on each pass, so delay drift does not add up.
            var elapsed = SystemClock.elapsedRealtime() - AppModel.lastSendSMS
            while (elapsed < 60000) {
                verifyButton.value =
                    Pair(false, "${60 - elapsed / 1000}秒")
                delay(1000)
                elapsed = SystemClock.elapsedRealtime() - AppModel.lastSendSMS
            }
            verifyButton.value = Pair(true, "获取验证码")
            // Clearing the stamp stops init from restarting the countdown.
            AppModel.lastSendSMS = 0
        }
    }

    //界面切换
    //true-CN  false-INTER
    fun onToggle() {
        mainland.value = !mainland.value
        // Mainland mode fixes "+86"; international mode returns to the prompt.
        if (mainland.value) areaCode.value = "+86" else areaCode.value = "请选择区号"
    }

    fun getCode() {
        // Only international mode sends a code from here.
        if (!this.mainland.value) {
            sendGlobalSMS()
        }
    }

    //境外短信
    private fun sendGlobalSMS() {
        // A leading '+' also fails this check, so "+86" is rejected.
        if (!TextUtils.isDigitsOnly(areaCode.value)) {
            Toaster.show(
                I18nHelper.getStr(
                    R.string.code_68a8210e
                )
            )
            return
        }

        // The phone must have at least 8 characters, all digits.
        if (phone.value.length <= 7 || !TextUtils.isDigitsOnly(phone.value)) {
            Toaster.show(
                I18nHelper.getStr(
                    R.string.code_68a8210c
                )
            )
            return
        }

        requestVerifyCode()
    }

    private fun requestVerifyCode() {
        // Stamping before the request locks the button even if the request then fails.
        AppModel.lastSendSMS = SystemClock.elapsedRealtime()
        handleVerifyDownCount()
        launch({ //异常捕获
            val map = newMap()
            map["api"] = "get_code"
            // The area code and phone are joined with no separator, e.g. "81" + "9012345678".
            map["mobile"] = "${areaCode.value}${phone.value}"
            map["region_id"] = "2"
            map["is_check"] = "3"

            val br = JPApiHelper.apiCallWithJson { JPApiHelper.do277Post(map) }
            if (br.isOk()) {
                br.data?.safeString("验证码发送成功.")?.let { value ->
                    ToastT.success(value)
                }
                return@launch
            } else {
                ToastT.warning(br.msg)
            }
        }, {
            ToastT.error("获取验证码失败." + it.localizedMessage)
        })

    }

    //实名认证
    fun auth(act: Activity) {
        if (TextUtils.isEmpty(this.name.value)) {
            ToastT.warning("请输入姓名.")
            return
        }

        if (TextUtils.isEmpty(this.idNumber.value)) {
            ToastT.warning("请输入身份证号.")
            return
        }

        if (!this.mainland.value) {
            if (TextUtils.isEmpty(this.phone.value)) {
                ToastT.warning("请输入手机号码.")
                return
            }

            if (TextUtils.isEmpty(this.verifyCode.value)) {
                ToastT.warning("请输入短信验证码.")
                return
            }
        }

        launch({
            val map = newMap()
            // Mainland mode skips the phone and code checks, but the current values are still
            // sent.
            map["api"] = if (mainland.value) "cert_add" else "cert_add_international"
            map["real_name"] = this@SmrzVM.name.value
            map["idcard"] = this@SmrzVM.idNumber.value
            map["mobile"] = this@SmrzVM.phone.value
            map["code"] = this@SmrzVM.verifyCode.value

            val br = JPApiHelper.apiCallWithJson { JPApiHelper.do277Post(map) }
            if (br.isOk()) {
                // Stores the unmasked input before the response data is parsed.
                UserInfoModel.getInstance()
                    .setCertification(
                        this@SmrzVM.name.value,
                        this@SmrzVM.idNumber.value
                    )

                // If no object is read from the data, this block is skipped, so there is no
                // success toast and no finish.
                br.data?.safeObject()?.apply {
                    // A missing field counts as 0.
                    val isOpen = this.safe("open_pop")?.safeBigDecimal()?.toInt() ?: 0
                    val amount = this.safe("amount")?.safeBigDecimal()?.toInt() ?: 0

                    HSCloudGameActivity.setChild(BTUtils.isChild(this@SmrzVM.idNumber.value))
                    HSCloudGameActivity.setCertificateResult(true)


                    // The toast, refresh and activity calls run on the main thread.
                    withContext(Dispatchers.Main) {
                        ToastT.success(BaseApp.instance().getString(R.string.shimingrenzhengchenggong))
                        UserInfoModel.getInstance().freshUser()
                        // When open_pop is 1 and the IS_STORE_APP flag is set, the activity
                        // finishes with RESULT_OK at once. Otherwise the coupon dialog shows the
                        // amount and finishes the activity on dismiss. When open_pop is not 1, the
                        // activity finishes without setting a result.
                        if (isOpen == 1) {
                            if (MMKV.defaultMMKV().decodeBool("IS_STORE_APP", false)) {
                                act.setResult(Activity.RESULT_OK, null)
                                act.finish()
                            } else {
                                FullScreenCouponDialog(act, amount, DialogInterface.OnDismissListener {
                                    act.setResult(Activity.RESULT_OK, null)
                                    act.finish()
                                }).show()
                            }
                        } else {
                            act.finish()
                        }
                    }
                }
                return@launch
            } else {
                ToastT.warning(br.msg)
            }
        }, {
            ToastT.error("实名认证失败." + it.localizedMessage)
        })

    }
}
