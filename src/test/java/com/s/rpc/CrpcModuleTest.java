/*
 * Starts a local config server and builds the armada client from an environment pointing at its
 * URL, then downloads the POS config. The test checks that exactly one request reached the
 * download path with an empty JSON body, and that both response values end up in the store.
 */
package com.s.rpc;

import static org.junit.Assert.assertEquals;

import com.renbelor.tmascreenstouch.CotsAidlService;
import com.s.p.ArmadaClient;
import com.s.p.PosConfigStore;
import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.proto.api.armada.DownloadMobilePosConfigRequest;
import configserver.ConfigServer;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

public class CrpcModuleTest {
    @Test
    public void posConfigDownloadFromTheEnvironmentsBaseUrlIsStored() throws Exception {
        ConfigServer server = new ConfigServer("{\"config\":\"one\",\"reader_feature_flags\":\"two\"}").start();
        try {
            ArmadaClient armada = CotsAidlService.Companion.armadaClient(new EnvironmentProvider(server.getUrl()));

            armada.downloadMobilePosConfig(new DownloadMobilePosConfigRequest());
            AtomicReference<?> second = (AtomicReference<?>) PosConfigStore.INSTANCE.secondValue();
            // The second value may arrive after the call returns, so the test polls up to 100
            // times at 50 ms, about five seconds in all.
            for (int i = 0; i < 100 && second.get() == null; i++) {
                Thread.sleep(50);
            }
            assertEquals(List.of("/armada/downloadMobilePosConfig {}"), server.getRequests());
            assertEquals("one", ((AtomicReference<?>) PosConfigStore.INSTANCE.firstValue()).get());
            assertEquals("two", second.get());
        } finally {
            server.stop();
        }
    }
}
