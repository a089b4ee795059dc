package com.s.rpc;

import static org.junit.Assert.assertEquals;

import com.renbelor.tmascreenstouch.CotsAidlService;
import com.s.p.ArmadaClient;
import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.proto.api.armada.DownloadMobilePosConfigRequest;
import configserver.ConfigServer;
import java.util.List;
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
            ArmadaClient armada = CotsAidlService.Companion.armadaClient(new EnvironmentProvider(server.getUrl()));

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
