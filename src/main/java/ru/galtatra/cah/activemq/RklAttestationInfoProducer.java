/*
 * Publishes attestation requests to "cah-knox-queue", the queue that RklAttestationInfoConsumer
 * listens on. Each send logs the request and then lets the JmsTemplate turn it into a JMS message.
 */
package ru.galtatra.cah.activemq;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import ru.galtatra.cah.softpos.intergration.request.RklAttestationInfo;

@Service
public class RklAttestationInfoProducer {
    private static final Logger logger = LoggerFactory.getLogger(RklAttestationInfoProducer.class);
    private final JmsTemplate jmsTemplate;

    @Autowired
    public RklAttestationInfoProducer(@NonNull JmsTemplate jmsTemplate) {
        this.jmsTemplate = jmsTemplate;
    }

    @Transactional
    public void send(
            @NonNull RklAttestationInfo rklAttestationInfo
    ) {
        logger.info("Sending with convertAndSend() to queue <" + rklAttestationInfo + ">");
        // The template's configured message converter decides how the object is serialized into
        // the message body.
        jmsTemplate.convertAndSend("cah-knox-queue", rklAttestationInfo);
    }
}
