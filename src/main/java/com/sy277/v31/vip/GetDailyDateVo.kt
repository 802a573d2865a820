/*
 * Formats receive_time for display. A null or 0 value gives an empty string.
 */
package com.sy277.v31.vip

import com.sy277.jp.ext.toAnnouncementStr

data class GetDailyDateVo(
    var receive_time: Long? = null  //领取时间，时间戳
){
    fun toTimeStr(): String{
        return if(receive_time?:0L ==0L)"" else {
            receive_time.toAnnouncementStr()
        }
    }
}
