/*
 * A destination with no arguments, so its route is just "/vip/month".
 */
package com.sy277.v31.vip

import com.sy277.v31.route.Destination

object PageVip : Destination(
    path = "/vip/month"
)
