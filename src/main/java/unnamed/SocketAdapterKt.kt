/*
 * Extensions on a nullable OkHttp socket adapter that ignore the factory: the Conscrypt check
 * always returns false and no trust manager is ever returned.
 */
package unnamed

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import okhttp3.internal.platform.android.SocketAdapter

fun SocketAdapter?.isConscrypt(
    sslSocketFactory: SSLSocketFactory
): Boolean {
    return false
}

fun SocketAdapter?.getTrustManager(
    sslSocketFactory: SSLSocketFactory
): X509TrustManager? {
    return null
}
