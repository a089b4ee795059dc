/*
 * Exercises the COTS service inside a CotsAidlService built by Robolectric. It covers raw requests
 * through the binder's handler, dispatch through the service mapper by service name, and a stack
 * machine opcode. JUnit makes a new test instance for each test, so each test gets its own service
 * and request context.
 */
package com.stripe.cots.aidlservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.renbelor.tmascreenstouch.CotsAidlService;
import com.stripe.core.aidlrpcserver.AidlRequestContext;
import com.stripe.core.aidlrpcserver.AidlRequestException;
import com.stripe.core.aidlrpcserver.AidlRpcMessageHandler;
import com.stripe.cots.common.CotsFakedContactlessOutcomeRepository;
import com.stripe.proto.net.rpc.base.RpcRequest;
import com.stripe.proto.net.rpc.base.RpcResponse;
import com.zalratec.session.SessionInfo;
import java.util.ArrayList;
import java.util.List;
import okio.ByteString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CotsServiceTest {
    private final CotsAidlService app = Robolectric.buildService(CotsAidlService.class).create().get();
    private final AidlRequestContext context = new AidlRequestContext("1", new RpcRequest());

    private AidlRpcMessageHandler service() throws AidlRequestException {
        return app.getCotsServiceMapper().messageHandlerFromServiceName("COTS_SERVICE");
    }

    @Test
    public void rawRequestsThroughTheBindersHandlerSetTheFakedOutcome() throws Exception {
        // Binding with a null intent still yields the handler binder, whose raw handler takes
        // encoded RpcRequest bytes.
        CotsRawMessageHandler handler = ((CotsAidlService.HandlerBinder) app.onBind(null)).getHandler();
        List<byte[]> answers = new ArrayList<>();
        for (String outcome : List.of("SUCCESS", "FAILURE")) {
            ByteString content = ByteString.encodeUtf8("{\"outcome\":\"" + outcome + "\"}");
            byte[] request = RpcRequest.ADAPTER.encode(new RpcRequest("COTS_SERVICE", "setFakedContactlessOutcome", content));
            // Each request sets the faked outcome, and the repository then reports the enum value
            // of the same name.
            handler.makeRequest("8", request, answers::add);
            assertEquals(CotsContactlessResult.ContactlessOutcome.valueOf(outcome),
                    CotsFakedContactlessOutcomeRepository.INSTANCE.getSelectedOutcomeType());
        }
        // One answer per request, and the second answer's content is an empty JSON object.
        assertEquals(2, answers.size());
        assertEquals("{}", RpcResponse.ADAPTER.decode(answers.get(1)).content.utf8());
    }

    @Test
    public void arrayLengthOpcodeReadsTheArrayInRegisterEight() {
        assertEquals(0, new StackMachine(new int[3]).execute(33));
    }

    @Test
    public void disconnectEndsTheSessionBeforeTheHiddenControllerCall() throws Exception {
        // Sets a full session first, so the test can see the disconnect clear it.
        SessionInfo.INSTANCE.set("rpc", "1.0", "uuid", "US", "app", "1");
        AidlRpcMessageHandler service = service();
        Exception refused = assertThrows(IllegalStateException.class,
                () -> service.handleMessage("disconnectReader", context, "{}".getBytes()));
        assertTrue(refused.getMessage().endsWith("not shipped"));
        // The session is already cleared when the call throws, and exactly one error report has
        // been filed.
        assertNull(SessionInfo.INSTANCE.getValues());
        assertEquals(1, app.getErrorReporter().getReported().size());
    }

    @Test
    public void unknownServicesMethodsAndEmptyBodiesAreRefused() throws Exception {
        // Service names are matched case by case, so the lower-case name is unknown.
        AidlRequestException service = assertThrows(AidlRequestException.class,
                () -> app.getCotsServiceMapper().messageHandlerFromServiceName("cots_service"));
        assertEquals("Encountered unknown cots service [cots_service]", service.getMessage());
        // An unknown method is refused with AidlRequestException, while an empty body for a known
        // method throws IllegalStateException.
        assertThrows(AidlRequestException.class, () -> service().handleMessage("pair", context, "{}".getBytes()));
        assertThrows(IllegalStateException.class,
                () -> service().handleMessage("setFakedContactlessOutcome", context, new byte[0]));
        // Two of the three failures above end up in the error reporter.
        assertEquals(2, app.getErrorReporter().getReported().size());
    }
}
