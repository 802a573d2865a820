/*
 * Declares the shared rounded-corner shapes of the JP pages.
 */
package com.sy277.jp

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// RCSn: corners rounded by n dp; B and T round only the bottom or the top; RCS is a pill.
val RCS = RoundedCornerShape(50)
val RCS2 = RoundedCornerShape(2.dp)
val RCS4 = RoundedCornerShape(4.dp)
val RCS10 = RoundedCornerShape(10.dp)
val RCS12 = RoundedCornerShape(12.dp)
/**
 * Only the two bottom corners are rounded and the top stays square, as used by the sign page's
 * bottom cap.
 */
val RCS14B = RoundedCornerShape(bottomStart = 14.dp, bottomEnd = 14.dp)
val RCS16 = RoundedCornerShape(16.dp)
val RCS18T = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
val RCS22 = RoundedCornerShape(22.dp)
val RCS30 = RoundedCornerShape(30.dp)
