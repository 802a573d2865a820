package com.sy277.jp.page.vip88

import com.sy277.jp.vm.BaseJPVM

/**
 * The view model of the 88 VIP page, whose answers may ask for the real-name page (the jumps).
 */
class Vip88VM : BaseJPVM()
