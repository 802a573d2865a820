/*
 * Renders the identity-verification screen as a composable tree that reads and writes state held
 * by an SmrzVM from viewModel(). SmrzScreen calls vm.init() once, lays out a header, and places
 * AuthFormCard below it; InfoFormCard is added only in mainland mode. AuthFormCard binds each
 * CustomInputField to a view-model holder: typing writes straight into that holder, and the submit
 * button calls vm.auth. Every composable reads the same vm.mainland flag, so toggling it switches
 * labels, field sets and cards together on the next recomposition.
 */
package com.sy277.app2.jp.pages.smrz

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sy277.app.R
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.anti.AntiAddictionFragment
import com.sy277.app1.utils.CountryCodeUtil
import com.sy277.jp.c1
import com.sy277.jp.c3
import com.sy277.jp.c6
import com.sy277.jp.c9
import com.sy277.jp.csmrzBgEnd
import com.sy277.jp.csmrzBgStart
import com.sy277.jp.csmrzButtonEnd
import com.sy277.jp.csmrzButtonStart
import com.sy277.jp.csmrzLink
import com.sy277.jp.ext.click
import com.sy277.jp.white

@Composable
fun SmrzScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so AuthFormCard
    // receives this same object as a parameter instead of looking it up again.
    val vm: SmrzVM = viewModel()
    // remember keeps the holder obtained on first composition, so later recompositions read the
    // same object even if the view model were to replace its property.
    val mainland = remember { vm.mainland }
    // Keyed on Unit, init runs once when the screen enters composition and not on recomposition;
    // it runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { vm.init() }
    val activity = LocalActivity.current
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        csmrzBgStart,
                        csmrzBgEnd
                    ),
                    startY = 0f,
                    endY = 1500f
                )
            )
    ) {
        // infoRef is created every time but is attached to a composable only in mainland mode.
        val (back,title,sub1,shield,authRef,infoRef) = createRefs()
        Image(
            painterResource(R.drawable.smrz_shield),
            contentDescription = null,
            modifier = Modifier.constrainAs(shield){ end.linkTo(parent.end) }
                .width(163.dp).height(141.dp)
        )
        // A 48dp box with 12dp padding leaves a 24dp icon while keeping a larger touch area; the
        // tap hands the current activity, which may be null, to backClick.
        Box(
            modifier = Modifier
                .click {
                    backClick(activity)
                }
                .constrainAs(back){ start.linkTo(parent.start); top.linkTo(parent.top) }
                .size(48.dp).padding(12.dp), contentAlignment = Alignment.TopStart
        ){
            Image(painterResource(R.mipmap.back_white), contentDescription = null, Modifier.fillMaxSize())
        }
        Text("实名认证", modifier = Modifier.constrainAs(title){ top.linkTo(back.bottom); start.linkTo(parent.start, margin = 16.dp) },
            color = Color.White, fontSize = 23.sp, lineHeight = 23.sp, fontWeight = FontWeight.W500)
        // The subtitle names the reason for verification: national law in mainland mode, payment
        // company requirements otherwise.
        Text("应${if(mainland.value) "国家相关法律" else "支付公司要求"}，请进行实名认证",
            modifier = Modifier.constrainAs(sub1){ start.linkTo(parent.start, margin = 16.dp); top.linkTo(title.bottom) },
            color = Color(0xFFF5F5F5), fontSize = 12.5.sp, lineHeight = 12.5.sp)
        // The form card is placed by absolute offset, not linked to the subtitle, so it does not
        // move if the header texts change height.
        AuthFormCard(
            modifier = Modifier
                .constrainAs(authRef) {
                    // 141dp equals the shield image height, so the card's top edge lines up with
                    // the bottom of that image.
                    top.linkTo(parent.top, margin = 141.dp)
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                },
            vm = vm
        )
        if(mainland.value){
            // The info card inherits the form card's horizontal bounds, including its 16dp
            // margins, by linking to authRef's start and end rather than to the parent.
            InfoFormCard(modifier = Modifier.constrainAs(infoRef) { top.linkTo(authRef.bottom, margin = 10.dp); start.linkTo(authRef.start);end.linkTo(authRef.end) })
        }
    }
}

