// Stand-in for the server's client-certificate utility.
package com.me.devicemanagement.onpremise.server.certificate.client;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClientCertificateUtil {

    /** The serial number of a PEM X.509 certificate, null when it can't be read. */
    public static String getSerialNumberOfCertificate(String certificate) {
        try {
            X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificate.getBytes(StandardCharsets.US_ASCII)));
            return x509.getSerialNumber().toString();
        } catch (CertificateException e) {
            Logger.getLogger(ClientCertificateUtil.class.getName()).log(Level.WARNING, "Not a certificate", e);
            return null;
        }
    }

    public static boolean isProcessRunning(String processName) {
        return ProcessHandle.allProcesses().anyMatch(process -> process.info().command().map(command -> command.endsWith(processName)).orElse(false));
    }
}
