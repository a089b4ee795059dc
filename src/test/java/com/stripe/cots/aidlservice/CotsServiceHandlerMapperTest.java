package com.stripe.cots.aidlservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.stripe.core.aidlrpcserver.AidlRequestContext;
import com.stripe.core.aidlrpcserver.AidlRequestException;
import com.stripe.core.aidlrpcserver.AidlRpcMessageHandler;
import com.stripe.proto.net.rpc.base.RpcResponse;
import org.junit.Test;

public class CotsServiceHandlerMapperTest {
    private static final class Service implements CotsService, AidlRpcMessageHandler {
        @Override
        public RpcResponse handleMessage(String method, AidlRequestContext context, byte[] body) {
            return new RpcResponse();
        }

        @Override
        public void clearUpdateListener() {}
    }

    @Test
    public void onlyTheCotsServiceNameReachesTheService() throws Exception {
        Service service = new Service();
        CotsServiceHandlerMapper mapper = new CotsServiceHandlerMapper(service);
        assertSame(service, mapper.messageHandlerFromServiceName("COTS_SERVICE"));
        AidlRequestException unknown = assertThrows(AidlRequestException.class,
                () -> mapper.messageHandlerFromServiceName("cots_service"));
        assertEquals("Encountered unknown cots service [cots_service]", unknown.getMessage());
    }
}