@Composable
fun AuthFormCard(
    modifier: Modifier,
    vm: SmrzVM
) {
    val context = LocalContext.current
    // Each holder is captured once with remember; reading .value inside this composable ties what
    // is shown to the view model's current values, and the onValueChange lambdas below write back
    // into the same holders.
    val isSign = remember { vm.isSign }
    val name = remember { vm.name }
    val mainland = remember { vm.mainland }
    val idNumber = remember { vm.idNumber }
    val phone = remember { vm.phone }
    val smsCode = remember { vm.verifyCode }
    val smsButton = remember { vm.verifyButton }
    val areaCode = remember { vm.areaCode }

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column {
            Row(
                Modifier.fillMaxWidth().background(
                    color = Color(0xFFEFF1FF),
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                ).padding(horizontal = 15.dp, vertical = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                Text("请您使用有效的身份信息进行认证", color = c1, fontSize = 15.sp, lineHeight = 15.sp, fontWeight = FontWeight.W600)
                // The region toggle is offered only when isCN is false; otherwise the mode is
                // left as the view model set it.
                if(!vm.isCN){
                    // onToggle is left to the view model; the label next to the arrow reflects
                    // mainland.value after it changes.
                    Row(Modifier.clickable { vm.onToggle() }, verticalAlignment = Alignment.CenterVertically) {
                        Text("⇌ ", color = csmrzLink, fontSize = 12.5.sp, lineHeight = 12.5.sp)
                        Text(if(mainland.value) "中国大陆" else "其他地区", fontSize = 12.5.sp, lineHeight = 12.5.sp, color = csmrzLink)
                    }
                }
            }
            Spacer(modifier = Modifier.height(14.dp))
            // Name and ID fields are locked once isSign is true, so identity data already on
            // record is shown read-only.
            CustomInputField(
                label = "姓名",
                value = name.value,
                hint = "请输入您证件上的姓名",
                onValueChange = { name.value = it },
                enable = !isSign.value
            )
            Spacer(modifier = Modifier.height(14.dp))
            // Ascii keyboard is used because ID numbers may contain letters as well as digits.
            CustomInputField(
                label = if(mainland.value)"身份证号" else "证件号码",
                value = idNumber.value,
                hint = "请输入您证件上的号码",
                onValueChange = { idNumber.value = it },
                keyboardType = KeyboardType.Ascii,
                enable = !isSign.value
            )
            // Phone number and SMS code are requested only outside mainland mode.
            if(!mainland.value){
                Spacer(modifier = Modifier.height(14.dp))
                CustomInputField(
                    label = "手机号",
                    value = phone.value,
                    hint = "请输入您的手机号码",
                    onValueChange = { phone.value = it },
                    keyboardType = KeyboardType.Phone,
                    prefix = if(mainland.value)"+86" else areaCode.value,
                    prefixAction = if(mainland.value) null else {
                        { CountryCodeUtil().showAlertDialog(context, CountryCodeUtil.CountryCodeCallback { areaCode.value = it }) }
                    }
                )
                Spacer(modifier = Modifier.height(14.dp))
                // smsButton holds a pair: second is the label text, first is passed to click
                // together with the handler that calls vm.getCode().
                CustomInputField(
                    label = "验证码",
                    value = smsCode.value,
                    hint = "请输入短信验证码",
                    onValueChange = { smsCode.value = it },
                    keyboardType = KeyboardType.Number,
                    suffixAction = { Text(
                        text = smsButton.value.second,
                        color = csmrzLink,
                        fontSize = 14.sp,
                        lineHeight = 14.sp,
                        modifier = Modifier.click(smsButton.value.first) { vm.getCode() }
                    ) }
                )
            }
        }
        // These elements sit after the inner Column but inside the Card, whose content is a column
        // scope, so they stack below the form rows.
        Spacer(modifier = Modifier.height(14.dp))
        // The submit button disappears once the user is signed, leaving only the locked fields.
        if(!isSign.value){
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .height(50.dp)
                    .background(
                        Brush.horizontalGradient(listOf(
                            csmrzButtonStart,
                            csmrzButtonEnd
                        )), shape = CircleShape
                    )
                    .clip(CircleShape)
                    .clickable { (context as? Activity)?.let { vm.auth(it) } },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "立即认证",
                    color = Color.White,
                    fontSize = 16.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        Spacer(modifier = Modifier.height(14.dp))
    }
}

/**
 * One rounded input row shared by every field: fixed-width label, optional tappable prefix, the
 * text field, and optional trailing content. All text is owned by the caller through value and
 * onValueChange, so nothing is stored here.
 */
@Composable
fun CustomInputField(
    label: String,
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    prefix: String?= null,
    suffixAction: (@Composable () -> Unit)? = null,
    prefixAction: (()->Unit)?= null,
    enable: Boolean = true
) {
    // The first horizontal padding sits outside the gray pill background and the second inside it,
    // giving an 11dp outer gap and 16dp inner inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 11.dp)
            .height(50.dp)
            .background(Color(0xFFF4F6F8), shape = RoundedCornerShape(38.dp))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A fixed 72dp label width keeps the text fields of all rows starting at the same
        // horizontal position.
        Text(text = label, color = c3, fontSize = 12.5.sp, lineHeight = 12.5.sp, modifier = Modifier.width(72.dp))
        // weight(1f) gives the prefix and text field all width left after the label and any
        // suffix.
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            if (prefix != null) {
                // Whether prefixAction exists is passed to click as its first argument, and the
                // handler invokes it with a null-safe call.
                Row(Modifier.fillMaxHeight().wrapContentWidth().click(prefixAction!=null){ prefixAction?.invoke() }, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = prefix, color = c3, fontSize = 13.5.sp, lineHeight = 13.5.sp)
                    Spacer(modifier = Modifier.width(4.dp))
                    Text("|", color = Color(0xFFBDBDBD), fontSize = 13.5.sp, lineHeight = 13.5.sp)
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }
            // When enable is false, BasicTextField cannot be focused or edited but still shows
            // value.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = c3, fontSize = 14.sp, lineHeight = 14.sp),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                singleLine = true,
                enabled = enable,
                decorationBox = { innerTextField ->
                    if (value.isEmpty()) {
                        // The hint is shown only while value is empty; innerTextField is still
                        // invoked every time, as BasicTextField requires, so cursor and input keep
                        // rendering.
                        Text(text = hint, color = c9, fontSize = 13.5.sp, lineHeight = 13.5.sp)
                    }
                    innerTextField()
                }
            )
        }
        if(suffixAction != null){
            // The suffix gets an 8dp gap from the weighted text area to its left.
            Box(modifier = Modifier.padding(start = 8.dp),contentAlignment = Alignment.TopStart){
                suffixAction()
            }
        }
    }
}
/**
 * A static card of four numbered notices; only the third holds an interactive element.
 */
