/*
 * Buffers NavIntent values in an unlimited channel and exposes them as a Flow. Each intent is
 * delivered to only one collector.
 */
package com.sy277.v31.route

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

object NavChannel {
    private val channel = Channel<NavIntent>(capacity = Channel.UNLIMITED, BufferOverflow.DROP_LATEST)

    internal fun navigate(destination: NavIntent) {
        channel.trySend(destination)
    }
    internal var navChannel: Flow<NavIntent> = channel.receiveAsFlow()
}
