// Stand-in for the server's client-certificate constants, which the product's constants extend.
package com.me.devicemanagement.onpremise.server.certificate.client;

public class ClientCertAuthConstants {
}
