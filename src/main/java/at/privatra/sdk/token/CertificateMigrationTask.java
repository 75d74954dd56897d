/*
 * Runs in the background to obtain a client certificate in the key store when secure storage has
 * none. It builds a key holder under a fixed alias, sends a CSR through rotateKey, and fetches the
 * signed certificate using the returned request id. On success it stores the certificate and
 * points secure storage, the REST client and the WebSocket manager at that alias. Any exception
 * deletes the alias entry from AndroidKeyStore and logs the failure, and the security mode check
 * runs afterwards in every case.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCLog;
import androidx.annotation.NonNull;

import at.privatra.sdk.bluecodesdk.R;
import at.privatra.sdk.core.BCBackgroundTask;

import java.security.KeyStore;

final class CertificateMigrationTask extends BCBackgroundTask {
    final BCTokenManagerImpl manager;

    CertificateMigrationTask(BCTokenManagerImpl impl) {
        this.manager = impl;
    }

    @Override
    protected final Object handleBackground(Object... scanned) throws Exception {
        Void[] params = (Void[]) scanned;
        if (!BCTokenManagerImpl.getSecureStorage(manager).hasClientCertificate()) {
            try {
                final RsaKeyHolder rsaKeyHolder = new RsaKeyHolder(BCTokenManagerImpl.getContext(manager), "at.privatra.sdk.token.BC_TOKEN_HTTPS_EC", true);
                RsaKeyHolder.setCaCertificates(BCTokenManagerImpl.getContext(manager).getResources().openRawResource(R.raw.privatra_root_ca_cert), BCTokenManagerImpl.getContext(manager).getResources().openRawResource(R.raw.privatra_intermediate_ca_cert));

                // Set before the exchange; when no certificate comes back, nothing in this task
                // sets it again.
                BCTokenManagerImpl.getSession(manager).setCertificateValid(false);

                String certCreationPostRequestResponse = BCTokenManagerImpl.getRestClient(manager).rotateKey(BCTokenManagerImpl.getSession(manager).getAccessToken(), CertificateRequestUtil.createCsr(rsaKeyHolder)).getRequestId();

                // The request id from rotateKey is used both to fetch the certificate and as the
                // session's certificate id.
                CertificateResponse certCreationPostResponse = BCTokenManagerImpl.getRestClient(manager).getCertificate(BCTokenManagerImpl.getSession(manager).getAccessToken(), certCreationPostRequestResponse);

                if (certCreationPostResponse.getCertificate() != null) {


                    RsaKeyHolder.storeCertificate(certCreationPostResponse.getCertificate());

                    BCTokenManagerImpl.getSession(manager).setCertificateId(certCreationPostRequestResponse);

                    BCTokenManagerImpl.setSecureStorage(this.manager, rsaKeyHolder);
                    BCTokenManagerImpl.getRestClient(this.manager).setClientCertificate("at.privatra.sdk.token.BC_TOKEN_HTTPS_EC");
                    ((BCTokenWebSocketManagerImpl) (BCTokenManagerImpl.getWebSocketManager(this.manager))).setClientCertificateAlias("at.privatra.sdk.token.BC_TOKEN_HTTPS_EC");

                    ((BCTokenWebSocketManagerImpl) (BCTokenManagerImpl.getWebSocketManager(manager))).setClientCertificateEnabled(true);

                    BCLog.d("BCTokenManager", "Certificate successfully migrated.");
                }
            } catch (Exception e) {

                // delete the key if it was created
                try {
                    // AndroidKeyStore must be loaded with a null parameter before entries can be
                    // removed; errors here are swallowed so the failure message below is still
                    // logged.
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    keyStore.deleteEntry("at.privatra.sdk.token.BC_TOKEN_HTTPS_EC");
                } catch (Exception ignored) {
                }

                BCLog.e("BCTokenManager", "Failed to migrate certificate.");
            }
        }

        // Reached when a certificate already exists, after success, after a null certificate and
        // after a caught exception.
        BCTokenManagerImpl.invokeSecurityModeCheck(manager);

        return null;
    }

    @Override
    protected final void handleError(@NonNull Exception e) {
        BCLog.e("BCTokenManager", e.getMessage());
    }

    @Override
    protected final void handleResult(Object o) {
        Void result = (Void) o;
    }
}
