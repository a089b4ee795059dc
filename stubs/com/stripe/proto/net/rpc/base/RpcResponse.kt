// Stand-in for the RPC base protocol messages (not served here): the response that a service
// handler returns, with its encoded content.
package com.stripe.proto.net.rpc.base

class RpcResponse(val content: ByteArray)
