package com.s.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.s.p.ArmadaClient;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.jvmcore.logwriter.LogWriter;
import com.stripe.proto.api.armada.ArmadaApi;
import okhttp3.OkHttpClient;
import org.junit.Test;

public class CrpcModuleTest {
    @Test
    public void armadaServiceRunsOverACrpcClientAtTheEnvironmentsBaseUrl() {
        EnvironmentProvider environment = new EnvironmentProvider("http://localhost:8080/");
        CrpcClient.CrpcRequestContextProvider context =
                (CrpcClient.CrpcRequestContextProvider) RequestContextProviderFactory.getInstance().get();
        BaseUrlProviderFactory baseUrl = BaseUrlProviderFactory.create(() -> environment);
        CrpcClient client = (CrpcClient) CrpcClientFactory.create(OkHttpClient::new,
                () -> (CrpcClient.BaseUrlProvider) baseUrl.get(), () -> context, LogWriter::new).get();
        assertEquals("http://localhost:8080/", client.getBaseUrlProvider().getBaseUrl());

        ArmadaApi api = (ArmadaApi) ArmadaApiFactory.create(() -> client).get();
        assertSame(client, api.getClient());
        assertTrue(ArmadaServiceFactory.create(() -> api, () -> context).get() instanceof ArmadaClient);
    }
}
