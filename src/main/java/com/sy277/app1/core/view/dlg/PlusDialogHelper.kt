/*
 * A singleton carries values from the page that writes them to the page that reads them, and each
 * keeps the last value written.
 */
package com.sy277.app1.core.view.dlg

import com.sy277.app2.jp.pages.flk.FlkPrice

/** The good chosen for the purchase pages, handed on from the page that chose it. */
object PlusDialogHelper {
    /** The welfare card chosen in the card centre, and the name of its tab. */
    var flk: FlkPrice? = null
    var flkName: String = ""

    var coinId = 0
    var goodsId = 0

    /** Keeps the good a banner names; true when it names one, so its purchase page can open. */
    fun setGoodsId(coinId: Int, goodsId: Int): Boolean {
        this.coinId = coinId
        this.goodsId = goodsId
        // Both ids are kept even when the result is false, e.g. goodsId 0 is stored and gives
        // false.
        return goodsId > 0
    }
}
