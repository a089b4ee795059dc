// Stand-in for the RPC base protocol messages (not served here): the request type that the COTS
// handler reads, and only names.
package com.stripe.proto.net.rpc.base

class RpcRequest
