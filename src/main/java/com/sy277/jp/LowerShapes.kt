/*
 * Declares rCS16, which rounds all corners by 16dp, the same as RCS16.
 */
package com.sy277.jp

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val rCS16 = RoundedCornerShape(16.dp)
