/*
 * Serializable holder for an attestation's uuid and serial number, filled through setters and
 * rendered by toString for log lines.
 */
package ru.galtatra.cah.softpos.intergration.request;

import java.io.Serializable;

public class RklAttestationInfo implements Serializable {
    private String uuid;
    private String serialNumber;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null, e.g. uuid='null'.
        return "RklAttestationInfo{uuid='" + uuid + "', serialNumber='" + serialNumber + "'}";
    }
}
