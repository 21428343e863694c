/*
 * Spring Boot tests for the attestation-info queue path. The first test sends two messages through
 * the producer and checks that the spied IntegrationManager receives each with its uuid and serial
 * number intact. The second builds the consumer directly around a mocked manager that throws. It
 * checks that the failure surfaces as CahKnoxRuntimeException wrapping the original exception, and
 * that the MDC keys UUID and SN are empty afterwards.
 */
package ru.galtatra.cah.activemq;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.messaging.MessageHeaders;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;

import ru.galtatra.cah.softpos.exception.CahKnoxRuntimeException;
import ru.galtatra.cah.softpos.intergration.request.RklAttestationInfo;
import ru.galtatra.cah.softpos.manager.IntegrationManager;

@SpringBootTest
class RklAttestationInfoQueueTest {
    @Autowired
    private RklAttestationInfoProducer producer;
    /**
     * The spy wraps the real bean in the context, so the real method still runs while its calls
     * are recorded.
     */
    @MockitoSpyBean
    private IntegrationManager integrationManager;

    private static RklAttestationInfo info(String uuid, String serialNumber) {
        RklAttestationInfo info = new RklAttestationInfo();
        info.setUuid(uuid);
        info.setSerialNumber(serialNumber);
        return info;
    }

    @Test
    void eachSentAttestationReachesIntegrationManager() {
        producer.send(info("uuid-1", "SN-1"));
        producer.send(info("uuid-2", "SN-2"));
        // Waits up to 10 seconds for a matching call, since delivery need not finish before send
        // returns; the two separate checks match each message in any order.
        verify(integrationManager, timeout(10000)).processingRequestFromQueue(
                argThat(r -> "uuid-1".equals(r.getUuid()) && "SN-1".equals(r.getSerialNumber())));
        verify(integrationManager, timeout(10000)).processingRequestFromQueue(
                argThat(r -> "uuid-2".equals(r.getUuid()) && "SN-2".equals(r.getSerialNumber())));
    }

    @Test
    void managerFailureIsRethrownAsCahKnoxRuntimeExceptionAndClearsMdc() {
        // A plain mock, not the spy, so the consumer runs on the test thread with a manager that
        // fails on demand.
        IntegrationManager failing = mock(IntegrationManager.class);
        IllegalStateException failure = new IllegalStateException("down");
        doThrow(failure).when(failing).processingRequestFromQueue(any());
        CahKnoxRuntimeException thrown = assertThrows(CahKnoxRuntimeException.class,
                () -> new RklAttestationInfoConsumer(failing)
                        .receiveMessage(info("uuid-3", "SN-3"), new MessageHeaders(null)));
        // assertSame requires the exact thrown instance as the cause.
        assertSame(failure, thrown.getCause());
        // MDC is thread-local and the consumer ran on this thread, so null here shows its keys
        // were removed before the exception propagated.
        assertNull(MDC.get("UUID"));
        assertNull(MDC.get("SN"));
    }
}
