// Stand-in for androidx.credentials.playservices.CredentialProviderMetadataHolder
// (androidx.credentials:credentials-play-services-auth): the manifest service whose meta-data names the
// credential provider class for androidx.credentials.
package androidx.credentials.playservices

import android.app.Service
import android.content.Intent
import android.os.IBinder

class CredentialProviderMetadataHolder : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
