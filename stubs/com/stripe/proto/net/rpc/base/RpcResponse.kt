// Stand-in for the RPC base protocol messages (not served here): the response that a service
// handler returns, as a Wire message with its content, which the COTS handler encodes.
package com.stripe.proto.net.rpc.base

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

class RpcResponse(@JvmField val content: ByteString = ByteString.EMPTY) : Message<RpcResponse, Nothing>(ADAPTER, ByteString.EMPTY) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RpcResponse> = object : ProtoAdapter<RpcResponse>(FieldEncoding.LENGTH_DELIMITED, RpcResponse::class) {
            override fun encodedSize(value: RpcResponse) = BYTES.encodedSizeWithTag(1, value.content)

            override fun encode(writer: ProtoWriter, value: RpcResponse) = BYTES.encodeWithTag(writer, 1, value.content)

            override fun decode(reader: ProtoReader): RpcResponse {
                var content = ByteString.EMPTY
                reader.forEachTag { tag -> if (tag == 1) content = BYTES.decode(reader) else reader.readUnknownField(tag) }
                return RpcResponse(content)
            }

            override fun redact(value: RpcResponse) = value
        }
    }
}
