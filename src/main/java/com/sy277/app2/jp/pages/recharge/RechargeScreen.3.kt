package com.sy277.app2.jp.pages.recharge

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.asFlow
import app.ui.icons.Icons
import app.ui.icons.info
import com.sy277.app.R
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.RCS12
import com.sy277.jp.c2bb0f3
import java.math.RoundingMode

// Balance card of the recharge screen: a tinted panel that shows the user's
// platform-coin balance, with a coin icon, an info icon and a hint line.
@Composable
fun BalanceCard() {
    // With initialValue null, the card shows "0.00" until the LiveData first emits. Collection
    // pauses while the lifecycle is below STARTED.
    val user by UserInfoModel.getInstance().userInfoLiveData
        .asFlow()
        .collectAsStateWithLifecycle(initialValue = null)

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(92.dp)
            .background(c2bb0f3, RCS12)
    ) {
        val (label, coin, balance) = createRefs()

        Box(
            modifier = Modifier
                .constrainAs(label, balanceCardLabelConstraint)
                .background(
                    Color(0xFFD0EFFF),
                    RoundedCornerShape(topStart = 12.dp, bottomEnd = 12.dp)
                )
                .width(73.5.dp)
                .height(25.5.dp),
            contentAlignment = Alignment.Center
        ) {
            // Setting lineHeight equal to fontSize keeps the text box tight, so it centres in the
            // 25.5dp label.
            Text(
                "我的代币",
                color = Color(0xFF16A4EB),
                fontSize = 12.5.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 12.5.sp
            )
        }

        Row(
            modifier = Modifier.constrainAs(coin, balanceCardCoinConstraint),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(R.mipmap.cncz_coins),
                contentDescription = null,
                modifier = Modifier
                    .size(28.5.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFFFFC107))
            )
            Spacer(Modifier.width(2.5.dp))
            Text(
                text = (user?.pingtaibi?.setScale(2, RoundingMode.HALF_DOWN)?.toPlainString()?:"0.00"),
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.W600,
                lineHeight = 30.sp
            )
        }

        Row(
            modifier = Modifier.constrainAs(balance, balanceCardBalanceConstraint),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Both icons pass a null contentDescription, so accessibility services skip them as
            // decorative.
            Icon(
                imageVector = Icons.Filled.info,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(3.dp))
            Text(
                text = "游戏内储值选择代币余额储值即可",
                color = Color.White,
                fontSize = 12.sp,
                lineHeight = 12.sp
            )
        }
    }
}
