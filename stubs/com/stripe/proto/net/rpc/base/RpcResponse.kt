// Stand-in for the RPC base protocol messages (not served here): the response type that a
// service handler returns, and that the COTS handler only names.
package com.stripe.proto.net.rpc.base

class RpcResponse
