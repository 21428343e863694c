/*
 * Spring service that takes attestation info and only logs it at info level; the queue test spies
 * on this bean to confirm messages reach it.
 */
package ru.galtatra.cah.softpos.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import ru.galtatra.cah.softpos.intergration.request.RklAttestationInfo;

@Service
public class IntegrationManager {
    private static final Logger logger = LoggerFactory.getLogger(IntegrationManager.class);

    public void processingRequestFromQueue(RklAttestationInfo request) {
        // Concatenation calls the request's toString, so a null request logs as null instead of
        // throwing.
        logger.info("Attestation info processed <" + request + ">");
    }
}
