package com.me.osdonpremise.server.certificate.client;

import com.me.devicemanagement.framework.server.util.SyMUtil;
import com.me.osdonpremise.ServerTestBase;

import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OSDClientCertificateUtilTest extends ServerTestBase {

    /** A self-signed certificate with serial number 4660. */
    private static final String CERTIFICATE = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBYTCCAQegAwIBAgICEjQwCgYIKoZIzj0EAwIwDjEMMAoGA1UEAwwDb3NkMCAX\n"
            + "DTI2MTIxMTAxMjcxMloYDzIxMjYxMTE3MDEyNzEyWjAOMQwwCgYDVQQDDANvc2Qw\n"
            + "WTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATnync+TWjQBlxL9mE/4H3zblaVnH+r\n"
            + "BInd52ED2xZfOOD1dA4H6Gblww/OkxQy6iRY2EKACiC428wOnIK3QJCKo1MwUTAd\n"
            + "BgNVHQ4EFgQU8b24XWrFFT/6otAuLnoe6vPdmgowHwYDVR0jBBgwFoAU8b24XWrF\n"
            + "FT/6otAuLnoe6vPdmgowDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBF\n"
            + "AiEA0fhznqRGcdwjFm3YhZMBl9MyD3ayjwdB/SuyUqpbjeMCIDae+XwcqyOD9evh\n"
            + "RSdG1gqlQNk9t3JF/SxLj7xdToq7\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * A singleton shared by every test here. Clearing the store before each test does not reset
     * the instance itself.
     */
    private final OSDClientCertificateUtil certificateUtil = OSDClientCertificateUtil.getInstance();

    @Test
    void certificatesOfResourcesAndBootResourcesAreAddedUpdatedAndLookedUp() throws Exception {
        // The second call for the same resource replaces the first certificate; the lookup below
        // expects the newer one.
        certificateUtil.addOrUpdateCertificateDetails(101L, null, "csr-1", "old certificate");
        certificateUtil.addOrUpdateCertificateDetails(101L, null, "csr-2", CERTIFICATE);
        // No resource id, so this row can only be found by its boot resource id.
        certificateUtil.addOrUpdateCertificateDetails(null, 202L, "csr-3", CERTIFICATE);

        assertTrue(certificateUtil.isCertificateIssued(101L, null));
        // A resource id of -1 is expected to fall through to the boot resource id.
        assertTrue(certificateUtil.isCertificateIssued(-1L, 202L));
        assertFalse(certificateUtil.isCertificateIssued(303L, null));
        // Both ids null gives false rather than an exception.
        assertFalse(certificateUtil.isCertificateIssued(null, null));
        assertEquals(CERTIFICATE, certificateUtil.getIssuedCertificate(101L, null));
        assertNull(certificateUtil.getIssuedCertificate(null, 303L));

        // Serial numbers are read only after this call loads them. Their lookup takes the ids as
        // strings, unlike the Long ids above.
        certificateUtil.storeAllTheClientCertFingerPrintToReddisAndMap();
        assertEquals("4660", certificateUtil.getSerialNumberOfOSDResourceCertificate("101", null));
        assertEquals("4660", certificateUtil.getSerialNumberOfOSDResourceCertificate("-1", "202"));
        assertNull(certificateUtil.getSerialNumberOfOSDResourceCertificate("303", null));
    }

    @Test
    void withRedisEnabledTheSerialNumbersAreKeptInRedis() throws Exception {
        SyMUtil.updateSyMParameter("isRedisEnabled", "true");
        // A fresh id each run, so a hit cannot come from an entry another run left in Redis.
        long bootResourceId = System.nanoTime();
        certificateUtil.addOrUpdateCertificateDetails(null, bootResourceId, "csr", CERTIFICATE);
        certificateUtil.storeAllTheClientCertFingerPrintToReddisAndMap();
        // With the in-memory boot map emptied, the serial number can only come from Redis.
        OSDClientCertAuthBean.getInstance().clearBootResourceAuthDataMap();

        assertEquals("4660", certificateUtil.getSerialNumberOfOSDResourceCertificate(null, String.valueOf(bootResourceId)));
    }

    @Test
    void withRedisEnabledButNotReachableTheLookupFallsBackToTheMaps() throws Exception {
        // Binding port 0 and closing the socket gives a port with nothing listening, so connecting
        // to Redis fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            SyMUtil.updateSyMParameter("redis_port", String.valueOf(socket.getLocalPort()));
        }
        SyMUtil.updateSyMParameter("isRedisEnabled", "true");
        certificateUtil.addOrUpdateCertificateDetails(505L, null, "csr", CERTIFICATE);
        certificateUtil.storeAllTheClientCertFingerPrintToReddisAndMap();

        assertEquals("4660", certificateUtil.getSerialNumberOfOSDResourceCertificate("505", null));
    }

    @Test
    void serialNumbersStoredFromManyThreadsAtOnceAreAllLookedUp() throws Exception {
        // The sizes checked below must equal exactly the number of ids. This call runs on an empty
        // store first, so entries from earlier tests do not count.
        certificateUtil.storeAllTheClientCertFingerPrintToReddisAndMap();
        int resources = 20000;
        // 8 threads storing 20000 entries at once; a lost update would show as a size below 20000.
        ExecutorService threads = Executors.newFixedThreadPool(8);
        for (long id = 1; id <= resources; id++) {
            long resourceId = id;
            // The same id serves as resource and boot resource, so each map should end with 20000
            // entries.
            threads.execute(() -> certificateUtil.updateSerialNumberForOSD(resourceId, resourceId, CERTIFICATE));
        }
        threads.shutdown();
        // awaitTermination returns false on timeout, which fails here instead of checking
        // half-filled maps.
        assertTrue(threads.awaitTermination(1, TimeUnit.MINUTES));

        assertEquals(resources, OSDClientCertAuthBean.getInstance().getResourceMapSize());
        assertEquals(resources, OSDClientCertAuthBean.getInstance().getBootResourceMapSize());
        for (long id = 1; id <= resources; id++) {
            assertEquals("4660", certificateUtil.getSerialNumberOfOSDResourceCertificate(String.valueOf(id), null));
        }
    }
}
