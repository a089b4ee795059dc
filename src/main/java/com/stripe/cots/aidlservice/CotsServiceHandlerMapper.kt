/*
 * Resolves a service name to its handler: only "COTS_SERVICE" resolves, to the single CotsService,
 * and every other name throws AidlRequestException.
 */
package com.stripe.cots.aidlservice

import com.stripe.core.aidlrpcserver.AidlRequestException
import com.stripe.core.aidlrpcserver.AidlRpcMessageHandler
import com.stripe.core.aidlrpcserver.ServiceHandlerMapper

class CotsServiceHandlerMapper(private val handler: CotsService) : ServiceHandlerMapper {
    @Throws(AidlRequestException::class)
    override fun messageHandlerFromServiceName(serviceName: String): AidlRpcMessageHandler {
        when (serviceName) {
            "COTS_SERVICE" -> return handler
        }
        // Every name other than COTS_SERVICE reaches this throw, and makeRequest answers it with
        // its unexpected-error response.
        throw AidlRequestException("Encountered unknown cots service [$serviceName]")
    }
}
