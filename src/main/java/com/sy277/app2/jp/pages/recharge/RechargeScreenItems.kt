/*
 * Holds two item bodies for the recharge page's lazy list: the balance card followed by an 11.5dp
 * gap, and a 24dp bottom spacer.
 */
package com.sy277.app2.jp.pages.recharge

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared item bodies for a lazy list; only this object can reassign them, because the setters are
 * private.
 */
object RechargeScreenItems {
 /**
  * The card and the spacer are emitted in this order into the same item, so the gap always sits
  * below the card.
  */
 internal var balanceItem: @Composable LazyItemScope.() -> Unit = { BalanceCard()
  Spacer(modifier = Modifier.height(11.5f.dp))
 }
  private set

 internal var bottomSpacerItem: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(
   24.dp)) }
  private set
}
