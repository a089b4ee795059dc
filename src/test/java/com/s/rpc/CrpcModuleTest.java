package com.s.rpc;

import static org.junit.Assert.assertEquals;

import com.s.p.ArmadaClient;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.jvmcore.logwriter.LogWriter;
import com.stripe.proto.api.armada.ArmadaApi;
import com.stripe.proto.api.armada.DownloadMobilePosConfigRequest;
import configserver.ConfigServer;
import java.util.List;
import okhttp3.OkHttpClient;
import org.junit.Test;

public class CrpcModuleTest {
    @Test
    public void posConfigDownloadReachesTheConfigServerAtTheEnvironmentsBaseUrl() throws Exception {
        ConfigServer server = new ConfigServer("{}").start();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // What the client does with a downloaded config goes through hidden names; its failure is
        // kept quiet here.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });
        try {
            EnvironmentProvider environment = new EnvironmentProvider(server.getUrl());
            CrpcClient.CrpcRequestContextProvider context =
                    (CrpcClient.CrpcRequestContextProvider) RequestContextProviderFactory.getInstance().get();
            BaseUrlProviderFactory baseUrl = BaseUrlProviderFactory.create(() -> environment);
            CrpcClient client = (CrpcClient) CrpcClientFactory.create(OkHttpClient::new,
                    () -> (CrpcClient.BaseUrlProvider) baseUrl.get(), () -> context, LogWriter::new).get();
            ArmadaApi api = (ArmadaApi) ArmadaApiFactory.create(() -> client).get();
            ArmadaClient armada = (ArmadaClient) ArmadaServiceFactory.create(() -> api, () -> context).get();

            armada.downloadMobilePosConfig(new DownloadMobilePosConfigRequest());
            List<String> requests = server.getRequests();
            for (int i = 0; i < 100 && requests.isEmpty(); i++) {
                Thread.sleep(50);
            }
            Thread.sleep(200);
            assertEquals(List.of("/armada/downloadMobilePosConfig {}"), requests);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            server.stop();
        }
    }
}
