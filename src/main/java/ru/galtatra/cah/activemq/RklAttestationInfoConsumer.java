/*
 * Receives attestation requests from the JMS queue "cah-knox-queue", tags the current thread's
 * logging context with the request's UUID and serial number, logs the payload and headers, and
 * hands the request to the integration manager. Any failure is rethrown as a
 * CahKnoxRuntimeException, and the logging keys are cleared whatever the outcome.
 */
package ru.galtatra.cah.activemq;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.messaging.MessageHeaders;
import org.springframework.messaging.handler.annotation.Headers;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import ru.galtatra.cah.softpos.exception.CahKnoxRuntimeException;
import ru.galtatra.cah.softpos.intergration.request.RklAttestationInfo;
import ru.galtatra.cah.softpos.manager.IntegrationManager;

@Service
public class RklAttestationInfoConsumer {


    private static final Logger logger = LoggerFactory.getLogger(RklAttestationInfoConsumer.class);
    private final IntegrationManager integrationManager;


    @Autowired
    public RklAttestationInfoConsumer(IntegrationManager integrationManager) {
        this.integrationManager = integrationManager;
    }

    /**
     * The destination string matches the one the producer sends to.
     */
    @JmsListener(destination = "cah-knox-queue", subscription = "cah-knox-queue")
    @Transactional
    public void receiveMessage(@Payload RklAttestationInfo request,
                               @Headers MessageHeaders headers
    ) {
        try {
            // These keys go into the thread-bound logging context before any logging, so the lines
            // written here and during processing carry UUID and SN.
            MDC.put("UUID", request.getUuid());
            MDC.put("SN", request.getSerialNumber());

            logger
                    .info(
                            "######          Message Details start      #####\n" +
                                    "received < {} >\n" +
                                    "- - - - - - - - - - - - - - - - - - - - - - - -\n" +
                                    "headers: {}\n" +
                                    "######          Message Details end      #####\n",
                            request,
                            headers
                    );

            logger.info("######          Message processing start              #####");
            integrationManager.processingRequestFromQueue(request);
            logger.info("######          Message processing end successful     #####");
        } catch (Exception e) {
            // Every exception, checked or not, leaves as a runtime exception, which by Spring's
            // default makes the @Transactional method roll back.
            throw new CahKnoxRuntimeException(e.getMessage(), e);
        } finally {
            // Removal in finally stops the keys from tagging later messages handled on the same
            // reused listener thread.
            MDC.remove("UUID");
            MDC.remove("SN");
        }
    }


}
