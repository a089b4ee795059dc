// Stand-in for the RPC base protocol messages (not served here): the request that another app
// sends to the COTS handler, as a Wire message with the adapter that the handler decodes it with.
package com.stripe.proto.net.rpc.base

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import okio.ByteString

class RpcRequest(
    @JvmField val service: String = "",
    @JvmField val method: String = "",
    @JvmField val content: ByteString = ByteString.EMPTY,
) : Message<RpcRequest, Nothing>(ADAPTER, ByteString.EMPTY) {
    override fun newBuilder(): Nothing = throw UnsupportedOperationException()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RpcRequest> = object : ProtoAdapter<RpcRequest>(FieldEncoding.LENGTH_DELIMITED, RpcRequest::class) {
            override fun encodedSize(value: RpcRequest) = STRING.encodedSizeWithTag(1, value.service) +
                STRING.encodedSizeWithTag(2, value.method) + BYTES.encodedSizeWithTag(3, value.content)

            override fun encode(writer: ProtoWriter, value: RpcRequest) {
                STRING.encodeWithTag(writer, 1, value.service)
                STRING.encodeWithTag(writer, 2, value.method)
                BYTES.encodeWithTag(writer, 3, value.content)
            }

            override fun decode(reader: ProtoReader): RpcRequest {
                var service = ""
                var method = ""
                var content = ByteString.EMPTY
                // This stub drops unknown fields, because it ignores the ByteString that
                // forEachTag returns; Wire's generated adapters keep that ByteString, so unknown
                // fields survive re-encoding.
                reader.forEachTag { tag ->
                    when (tag) {
                        1 -> service = STRING.decode(reader)
                        2 -> method = STRING.decode(reader)
                        3 -> content = BYTES.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RpcRequest(service, method, content)
            }

            override fun redact(value: RpcRequest) = value
        }
    }
}
