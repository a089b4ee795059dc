/*
 * cRPC interceptor plugged into the client through CustomCrpcInterceptor. Its only state is the
 * name it reports through getName.
 */
package com.s.rpc;

import com.squareup.wire.Message;
import com.stripe.jvmcore.crpcclient.CrpcResponse;
import com.stripe.jvmcore.crpcclient.CustomCrpcInterceptor;
import com.stripe.proto.net.rpc.base.RpcRequest;

import okhttp3.Request;

public final class SdkCrpcInterceptor extends CustomCrpcInterceptor {

    private final String name;

    @Override public String getName() {
        return this.name;
    }

    @Override
    public <M extends Message<M, ?>, RE extends Message<RE, ?>> void postCallAction(Request request, RpcRequest rpcRequest, RE re, CrpcResponse<M> crpcResponse) {
    }

    @Override
    public <M extends Message<M, ?>> void preCallAction(Request request, RpcRequest rpcRequest, M m) {
    }

    public SdkCrpcInterceptor() {
        this.name = "";
    }
}