@Composable
fun InfoFormCard(modifier: Modifier) {
    val activity = LocalActivity.current
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(modifier = Modifier.padding(horizontal = 10.dp)) {
            Spacer(Modifier.height(14.dp))
            // Roughly: verification using a minor's identity is invalid. With fontSize 12.5sp and
            // lineHeight 1.4em, each line is 12.5 × 1.4 = 17.5sp tall.
            Text("1.未成年身份信息进行实名认证无效哦~。", color = c6, fontSize = 12.5.sp, lineHeight = 1.4.em)
            Spacer(Modifier.height(6.dp))
            Text("2.未实名用户将禁止体验游戏，请尽快进行实名认证，以免影响正常游戏体验。", color = c6, fontSize = 12.5.sp, lineHeight = 1.4.em)
            Spacer(Modifier.height(6.dp))
            val linkAnnotatedString = buildAnnotatedString {
                // Roughly: under national anti-minor addiction policy, minors' daily play time and
                // top-ups are limited, see the linked policy.
                append("3.根据国家未成年防沉迷政策要求，将限制未成年人每日游戏时间，充值等，详细请查看")
                withLink(LinkAnnotation.Url(
                    url = "",
                    styles = TextLinkStyles(style = SpanStyle(color = Color(0xFF2D8DF8), fontSize = 13.sp)),
                    linkInteractionListener = remember(activity){ LinkInteractionListener { activity?.let { FragmentHolderActivity.startFragmentInActivity(it,
                        AntiAddictionFragment()
                    ) } } }
                )){
                    append("《防沉迷政策》")
                }
                append("；")
            }
            Text(
                text = linkAnnotatedString,
                color = c6,
                fontSize = 12.5.sp,
                lineHeight = 1.4.em
            )
            Spacer(Modifier.height(6.dp))
            // Roughly: law requires users to verify their real name, and the data is used only for
            // verification.
            Text("4.根据国家相关法律规定，游戏用户需进行实名认证。实名信息仅作认证不会泄露给他人。请如实填写信息，未实名认证将会影响正常游戏体验。", color = c6, fontSize = 12.5.sp, lineHeight = 1.4.em)
            Spacer(Modifier.height(14.dp))
        }
    }
}
